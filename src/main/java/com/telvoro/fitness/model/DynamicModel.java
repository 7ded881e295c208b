/*
 * Describes a post with its author, text, dates, place, counters and media. Whether it is a
 * picture or a video post is told by videoGif. Pictures come as sharePicList entries, each with a
 * thumbnail and a full-size address. Every field has only a getter.
 */
package com.telvoro.fitness.model;

import java.util.List;

/**
 * One dynamic (picture or video post).
 */
public class DynamicModel {
    private int id;
    private UserInfoModel user;
    private String title;
    private String content;
    private String dateFormat;
    /**
     * The year, month and day are held as strings, apart from dateFormat.
     */
    private String year;
    private String month;
    private String day;
    /**
     * These are the same place fields that BaseActivity fills from a nearby search and copies into
     * MyApplication.
     */
    private String province;
    private String city;
    private String district;
    private String housingEstate;
    private String address;
    private int isLike;//1：已点赞
    private int likeCount;
    private int commentCount;
    /**
     * forwardCount is a third counter beside likeCount and commentCount; none of them has a setter
     * here, unlike CommentModel's like fields.
     */
    private int forwardCount;
    private String shareUrl;
    private String videoId;
    private String videoUrl;
    private String videoGif;//为空时是图片动态
    /**
     * The gif width and height are strings, not numbers, so a caller must parse them before using
     * them as sizes.
     */
    private String gifWidth;
    private String gifHeight;
    private int state;//0：处理中，1：已发布
    private List<SharePicList> sharePicList;

    public int getId() {
        return id;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getHousingEstate() {
        return housingEstate;
    }

    public String getAddress() {
        return address;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoGif() {
        return videoGif;
    }

    public String getGifWidth() {
        return gifWidth;
    }

    public String getGifHeight() {
        return gifHeight;
    }

    public int getState() {
        return state;
    }

    public List<SharePicList> getSharePicList() {
        return sharePicList;
    }

    /**
     * One picture, held as a pair of read-only address strings.
     */
    public static class SharePicList {
        private String smaller;//缩略图
        private String bigger;//原图

        public String getSmaller() {
            return smaller;
        }

        public String getBigger() {
            return bigger;
        }
    }
}

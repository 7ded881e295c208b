/*
 * A comment with its sender, text, date and reply data. Only the two like fields have setters, so
 * the like state and count can be changed in place while everything else keeps the values it was
 * given.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class CommentModel {
    private int id;
    private int dynamicId;
    private String content;
    private String dateFormat;
    private UserInfoModel sender;
    private int isLike;
    private int likeCount;
    private int replyCount;
    /**
     * The code does not tie replyCount to the size of replyList; the two are kept separately.
     */
    private List<ReplyModel> replyList;

    public int getId() {
        return id;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getContent() {
        return content;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public UserInfoModel getSender() {
        return sender;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<ReplyModel> getReplyList() {
        return replyList;
    }
}

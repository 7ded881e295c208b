/*
 * Holds the detail of one teaching point under teachingPoint: name, address, phone, coordinates,
 * photos, type tags and contributing users. PicList extends SimpleBannerInfo, so the photo list
 * can feed an XBanner directly. TypeList and ContributionList each wrap a single value, a name and
 * a user. Every field has only a getter, so the whole tree stays as it was filled.
 */
package com.telvoro.fitness.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

public class SecondListDetailModel {
    private TeachingPoint teachingPoint;

    public TeachingPoint getTeachingPoint() {
        return teachingPoint;
    }

    public static class TeachingPoint {
        private int id;
        private String name;
        private String address;
        private String telphone;
        /**
         * Both coordinates are primitive doubles, so a missing value reads as 0.0 and cannot be
         * told apart from a real zero.
         */
        private double lat;
        private double lng;
        /**
         * The three lists are null, not empty, when the answer leaves them out, so callers must
         * check before iterating.
         */
        private List<PicList> picList;
        private List<TypeList> typeList;
        private List<ContributionList> contributionList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTelphone() {
            return telphone;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public List<PicList> getPicList() {
            return picList;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }

        public List<ContributionList> getContributionList() {
            return contributionList;
        }
    }

    /**
     * This is a different type from SencodListItemModel.PicList, which also has a thumbnail url
     * but is not a banner entry, even though the two share most field names.
     */
    public static class PicList extends SimpleBannerInfo {
        private int id;
        private String originalUrl;
        /**
         * The like state has no setters here, so it keeps the values received when the detail was
         * loaded.
         */
        private int isLike;
        private int likeCount;

        /**
         * The banner shows the original picture.
         */
        @Override
        public String getXBannerUrl() {
            return originalUrl;
        }

        public int getId() {
            return id;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }

    public static class TypeList {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Wraps the user inside each contribution entry instead of listing users directly, so reaching
     * a name takes getUser() first.
     */
    public static class ContributionList {
        private UserInfoModel user;

        public UserInfoModel getUser() {
            return user;
        }
    }
}

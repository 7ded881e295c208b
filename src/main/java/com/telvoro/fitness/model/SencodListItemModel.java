/*
 * Nests the page under pageInfo as a total count plus the page's teaching points. Each point
 * carries a district, an address, type tags and photos, and each photo has a thumbnail url, an
 * original URL and like state. TypeList also has a name constructor, so tags can be built in code
 * as well as filled from an answer.
 */
package com.telvoro.fitness.model;

import java.util.List;

/**
 * A page of teaching points.
 */
public class SencodListItemModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        /**
         * This is the count reported with the page and is kept apart from list, so list.size() can
         * be smaller than total.
         */
        private int total;
        private List<PageInfoListBean> list;

        public int getTotal() {
            return total;
        }

        public List<PageInfoListBean> getList() {
            return list;
        }
    }

    /**
     * Carries less than SecondListDetailModel.TeachingPoint: there are no coordinates or
     * contributors, but there is a district.
     */
    public static class PageInfoListBean {
        private int id;
        private String name;
        private String telphone;//多个号码用逗号分隔
        private String district;
        private String address;
        private List<TypeList> typeList;
        private List<PicList> picList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }

        public List<PicList> getPicList() {
            return picList;
        }
    }

    /**
     * Unlike SecondListDetailModel.PicList, this does not extend SimpleBannerInfo, so it cannot be
     * handed to an XBanner as is.
     */
    public static class PicList {
        private int id;
        private String url;//缩略图
        private String originalUrl;
        private int isLike;
        private int likeCount;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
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

        /**
         * Needed because the name constructor below removes Java's implicit no-argument
         * constructor.
         */
        public TypeList() {
        }

        /**
         * Builds a tag in code from its name alone.
         */
        public TypeList(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Builds Tangram cards in code. A caller sets a card's type and style, fills a list of Items
 * cells, each with its own type, style and payload, and then serializes the card for the Tangram
 * engine. Wrapper types (Integer, Boolean, Float) let a key be absent while still allowing 0 or
 * false once set. List-shaped payloads such as image URLs, like flags, like counts and image ids
 * travel as single strings. There are only setters, so the object is write-only until it is
 * serialized.
 */
package com.telvoro.fitness.model;

import java.util.List;

/**
 * One Tangram card, turned into Tangram JSON with Gson. Field names are the Tangram keys; fields
 * left unset stay null and are left out of the JSON.
 */
public class TangramModel {
    /**
     * Names the card layout that Tangram should build.
     */
    private String type;
    private Style style;
    private List<Items> items;
    private String text;
    /**
     * An Integer rather than an int, so an id that was never set stays null and is left out of the
     * JSON, whereas an int would always write 0.
     */
    private Integer teachingPointId;

    public void setType(String type) {
        this.type = type;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The int argument is boxed, so after this call the key is written even when the id is 0.
     */
    public void setTeachingPointId(int teachingPointId) {
        this.teachingPointId = teachingPointId;
    }

    /**
     * One cell; the cell views read these keys back with optStringParam / optIntParam.
     */
    public static class Items {
        /**
         * A cell's type chooses which cell view Tangram creates, and that view reads the remaining
         * keys.
         */
        private String type;
        private Style style;
        private String text;
        private String imgUrl;
        private String phone;
        private Integer teachingPointId;
        /**
         * The three Integers follow the same rule as the card's id: they are null and omitted
         * until their setter is called.
         */
        private Integer photoIndex;
        private Integer requestType;
        private String imgUrlList;//逗号分隔
        /**
         * isLikeList, likeCountList and imgIdList are plain strings like imgUrlList. This class
         * does not check that they hold matching entries.
         */
        private String isLikeList;
        private String likeCountList;
        private String imgIdList;

        public void setType(String type) {
            this.type = type;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTeachingPointId(int teachingPointId) {
            this.teachingPointId = teachingPointId;
        }

        public void setPhotoIndex(int photoIndex) {
            this.photoIndex = photoIndex;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public void setImgUrlList(String imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        public void setIsLikeList(String isLikeList) {
            this.isLikeList = isLikeList;
        }

        public void setLikeCountList(String likeCountList) {
            this.likeCountList = likeCountList;
        }

        public void setImgIdList(String imgIdList) {
            this.imgIdList = imgIdList;
        }
    }

    /**
     * Tangram style of a card or cell.
     */
    public static class Style {
        /**
         * The array is stored as passed, not copied, so if the caller changes it before
         * serialization the change shows up in the JSON.
         */
        private int[] margin;//上、右、下、左
        private Integer width;
        private Integer height;
        private Integer pageWidth;
        private Integer pageHeight;
        /**
         * The Boolean and Float fields are wrapper types so that an unset value is dropped from
         * the JSON. Their setters take primitives, so once a value is set this class cannot clear
         * it back to null.
         */
        private Boolean hasIndicator;
        private Integer autoScroll;
        private Boolean infinite;
        /**
         * itemRatio and pageRatio are written only after their setters run, including a ratio of
         * 0.
         */
        private Float itemRatio;
        private Float pageRatio;

        public void setMargin(int[] margin) {
            this.margin = margin;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPageWidth(int pageWidth) {
            this.pageWidth = pageWidth;
        }

        public void setPageHeight(int pageHeight) {
            this.pageHeight = pageHeight;
        }

        public void setHasIndicator(boolean hasIndicator) {
            this.hasIndicator = hasIndicator;
        }

        public void setAutoScroll(int autoScroll) {
            this.autoScroll = autoScroll;
        }

        public void setInfinite(boolean infinite) {
            this.infinite = infinite;
        }

        public void setItemRatio(float itemRatio) {
            this.itemRatio = itemRatio;
        }

        public void setPageRatio(float pageRatio) {
            this.pageRatio = pageRatio;
        }
    }
}

/*
 * Holds a list of banner slides. Each ListModel entry plugs into the XBanner library by returning
 * its cover as the slide image, and it also carries a title, a link and a target id for the tapped
 * slide.
 */
package com.telvoro.fitness.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * The only member is a list with a getter and no setter, so it holds whatever the object was
 * filled with, or null if the list was never set.
 */
public class HomeSecondBannerModel {
    private List<ListModel> list;

    public List<ListModel> getList() {
        return list;
    }

    public static class ListModel extends SimpleBannerInfo {
        private String cover;
        private String title;
        private String url;
        private String targetId;//教学点 id

        @Override
        public String getXBannerUrl() {
            // XBanner loads each slide's picture from this value, so slides show the cover image
            // rather than the url field.
            return cover;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}

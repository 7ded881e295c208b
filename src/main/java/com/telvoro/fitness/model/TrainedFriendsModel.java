/*
 * Holds one page of users under pageInfo with a total count, in the same nested layout as
 * MessageListModel and SencodListItemModel.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class TrainedFriendsModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private int total;
        /**
         * The users are plain UserInfoModel objects, with no per-row state added.
         */
        private List<UserInfoModel> list;

        public int getTotal() {
            return total;
        }

        public List<UserInfoModel> getList() {
            return list;
        }
    }
}

/*
 * A page of friend requests. pageInfo gives the total and the list, and each ListModel is one
 * request with its id, handling state, reason and sender.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class FriendApplyModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private int total;
        private List<ListModel> list;

        public int getTotal() {
            return total;
        }

        public List<ListModel> getList() {
            return list;
        }
    }

    /**
     * ListModel is declared beside PageInfo, not inside it, though only PageInfo's list uses it.
     */
    public static class ListModel {
        private int id;
        private int state;//0：待处理，1：已添加，2：已拒绝
        private String reason;
        private UserInfoModel sender;

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getReason() {
            return reason;
        }

        public UserInfoModel getSender() {
            return sender;
        }
    }
}

/*
 * A page of comments, where pageInfo holds the total count and this page's CommentModel list.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class CommentListModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private int total;
        private List<CommentModel> list;

        public int getTotal() {
            return total;
        }

        public List<CommentModel> getList() {
            return list;
        }

        /**
         * The list is the one mutable field: setList swaps the page's comments while total keeps
         * the value it was given.
         */
        public void setList(List<CommentModel> list) {
            this.list = list;
        }
    }
}

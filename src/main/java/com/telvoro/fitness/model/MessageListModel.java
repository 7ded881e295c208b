/*
 * Wraps one page of messages under pageInfo, holding a total count as sent and the messages of
 * this page.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class MessageListModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        /**
         * An int, so it reads 0 when the answer omits it.
         */
        private int total;
        private List<MessageModel> list;

        public int getTotal() {
            return total;
        }

        public List<MessageModel> getList() {
            return list;
        }
    }
}

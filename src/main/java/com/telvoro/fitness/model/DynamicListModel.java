/*
 * A page of dynamics, where pageInfo holds the total and the current page's DynamicModel list,
 * both read-only.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class DynamicListModel {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private int total;
        private List<DynamicModel> list;

        public int getTotal() {
            return total;
        }

        public List<DynamicModel> getList() {
            return list;
        }
    }
}

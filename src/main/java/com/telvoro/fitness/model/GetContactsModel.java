package com.telvoro.fitness.model;

import java.util.List;

/**
 * Server answer for the address book; list has the same order as the mobiles sent.
 */
public class GetContactsModel {
    private List<ContactsListModel> list;

    public List<ContactsListModel> getList() {
        return list;
    }

    public static class ContactsListModel {
        private String id;//为空时未注册
        private String name;
        private String headPic;
        private String isFriend;//"1"：已是好友

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getIsFriend() {
            return isFriend;
        }
    }
}

/*
 * Holds one message: its id, its text, a date already formatted as a string, the sending and
 * receiving users, and extras that point at a post by its dynamic id.
 */
package com.telvoro.fitness.model;

public class MessageModel {
    private int id;
    private String content;
    private String dateFormat;
    private UserInfoModel sender;
    private UserInfoModel receiver;//可以为空
    private ExtrasModel extrasModel;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public UserInfoModel getSender() {
        return sender;
    }

    public UserInfoModel getReceiver() {
        return receiver;
    }

    public ExtrasModel getExtrasModel() {
        return extrasModel;
    }

    /**
     * Here dynamicId is a String, while ReplyModel holds its dynamicId as an int, so comparing the
     * two needs a conversion.
     */
    public static class ExtrasModel {
        private String dynamicId;

        public String getDynamicId() {
            return dynamicId;
        }
    }
}

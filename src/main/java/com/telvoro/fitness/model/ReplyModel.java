/*
 * Holds one reply under a post: its id, the post id, the text, the sender and receiver, and the
 * like state. Only isLike and likeCount have setters, so a shown reply can have its like state
 * changed in place while everything else stays as parsed.
 */
package com.telvoro.fitness.model;

public class ReplyModel {
    private int id;
    private int dynamicId;
    private String content;
    private UserInfoModel sender;
    private UserInfoModel receiver;
    /**
     * isLike is an int flag rather than a boolean, and likeCount is kept separately. Changing one
     * through its setter does not update the other.
     */
    private int isLike;
    private int likeCount;

    public int getId() {
        return id;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getContent() {
        return content;
    }

    public UserInfoModel getSender() {
        return sender;
    }

    public UserInfoModel getReceiver() {
        return receiver;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}

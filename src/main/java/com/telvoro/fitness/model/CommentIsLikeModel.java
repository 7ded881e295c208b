/*
 * Payload carrying a single number, likeCount, with a getter only.
 */
package com.telvoro.fitness.model;

public class CommentIsLikeModel {
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}

/*
 * Payload holding one CommentModel in its comment field, read-only.
 */
package com.telvoro.fitness.model;

public class CommentDetailModel {
    private CommentModel comment;

    public CommentModel getComment() {
        return comment;
    }
}

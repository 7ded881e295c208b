package com.telvoro.fitness.model;

/**
 * One page of a user's own posts: the same shape as the posts feed's page.
 */
public class MyDynamicListModel extends DynamicListModel {
}

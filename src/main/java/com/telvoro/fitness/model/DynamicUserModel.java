/*
 * Holds one UserInfoModel; the no-argument constructor leaves user null until setUser is called.
 */
package com.telvoro.fitness.model;

public class DynamicUserModel {
    private UserInfoModel user;
    public DynamicUserModel(){}

    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public UserInfoModel getUser() {
        return user;
    }
}

package com.telvoro.fitness.model.layered;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telvoro.fitness.model.UserInfoModel;

/**
 * Child row (a classmate) under a SchoolMultiItemEntity.
 */
public class UserInfoMultiItemEntity implements MultiItemEntity {

    private UserInfoModel userInfoModel;

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    @Override
    public int getItemType() {
        // Classmate rows use view type 1; school rows use 0.
        return 1;
    }
}

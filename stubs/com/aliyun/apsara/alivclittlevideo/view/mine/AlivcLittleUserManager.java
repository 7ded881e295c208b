// Stand-in for the Aliyun little-video demo module (not served): holds the current video user.
package com.aliyun.apsara.alivclittlevideo.view.mine;

import android.content.Context;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;

public class AlivcLittleUserManager {

    private static final AlivcLittleUserManager INSTANCE = new AlivcLittleUserManager();

    private LittleUserInfo userInfo;
    /** False while a video is uploading: the user then can't be changed. */
    private boolean allowChangeUser = true;

    public static AlivcLittleUserManager getInstance() {
        return INSTANCE;
    }

    /** Sets the current user, unless changing it is not allowed now. */
    public static AlivcLittleUserManager getInstance(LittleUserInfo userInfo) {
        if (INSTANCE.allowChangeUser || INSTANCE.userInfo == null) {
            INSTANCE.userInfo = userInfo;
        }
        return INSTANCE;
    }

    public void setAllowChangeUser(boolean allowChangeUser) {
        this.allowChangeUser = allowChangeUser;
    }

    public LittleUserInfo getUserInfo(Context context) {
        return userInfo;
    }
}

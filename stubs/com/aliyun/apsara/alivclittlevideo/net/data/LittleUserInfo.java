// Stand-in for the Aliyun little-video demo module (not served): the logged-in video user.
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleUserInfo {

    private String userId;
    private String token;
    private String nickName;
    private String id;
    private String avatarUrl;
    private String gmtCreate;
    private String gmtModified;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }
}

// Stand-in for the Aliyun little-video demo module (not served): the video author.
package com.aliyun.apsara.alivclittlevideo.view.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseVideoSourceModel {

    public static class UserBean implements Parcelable, Serializable {

        private String userId;
        private String userName;
        private String avatarUrl;

        public UserBean() {
        }

        protected UserBean(Parcel in) {
            userId = in.readString();
            userName = in.readString();
            avatarUrl = in.readString();
        }

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(avatarUrl);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}

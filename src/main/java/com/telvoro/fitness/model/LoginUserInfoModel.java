/*
 * Holds the login answer in three parts: a token string, the user profile, and the video server's
 * user nested as videoUser.data. Only the user part has a setter, so the profile can be replaced
 * after parsing while token and videoUser keep their parsed values. The video server's identity is
 * one level deeper than the other parts, so callers go through getVideoUser().getData().
 */
package com.telvoro.fitness.model;

/**
 * Login answer: the main token, the user and the video server identity.
 */
public class LoginUserInfoModel {
    /**
     * Kept apart from VideoUser.Data.token, which belongs to the video server. The two tokens are
     * not interchangeable.
     */
    private String token;
    private UserInfoModel user;
    private VideoUser videoUser;

    public String getToken() {
        return token;
    }

    public UserInfoModel getUser() {
        return user;
    }

    /**
     * The only setter in this class. It swaps the profile object and leaves the tokens and the
     * video identity as they were.
     */
    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public VideoUser getVideoUser() {
        return videoUser;
    }

    /**
     * The video identity sits under a data key. If the answer lacks it, getData returns null,
     * because object fields default to null.
     */
    public static class VideoUser {
        private Data data;

        public Data getData() {
            return data;
        }

        /**
         * Video server user, copied into the Aliyun LittleUserInfo.
         */
        public static class Data {
            private String userId;
            private String token;//视频服务器的 token
            private String nickName;
            private String id;
            private String avatarUrl;
            private String gmtCreate;
            private String gmtModified;

            public String getUserId() {
                return userId;
            }

            public String getToken() {
                return token;
            }

            public String getNickName() {
                return nickName;
            }

            public String getId() {
                return id;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }
        }
    }
}

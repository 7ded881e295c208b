// Stand-in for the Aliyun little-video demo module (not served): a page of videos as the stand-in
// server's /vod lists return it (filled by Gson, so the field names are the JSON keys).
package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;

import java.io.Serializable;
import java.util.List;

public class LittleMineVideoInfo {

    private int total;
    private List<VideoListBean> videoList;

    public int getTotal() {
        return total;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /** One video; goes through Intent extras as a Parcelable list. */
    public static class VideoListBean implements Parcelable, Serializable {

        private String videoId;
        private String fileUrl;
        private String dynamicId;
        private String title;
        private String description;
        private String dateFormat;
        private String gifUrl;
        private int gifWidth;
        private int gifHeight;
        private int isLike;
        private int likeCount;
        private int forwardCount;
        private String shareUrl;
        private String province;
        private String city;
        private String district;
        private String address;
        private String housingEstate;
        private BaseVideoSourceModel.UserBean user;

        public VideoListBean() {
        }

        protected VideoListBean(Parcel in) {
            videoId = in.readString();
            fileUrl = in.readString();
            dynamicId = in.readString();
            title = in.readString();
            description = in.readString();
            dateFormat = in.readString();
            gifUrl = in.readString();
            gifWidth = in.readInt();
            gifHeight = in.readInt();
            isLike = in.readInt();
            likeCount = in.readInt();
            forwardCount = in.readInt();
            shareUrl = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            address = in.readString();
            housingEstate = in.readString();
            user = in.readParcelable(BaseVideoSourceModel.UserBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoId);
            dest.writeString(fileUrl);
            dest.writeString(dynamicId);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(dateFormat);
            dest.writeString(gifUrl);
            dest.writeInt(gifWidth);
            dest.writeInt(gifHeight);
            dest.writeInt(isLike);
            dest.writeInt(likeCount);
            dest.writeInt(forwardCount);
            dest.writeString(shareUrl);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(address);
            dest.writeString(housingEstate);
            dest.writeParcelable(user, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
            @Override
            public VideoListBean createFromParcel(Parcel in) {
                return new VideoListBean(in);
            }

            @Override
            public VideoListBean[] newArray(int size) {
                return new VideoListBean[size];
            }
        };

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public int getGifWidth() {
            return gifWidth;
        }

        public int getGifHeight() {
            return gifHeight;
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

        public void setForwardCount(int forwardCount) {
            this.forwardCount = forwardCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHousingEstate(String housingEstate) {
            this.housingEstate = housingEstate;
        }

        public BaseVideoSourceModel.UserBean getUser() {
            return user;
        }

        public void setUser(BaseVideoSourceModel.UserBean user) {
            this.user = user;
        }
    }
}

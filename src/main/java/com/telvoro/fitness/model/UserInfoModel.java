/*
 * Read-only holder: every field has only a getter, so values come solely from whatever filled the
 * object. inviterUser nests another UserInfoModel, and schoolList holds SchoolModel entries that
 * can each hold further UserInfoModel classmates, so one user can carry several levels of nested
 * users.
 */
package com.telvoro.fitness.model;

import java.util.List;

/**
 * A user as the server sends it; also used for the inviter, comment senders and classmates.
 */
public class UserInfoModel {
    /**
     * id is a numeric int, while uid is a separate string identifier. Code keyed on one cannot use
     * the other.
     */
    private int id;
    private String uid;
    private String username;//手机号
    private String name;
    private String headPic;
    /**
     * Kept alongside headPic, so the two picture fields can be read separately.
     */
    private String originalHeadPic;
    private String identityName;//身份
    private String district;
    private String housingEstate;//小区
    private String registrationNumber;
    /**
     * A missing field also reads as 0, because an int defaults to zero, and the comment above
     * treats 0 as editable.
     */
    private int isEditRn;//0：可修改
    private String invitationCode;
    /**
     * The type refers to itself, so the inviter can carry its own inviter, and a chain of objects
     * nests as deep as the data goes.
     */
    private UserInfoModel inviterUser;//邀请人
    private List<SchoolModel> schoolList;
    private String remarks;
    private String remarksdDateFormat;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getOriginalHeadPic() {
        return originalHeadPic;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getHousingEstate() {
        return housingEstate;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public int getIsEditRn() {
        return isEditRn;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public UserInfoModel getInviterUser() {
        return inviterUser;
    }

    public List<SchoolModel> getSchoolList() {
        return schoolList;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRemarksdDateFormat() {
        return remarksdDateFormat;
    }
}

/*
 * Builds every endpoint URL the app calls as a static constant, joining a base address with a
 * path. There are three bases: the main server, a video server and WeChat's sign-in service. All
 * three read the same fitness.server system property, so setting it sends every request to one
 * host. Because the fields are static finals, the property is read once when API is first loaded,
 * and later changes have no effect.
 */
package com.telvoro.fitness.http;

public class API {
    /**
     * With no property set, a constant such as get_checkCode becomes this default joined with
     * /api/common/checkCode.
     */
    public static final String PublicServerPath=System.getProperty("fitness.server","https://www.fitness-app.example");
    /**
     * Only the /vod endpoints below use this base. They reach the default video host only while
     * fitness.server is unset; otherwise they go to the same host as PublicServerPath.
     */
    public static final String PublicServerPathByVideo=System.getProperty("fitness.server","http://vodserver.fitness-app.example:8080");//视频服务器地址

    /**
     * Paths are appended with plain concatenation. Each one starts with a slash, so a
     * fitness.server value that ends in a slash yields a doubled slash.
     */
    public static final String html_reg= PublicServerPath+"/api/common/reg";//注册协议
    //常用
    public static final String get_getVersionInfo=PublicServerPath+"/api/common/getVersionInfo";
    public static final String get_schoolList=PublicServerPath+"/api/common/schoolList";
    public static final String get_checkCode=PublicServerPath+"/api/common/checkCode";//检验验证码是否正确
    public static final String get_checkToken=PublicServerPath+"/api/common/checkToken";//校验token是否在有效期
    public static final String get_checkInvitationCode=PublicServerPath+"/api/user/checkInvitationCode";//校验该邀请码是否能使用
    public static final String post_sendCode=PublicServerPath+"/api/common/sendCode";
    public static final String post_save=PublicServerPath+"/api/user/save";//注册到服务器
    public static final String get_getMobile=PublicServerPath+"/api/common/getMobile";//通过accessToken access_toekn获取手机号
    public static final String get_checkUser=PublicServerPath+"/api/user/checkUser";
    public static final String get_findUser=PublicServerPath+"/api/trainFriends/secure/findUser";//查找用户

    //健身圈
    public static final String get_list=PublicServerPath+"/api/teachingPoint/secure/list";//知识点列表
    //知识点详情
    public static final String get_teachingPoint=PublicServerPath+"/api/teachingPoint/secure/get";


    /**
     * Likes on knowledge points go to the main server, while the video like endpoints just below
     * go to the video base.
     */
    public static final String post_savePicLike=PublicServerPath+"/api/teachingPoint/secure/saveLike";//点赞知识点
    public static final String post_removePicLike=PublicServerPath+"/api/teachingPoint/secure/removeLike";//取消点赞

    public static final String post_removeVideoLike=PublicServerPathByVideo+"/vod/removeLike";//取消点赞
    public static final String post_saveVideoLike=PublicServerPathByVideo+"/vod/saveLike";//点赞视频
    //对知识点补充
    public static final String post_saveAddSomething=PublicServerPath+"/api/teachingPoint/secure/saveAddSomething";
    //对知识点推荐
    public static final String post_saveRecommend=PublicServerPath+"/api/teachingPoint/secure/saveRecommend";


    //消息通知
    public static final String get_messageList=PublicServerPath+"/api/message/secure/list";
    public static final String post_markAllRead=PublicServerPath+"/api/message/secure/markAllRead";


    //我
    public static final String post_logout=PublicServerPath+"/api/user/secure/logout";//退出登录

    public static final String post_updateHeadPic=PublicServerPath+"/api/user/secure/updateHeadPic";//修改用户头像
    public static final String get_getUser=PublicServerPath+"/api/user/secure/getUser";//获取用户信息
    public static final String post_updateUser=PublicServerPath+"/api/user/secure/update";//修改用户信息


    /**
     * Personal and recommended video lists come from the video base, whereas dynamic lists further
     * down use the main server.
     */
    public static final String get_getPersonalVideoList=PublicServerPathByVideo+"/vod/getPersonalVideoList";//获取个人发布的视频
    public static final String get_getRecommendVideoListNew= PublicServerPathByVideo+"/vod/getRecommendVideoListNew";
    //个人发布的动态
    public static final String get_personalDynamicAndroidList=PublicServerPath+"/api/dynamic/secure/personalDynamicAndroidList";
    public static final String get_dynamicList=PublicServerPath+"/api/dynamic/secure/list";
    /**
     * This differs from get_dynamicList only by the extra /v1 segment, so the two reach separate
     * server handlers.
     */
    public static final String get_dynamicVideoList=PublicServerPath+"/api/dynamic/secure/v1/list";
    public static final String get_commentList=PublicServerPath+"/api/dynamic/secure/commentList";
    public static final String get_commentDetail=PublicServerPath+"/api/dynamic/secure/commentDetail";
    public static final String get_getDynamic=PublicServerPath+"/api/dynamic/secure/get";
    public static final String post_saveDynamic=PublicServerPath+"/api/dynamic/secure/save";
    public static final String post_dynamicSaveLike=PublicServerPath+"/api/dynamic/secure/saveLike";
    public static final String post_dynamicRemoveLike=PublicServerPath+"/api/dynamic/secure/removeLike";
    public static final String post_addComment=PublicServerPath+"/api/dynamic/secure/addComment";
    public static final String post_saveCommentLike=PublicServerPath+"/api/dynamic/secure/saveCommentLike";
    public static final String post_removeCommentLike=PublicServerPath+"/api/dynamic/secure/removeCommentLike";
    public static final String post_addForwardCount=PublicServerPath+"/api/dynamic/secure/addForwardCount";
    public static final String post_binding=PublicServerPath+"/api/user/secure/binding";//绑定
    public static final String post_updateSchoolInfo=PublicServerPath+"/api/user/secure/updateSchoolInfo";//修改信息
    public static final String get_contacts=PublicServerPath+"/api/common/secure/contacts";//获取本地通讯录的用户
    public static final String post_feedback=PublicServerPath+"/api/common/secure/feedback";//意见反馈

    //通过类型获取列表
    public static final String get_listByType=PublicServerPath+"/api/common/listByType";

    public static final String get_sliderList=PublicServerPath+"/api/teachingPoint/secure/sliderList";//健身啊轮播
    //微信接口
    /**
     * WeChat's sign-in service; the fitness.server setting points it at the same stand-in as the
     * bases above.
     */
    public static final String WechatServerPath=System.getProperty("fitness.server","https://api.weixin.qq.com");
    /**
     * These follow WeChat's OAuth paths: access_token exchanges an authorization code for a token,
     * and userinfo fetches the profile for that token.
     */
    public static final String get_wechat_accessToken=WechatServerPath+"/sns/oauth2/access_token";
    public static final String get_wechat_userInfo=WechatServerPath+"/sns/userinfo";

    /**
     * The v1 friend list and the classmate list share the trainFriends prefix and differ only in
     * the final path.
     */
    public static final String get_trainFriendsList=PublicServerPath+"/api/trainFriends/secure/v1/list";
    public static final String get_trainFriendsListBySchool=PublicServerPath+"/api/trainFriends/secure/v1/classmate/list";

    public static final String get_listFriendApplication=PublicServerPath+"/api/trainFriends/secure/listFriendApplication";
    public static final String post_sendFriendApplication=PublicServerPath+"/api/trainFriends/secure/sendFriendApplication";
    public static final String post_changeState=PublicServerPath+"/api/trainFriends/secure/changeState";
    //操作动态
    public static final String post_operate=PublicServerPath+"/api/dynamic/secure/operate";
    //保存用户信息
    public static final String get_saveTemp=PublicServerPath+"/api/user/saveTemp";


}

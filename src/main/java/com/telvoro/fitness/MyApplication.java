package com.telvoro.fitness;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.SharedUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the login (token and user model, kept across restarts in SharedUtil), the screen width,
 * the soft-keyboard height, the WeChat API and the last location found by a screen's location
 * search (BaseActivity), with defaults until one is found.
 */
public class MyApplication extends Application {
    /** Placeholder: the code holds no real WeChat app id. */
    public static final String WX_APP_ID = "wx0000000000000000";
    /** Placeholder as well: the secret WeChat's sign-in service asks for with an authorisation code. */
    public static final String WX_APP_SECRET = "00000000000000000000000000000000";

    private static MyApplication instance;

    private String token;
    private LoginUserInfoModel loginUserInfoModel;
    private int width;
    /** Soft-keyboard height in px, 0 while unknown. */
    private int keyHeight;
    private boolean isLogin;
    private IWXAPI mWXapi;

    // The last location found; until then the same defaults as BaseFragment's.
    public String province = "广东省";
    public String city = "广州市";
    public String district = "天河区";
    public String address = "示例大道1号";
    public String housingEstate = "示例小区";
    public double longitude = 113.357611;
    public double latitude = 23.122033;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        // Every activity goes on the AppManager stack when created and off it when destroyed.
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        width = getResources().getDisplayMetrics().widthPixels;

        token = SharedUtil.getString("Token", "");
        String json = SharedUtil.getString("LoginUserInfoModel", "");
        if (!Common.isEmpty(json)) {
            loginUserInfoModel = Common.getGson().fromJson(json, LoginUserInfoModel.class);
        }

        mWXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWXapi.registerApp(WX_APP_ID);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SharedUtil.putString("Token", token);
    }

    /**
     * The logged-in user, or null when logged out.
     */
    public LoginUserInfoModel getLoginUserInfoModel() {
        return loginUserInfoModel;
    }

    /**
     * Stores the user as JSON; null logs out.
     */
    public void setLoginUserInfoModel(LoginUserInfoModel loginUserInfoModel) {
        this.loginUserInfoModel = loginUserInfoModel;
        SharedUtil.putString("LoginUserInfoModel", loginUserInfoModel == null ? "" : Common.getGson().toJson(loginUserInfoModel));
    }

    /**
     * Screen width in px.
     */
    public int getWidth() {
        return width;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public void setKeyHeight(int keyHeight) {
        this.keyHeight = keyHeight;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public IWXAPI getmWXapi() {
        return mWXapi;
    }

    /**
     * Closes the app by finishing every open activity.
     */
    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}

/*
 * Keeps process-wide login state in static fields. onCreate records the application instance and
 * passes the base URL and a token getter to the presenter layer. The token and user info are
 * persisted through Helper, and user info is also cached in memory.
 */
package com.syrotra.www;

import android.app.Application;
import android.text.TextUtils;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.Helper;

/**
 * 应用入口，保存登录状态
 */
public class WrapperApplication extends Application {

    private static WrapperApplication app;
    private static UserInfoVo infoVo;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Clears the cache so that getInfoVo reloads the user from Helper.
        infoVo = null;
        MvpBasePresenter.init(AppConfig.BASE_URL, Helper::getToken);
    }

    public static WrapperApplication getApp() {
        return app;
    }

    public static boolean isLogin() {
        // Logged in only means that a non-empty token is saved; user info is not checked.
        return !TextUtils.isEmpty(Helper.getToken());
    }

    public static void setAccessToken(String token) {
        Helper.saveToken(token);
    }

    /**
     * 缓存的用户信息，未登录为 null
     */
    public static UserInfoVo getInfoVo() {
        // Loaded lazily; if Helper returns null, the next call tries again.
        if (infoVo == null) {
            infoVo = Helper.getUserInfo();
        }
        return infoVo;
    }

    public static void setUserInfo(UserInfoVo vo) {
        infoVo = vo;
        Helper.saveUserInfo(vo);
    }

    /**
     * 会员是否有效
     */
    public static boolean isOpenMember() {
        UserInfoVo vo = getInfoVo();
        // Only a member_status of exactly 1 counts; a missing user or member info means not a
        // member.
        return vo != null && vo.member_info != null && vo.member_info.member_status == 1;
    }
}

/*
 * Sets up the one-key phone-number login page from an XML layout instead of views added in code.
 * configAuthPage clears both kinds of earlier registration, registers R.layout.activity_test
 * through AuthRegisterXmlConfig and then sets the UI config. That config draws under a fullscreen
 * status bar, hides the privacy checkbox and leaves it unchecked by default. Like
 * CustomViewConfig, it must be called on the helper before the login page is shown.
 */
package com.syrotra.www.module.me;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;

public class CustomXmlConfig {
    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;

    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.mActivity = activity;
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = authHelper;
    }

    /**
     * 配置授权页面
     */
    public void configAuthPage() {
        // Clearing first means switching between this setup and CustomViewConfig replaces the
        // registered layout or views instead of stacking them.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        //屏幕旋转模式兼容
        int screenOrientation;
        // Same rule as in CustomViewConfig: API 26 takes the orientation of the activity behind,
        // and every other level locks to sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_test, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                    }

                })
                .build());

        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)//状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNavColor(Color.WHITE)
                .setLogoImgPath("ic_login_logo")//Logo图片资源名字
                .setLogoWidth(115)
                .setLogoHeight(115)
                .setNumberSizeDp(28)
                .setNumberColor(Color.BLACK)
                .setLogBtnBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_bg_deep_yellow_r88))
                .setLogBtnTextColor(Color.BLACK)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText("同意协议并登录")
                .setAppPrivacyOne("《自定义隐私协议》", "https://h5.app.example/user")//自有隐私协议1
                .setAppPrivacyTwo("《百度》", "https://www.baidu.com")//自有隐私协议2
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))//自有隐私协议字体颜色；运营商默认颜色
                .setSwitchAccHidden(true)//隐藏切换账号按钮
                .setPrivacyState(false)//CheckBox是否默认勾选
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)//屏幕方向
                .create()
        );
    }
}

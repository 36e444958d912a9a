/*
 * Sets up the one-key phone-number login page shown by PhoneNumberAuthHelper with code-built views
 * instead of an XML layout. configAuthPage first clears any earlier XML and view registrations. It
 * then adds two extra views, one that opens TelLoginActivity and one that closes the page and
 * reports a WeChat login through the listener, and last sets the UI config with logo, number,
 * slogan, button and privacy positions. The vertical offsets are laid out from the constants so
 * that the items stack without overlapping. configAuthPage must be called on the helper before the
 * login page is opened for these settings to apply.
 */
package com.syrotra.www.module.me;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sky.widget.utils.DensityUtils;
import com.sky.wrapper.base.listener.OnResultClickListener;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.AppConfig;
import com.syrotra.www.R;

public class CustomViewConfig {
    public Activity mActivity;
    /**
     * The application context, used for resource lookups and dp conversions; views are created
     * with mActivity.
     */
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    /**
     * May be null; the WeChat button then only closes the login page.
     */
    private OnResultClickListener listener;

    public TextView tvCheck;

    public static final int TOP_HEIGHT = 60;//头部距离
    /**
     * Base value from which three page items are offset: the number at 365 - 165 = 200, the slogan
     * at 365 - 125 = 240 and the privacy text at 365 + 45 = 410.
     */
    private static final int TITLE_BAR_HEIGHT = 365;//号码、Slogan、协议位移的基准值
    /**
     * The switch button is 45 dp tall and starts at 355, so it ends at 400. That is below the
     * login button (290 + 45 = 335) and above the privacy text at 410.
     */
    private static final int SWITCH_BTN_HEIGHT = 355;//切换按钮顶部位移
    /**
     * Places the WeChat icon at 460, below the privacy text at 410.
     */
    private static final int WECHAT_LOGIN_HEIGHT = 460;//微信登录按钮顶部位移
    private static final int LOGIN_BTN_HEIGHT = 290;//登录按钮顶部位移

    public CustomViewConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper, OnResultClickListener listener) {
        this.mActivity = activity;
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = phoneNumberAuthHelper;
        this.listener = listener;
    }

    /**
     * 配置授权页面
     */
    public void configAuthPage() {
        // Clears both kinds of earlier registration, so calling configAuthPage again, or after
        // CustomXmlConfig, replaces the views instead of adding duplicates.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // The key "switch_msg" names this registration in the helper. Root view id 0 passes the
        // view to the helper without naming a container view.
        mAuthHelper.addAuthRegistViewConfig(
                "switch_msg",
                new AuthRegisterViewConfig.Builder()
                        .setView(initSwitchView(SWITCH_BTN_HEIGHT))
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                //跳转到其他手机号登录
                                mActivity.startActivity(TelLoginActivity.getIntent(mActivity));
                            }
                        })
                        .build()
        );

        mAuthHelper.addAuthRegistViewConfig(
                "wechat_login",
                new AuthRegisterViewConfig.Builder()
                        .setView(initWechatView(WECHAT_LOGIN_HEIGHT))
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                //关闭授权页并回调微信登录
                                mAuthHelper.quitLoginPage();
                                // An empty string is passed because the listener only needs to
                                // learn that the WeChat option was chosen.
                                if (listener != null) listener.onResultClick("");
                            }
                        })
                        .build()
        );

        //屏幕旋转模式兼容
        int screenOrientation;
        // Only on API level 26 (Android O) is the orientation taken from the activity behind
        // rather than locked to sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)//状态栏颜色
                .setNavColor(Color.WHITE)
                .setLogoImgPath("ic_about_logo")//Logo图片资源名字
                .setLogoOffsetY(TOP_HEIGHT)//Logo 相对于屏幕顶部的位移
                .setLogoWidth(115)
                .setLogoHeight(115)
                .setNumFieldOffsetY(TITLE_BAR_HEIGHT - 165)//号码相对于屏幕顶部位移
                .setNumberSizeDp(28)
                .setNumberColor(Color.BLACK)
                .setSloganOffsetY(TITLE_BAR_HEIGHT - 125)//Slogan相对于屏幕顶部位移
                .setSloganText(UIUtils.getString(mContext, R.string.a_current_one_key_login))//Slogan文字内容
                .setSloganTextColor(UIUtils.getColor(R.color.textMinor))//Slogan文字颜色
                .setSloganTextSizeDp(14)
                .setLogBtnOffsetY(LOGIN_BTN_HEIGHT)
                .setLogBtnHeight(45)
                .setLogBtnMarginLeftAndRight(35)
                .setLogBtnBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_bg_deep_yellow_r88))
                .setLogBtnTextColor(Color.BLACK)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText("协议并登录")
                .setPrivacyOffsetY(TITLE_BAR_HEIGHT + 45)
                .setCheckboxHidden(false)
                .setUncheckedImgDrawable(UIUtils.getDrawable(R.drawable.login_check_unselected))
                .setCheckedImgDrawable(UIUtils.getDrawable(R.drawable.login_check_selected))
                .setPrivacyBefore(UIUtils.getString(mContext, R.string.a_login_and_read_agree))
                .setPrivacyEnd(UIUtils.getString(mContext, R.string.a_auth_get_current_tel))
                .setVendorPrivacyPrefix("《")//自定义运营商协议名字符串前缀
                .setVendorPrivacySuffix("》")//自定义运营商协议名字符串后缀
                .setAppPrivacyOne("《" + UIUtils.getString(mContext, R.string.a_user_protocol) + "》", AppConfig.LINK_USER_PROTOCOL)//自有隐私协议1
                .setAppPrivacyTwo("《" + UIUtils.getString(mContext, R.string.a_private_protocol) + "》", AppConfig.LINK_PRIVATE_PROTOCOL)//自有隐私协议2
                .setAppPrivacyColor(Color.GRAY, UIUtils.getColor(R.color.colorDeepYellow))//自有隐私协议字体颜色；运营商默认颜色
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setWebNavReturnImgDrawable(UIUtils.getDrawable(R.drawable.arrow_left))//返回按钮图标
                .setWebViewStatusBarColor(Color.WHITE)
                .setSwitchAccHidden(true)//隐藏切换账号按钮
                .setScreenOrientation(screenOrientation)//屏幕方向
                .setAuthPageActIn("slide_right_in", "slide_left_out")//打开授权页动画
                .setAuthPageActOut("slide_left_in", "slide_right_out")//关闭授权页动画
                .create());
    }

    /**
     * 其他手机登录按钮
     */
    protected View initSwitchView(int top) {
        // Full width minus 35 dp on each side, 45 dp tall, matching the login button in the UI
        // config.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 45));
        // top is in dp and is converted here, so the constant passed in uses the same units as the
        // other page offsets.
        layoutParams.setMargins(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, top), DensityUtils.dp2px(mContext, 35), 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(mActivity);
        textView.setText(R.string.a_other_tel_login);
        textView.setBackgroundResource(R.drawable.shape_border_gray_88);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(UIUtils.getColor(R.color.textSuper));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 微信登录按钮
     */
    protected View initWechatView(int top) {
        // These RelativeLayout params carry the top offset and horizontal centring for the whole
        // icon-and-label block, while its children get LinearLayout params because their parent is
        // the LinearLayout built below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(mContext, top), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ImageView itemImg = new ImageView(mActivity);
        itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemImg.setImageResource(R.drawable.ic_wechat_login);
        // The icon is a fixed 49 by 49 dp square, cropped to fit.
        itemImg.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 49), DensityUtils.dp2px(mContext, 49)));
        TextView textView = new TextView(mActivity);
        textView.setText(R.string.a_wechat_login);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(UIUtils.getColor(R.color.textMinor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 10 dp gap between the icon and its 11 sp label.
        params.topMargin = DensityUtils.dp2px(mActivity, 10);
        textView.setLayoutParams(params);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(itemImg);
        linearLayout.addView(textView);
        return linearLayout;
    }
}

/*
 * Signs the user in through one-tap phone-number login with PhoneNumberAuthHelper, with WeChat and
 * phone-number login as other routes. initView creates the helper, sets up its auth page and asks
 * for a login token. On a token, the listener posts it to the phone-login endpoint. On a failure
 * other than code 700000, it opens TelLoginActivity. A WeChat tap reaches onResultClick, which
 * fetches platform info and posts it to the WeChat-login endpoint. A login reply stores the phone
 * and access token and fetches user info, and loginDialog reports the outcome; on success it
 * restarts MainActivity after 800 ms.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnResultClickListener;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 一键登录
 */
public class OneKeyLoginActivity extends WrapperSwipeActivity<MvpBasePresenter> implements OnResultClickListener {

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    /**
     * Values from the last WeChat request, kept so that processWechatLogin can pass them to
     * BindTelActivity.
     */
    private String openid, unionid, access_token;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected boolean isUseTitle() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // initView starts the whole flow. loadData only shows the loading view, which the token
        // listener's callbacks stop.
        initSdk("AUTH_SDK_INFO_PLACEHOLDER");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        showLoadingView();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/home/v1/auth/wechat-login")) {
            processWechatLogin((UserVo) baseVo);
        } else if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) baseVo);
        } else if (url.contains("api/home/v1/auth/local-phone-login")) {
            processOneKeyLogin((UserVo) baseVo);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Only failures that carry a URL show the failure dialog, with the server message as its
        // text, or the failure title when the message is empty.
        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            loginDialog(TextUtils.isEmpty(info.getMsg()) ? getString(R.string.a_login_fail) : info.getMsg());
        }
    }

    /**
     * Sends the token from the SDK to the phone-login endpoint. The reply reaches
     * processOneKeyLogin through showContentView.
     */
    private void requestOneKeyLogin(String accessToken) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/local-phone-login",
                new RequestParams()
                        .putToken()
                        .put("access_token", accessToken)
                        .get(),
                UserVo.class);
    }

    private void requestWechatLogin(String openid, String unionid, String access_token) {
        this.openid = openid;
        this.unionid = unionid;
        this.access_token = access_token;
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/wechat-login",
                new RequestParams()
                        .putToken()
                        .put("openid", openid)
                        .put("unionid", unionid)
                        .put("access_token", access_token)
                        .get(),
                UserVo.class);
    }

    /**
     * Runs without the loading dialog. The reply stores the global user info and opens the success
     * dialog.
     */
    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void processWechatLogin(UserVo userVo) {
        // A null reply, or one without user_info, opens BindTelActivity with the stored WeChat
        // values. This activity is not finished on that path.
        if (userVo == null || userVo.user_info == null) {
            startActivity(BindTelActivity.getIntent(mActivity, openid, unionid, access_token));
        } else {
            Helper.saveTel(userVo.user_info.phone);
            WrapperApplication.setAccessToken(userVo.jwt.access_token);
            getUserInfo();
        }
    }

    private void processOneKeyLogin(UserVo userVo) {
        // Closes the SDK's auth page before the session is stored and user info is fetched.
        mPhoneNumberAuthHelper.quitLoginPage();
        Helper.saveTel(userVo.user_info.phone);
        WrapperApplication.setAccessToken(userVo.jwt.access_token);
        getUserInfo();
    }

    private void processUserInfo(UserInfoVo userInfoVo) {
        WrapperApplication.setUserInfo(userInfoVo);
        loginDialog("");
    }

    private void loginDialog(String  msg) {
        // An empty msg means success. processUserInfo passes "", and onError passes either the
        // server message or the login-failure title.
        boolean isSuccess = TextUtils.isEmpty(msg);
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // The second size is 500 on fold-width screens and 355 otherwise.
                setDialogAbsParams(dialog, 395, AutoUtils.isFoldWidth() ? 500 : 355, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, getString(isSuccess ? R.string.a_login_success : R.string.a_login_fail));
                helper.setText(R.id.tv_tip, isSuccess? getString(R.string.a_welcome_use_tao) : msg);
                helper.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);
                // After 800 ms the dialog is dismissed. Only on success does it start
                // MainActivity's reset intent and finish, so a failure leaves the user on this
                // screen. The timer then cancels itself.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if(isSuccess){
                            startActivity(MainActivity.getResetIntent(mActivity));
                            finish();
                        }
                        t.cancel();
                    }
                }, 800);
            }
        }.show();
    }

    /**
     * 初始化SDK
     *
     * @param authSdkInfo authSDK 鉴权信息
     */
    public void initSdk(String authSdkInfo) {
        // Both callbacks stop the loading view before reading the result.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                onStopLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils.i("唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        LogUtils.i("获取token成功");
                        // The listener is detached after the token is sent, so later SDK callbacks
                        // are not handled here.
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    LogUtils.e("mTokenResultListener 出现异常" + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                onStopLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("700000".equals(tokenRet.getCode())) {
                        LogUtils.i("退出登录");
                    }else{
                        // 取号失败时改用手机号登录
                        startActivityForResult(TelLoginActivity.getIntent(mActivity), 16);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                    // finish runs in both branches, including code 700000, so any failed token
                    // fetch closes this screen.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing the result throws, so the listener is always detached
                // after a failure.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        // 关闭SDK日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
        // 设置鉴权秘钥信息
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);

        configAuthPage();
    }

    /**
     * 配置授权页各控件
     */
    private void configAuthPage() {
        // this is passed as the third argument. onResultClick is this class's entry point into
        // WeChat login.
        CustomViewConfig config = new CustomViewConfig(mActivity, mPhoneNumberAuthHelper, this);
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        config.configAuthPage();
        // 拉取免密登录取号接口
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    public void getResultWithToken(String token) {
        requestOneKeyLogin(token);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * WeChat authorization callbacks. onStart shows the loading view, and error and cancel show a
     * toast and stop loading. onComplete forwards three values from the returned map, and a key
     * that is absent arrives as null.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingView();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.i("==>" + data.keySet());
            requestWechatLogin(data.get("openid"), data.get("unionid"), data.get("access_token"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast(getString(R.string.a_auth_fail) + ":" + t.getMessage());
            onStopLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast(getString(R.string.a_cancel_auth));
            onStopLoading();
        }
    };

    @Override
    public void onResultClick(String value) {
        // value is ignored; any click starts WeChat authorization.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void onDestroy() {
        // The helper is null if the activity is destroyed before initView ran. Otherwise the auth
        // page is closed and the listener detached before the base class tears down.
        if (null != mPhoneNumberAuthHelper) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
        super.onDestroy();
    }
}

/*
 * Signs a user in either by phone plus SMS code or through WeChat, then loads the user profile and
 * returns the app to the main screen. Requests go out through the presenter, and showContentView
 * routes each reply by its URL to a process method. A captcha reply stores the verification key
 * and starts a 59-second resend countdown on the handler. A login reply saves the phone and access
 * token and then fetches user info, whose reply shows a success dialog that after 800 ms restarts
 * the main screen and finishes this one. Both login buttons first require the agreement box to be
 * ticked, and a WeChat reply without a user opens BindTelActivity with the saved openid, unionid
 * and access token.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.AppConfig;
import com.syrotra.www.BaseWebActivity;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.SimpleTextWatcher;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TelLoginActivity extends WrapperMvpActivity<MvpBasePresenter> {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Verification key from the last captcha reply, sent with the typed code at login; it stays
     * null until a captcha reply has arrived.
     */
    private String key;

    /**
     * Toggled together with CheckTelAgreement on each btn_check tap, so after every tap
     * CheckTelAgreement equals !CheckFlag; true here means the next tap will tick the box.
     */
    private Boolean CheckFlag = true;

    /**
     * Gate for both login paths: goLogin and the WeChat button refuse to go on while this is
     * false.
     */
    private Boolean CheckTelAgreement = false;

    /**
     * Runs the resend countdown, with msg.what as the seconds left. A positive value disables
     * tvCode, shows for example 59s plus the retry text, and reposts what-1 one second later. At 0
     * the view is re-enabled with its get-code label and any queued messages are dropped, so
     * starting at 59 the label reaches 1s after about 58 seconds and then resets.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                // The pre-decrement makes 59 schedule 58; sending the unchanged value would repeat
                // the same second forever.
                handler.sendEmptyMessageDelayed(--msg.what, 1000L);
            }
        }
    };

    public static Intent getIntent(Context context) {
        return new Intent(context, TelLoginActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // Prefills the phone saved by the last successful login and puts the cursor at its end so
        // it can be edited directly.
        String tel = Helper.getTel();
        if (!TextUtils.isEmpty(tel)) {
            etTel.setText(tel);
            etTel.setSelection(tel.length());
        }
        // Both fields get the same watcher logic, so editing either one re-checks whether the
        // login button is enabled.
        etTel.addTextChangedListener(new MyTextWatcher());

        etCode.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Replies are matched by a substring of the request URL, and a URL matching none of these
        // paths is ignored; each cast relies on the request having asked for that class (MsgVo,
        // UserVo or UserInfoVo).
        if (url.contains("api/home/v1/captcha"))
            processMsg((MsgVo) data);
        else if (url.contains("api/home/v1/auth/code-login-new"))
            processLogin((UserVo) data);
        else if (url.contains("api/home/v1/user/info"))
            processUserInfo((UserInfoVo) data);
        else if (url.contains("api/home/v1/auth/wechat-login"))
            processWechatLogin((UserVo) data);
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Only failures that carry a request URL open the fail dialog; an empty server message
        // falls back to the generic fail text, because an empty string would make loginDialog show
        // success.
        if (null != info && !TextUtils.isEmpty(info.getUrl()))
            loginDialog(TextUtils.isEmpty(info.getMsg()) ? getString(R.string.a_login_fail) : info.getMsg());
    }

    private void requestSendMsg(String phone) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha", new RequestParams().put("type", "phone").put("phone", phone).put("scene", "login").get(), MsgVo.class);
    }

    private void requestLogin(String phone, String code) {
        presenter.setNeedDialog(true);
        // The key saved by processMsg is sent with the typed code, so both must come from the same
        // captcha request.
        presenter.postData("api/home/v1/auth/code-login-new", new RequestParams().put("phone", phone).put("verification_key", key)
                .put("verification_code", code).put("source", "app").get(), UserVo.class);
    }

    private void requestWechatLogin(String openid, String unionid, String access_token) {
        // Kept so processWechatLogin can pass them to BindTelActivity when the server returns no
        // user.
        this.openid = openid;
        this.unionid = unionid;
        this.access_token = access_token;
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/wechat-login", new RequestParams().putToken().put("openid", openid).
                put("unionid", unionid).put("access_token", access_token).get(), UserVo.class);
    }

    /**
     * Called only right after an access token is stored, so the profile is requested once a token
     * has been saved.
     */
    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void processMsg(MsgVo data) {
        key = data.verification_key;
        // Starts the countdown at 59 seconds; the handler then counts down once per second.
        handler.sendEmptyMessage(59);
        // Setting the text also fires the text watcher, which re-checks the login button.
        etCode.setText(data.verification_code);
    }

    private void processLogin(UserVo data) {
        // Saves the phone for the next prefill in initView and stores the JWT access token before
        // asking for the profile.
        Helper.saveTel(data.user_info.phone);
        WrapperApplication.setAccessToken(data.jwt.access_token);
        getUserInfo();
    }

    private void processWechatLogin(UserVo data) {
        // A reply with user_info means the WeChat account already has a user and follows the phone
        // login path; otherwise the user must bind a phone first.
        if (null != data && null != data.user_info) {
            Helper.saveTel(data.user_info.phone);
            WrapperApplication.setAccessToken(data.jwt.access_token);
            getUserInfo();
        } else
            startActivity(BindTelActivity.getIntent(mActivity, openid, unionid, access_token));
    }

    private void processUserInfo(UserInfoVo data) {
        WrapperApplication.setUserInfo(data);
        // An empty message tells loginDialog to show success.
        loginDialog("");
    }

    @OnClick({R.id.tv_code, R.id.btn_login, R.id.tv_private_protocol, R.id.tv_user_protocol,R.id.dtv_login,R.id.btn_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code://发送验证码消息
                String tel = etTel.getText().toString().trim();
                // Numbers shorter than 11 characters are rejected before a code is requested;
                // longer ones pass this check.
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                } else if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }

                requestSendMsg(tel);
                break;
            case R.id.btn_login://登录
                goLogin();
                break;
            case R.id.tv_user_protocol:
                startActivity(BaseWebActivity.getIntent(mActivity, AppConfig.LINK_USER_PROTOCOL, getString(R.string.a_user_protocol)));
                break;
            case R.id.tv_private_protocol:
                startActivity(BaseWebActivity.getIntent(mActivity, AppConfig.LINK_PRIVATE_PROTOCOL, getString(R.string.a_private_protocol)));
                break;
            case R.id.btn_check:
                // Each tap flips the box: the first tap ticks it, the second unticks it, and so
                // on.
                if(CheckFlag){
                    view.setBackground(getResources().getDrawable(R.drawable.login_check_selected));
                    CheckTelAgreement = true;
                }else{
                    view.setBackground(getResources().getDrawable(R.drawable.login_check_unselected));
                    CheckTelAgreement = false;
                }
                CheckFlag = !CheckFlag;
                break;
            case R.id.dtv_login:
                // WeChat login starts only with the agreement ticked; its result arrives in
                // authListener, and otherwise a toast asks the user to read and tick the agreement
                // below.
                if (CheckTelAgreement){
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                }else{
                    showToast("请阅读并勾选下方协议");
                }
                break;
        }
    }

    private void goLogin(){
        String tel = etTel.getText().toString().trim();
        // Checks run in order: agreement, non-empty phone, length of at least 11, non-empty code;
        // the first failure shows a toast and stops.
        if (CheckTelAgreement){
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                } else if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }

                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.a_input_code));
                    return;
                }

                requestLogin(tel, code);
            }else{
                showToast("请阅读并勾选下方协议");
            }
    }

    private void loginDialog(String failMsg) {
        // An empty failMsg means success; any other text is shown as the failure reason.
        boolean isSuccess = TextUtils.isEmpty(failMsg);
        new WrapperDialog(mActivity) {

            @Override
            protected void setDialogParams(Dialog dialog) {
                // The dialog is 395 wide and 355 high, or 500 high when AutoUtils reports a
                // fold-width screen.
                setDialogAbsParams(dialog, 395, AutoUtils.isFoldWidth() ? 500 : 355, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, TelLoginActivity.this.getString(isSuccess ? R.string.a_login_success : R.string.a_login_fail));
                helper.setText(R.id.tv_tip, isSuccess ? TelLoginActivity.this.getString(R.string.a_welcome_use_tao) : failMsg);
                helper.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);
                // A one-shot Timer closes the dialog after 800 ms; on success it then opens the
                // main screen with the reset intent and finishes this activity, while a failure
                // only closes the dialog so the user can retry. Cancelling the timer afterwards
                // ends its background thread.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (isSuccess) {
                            TelLoginActivity.this.startActivity(MainActivity.getResetIntent(TelLoginActivity.this.mActivity));
                            TelLoginActivity.this.finish();
                        }
                        t.cancel();
                    }
                }, 800);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }
        }.show();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_tel_login;
    }

    @Override
    protected boolean isUseTitle() {
        return true;
    }

    private class MyTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String tel = etTel.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // The login button is enabled only when both trimmed fields are non-empty, so a field
            // holding only spaces counts as empty.
            btnLogin.setEnabled(!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so no delayed update runs after the activity is gone.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private String openid, unionid, access_token;
    /**
     * Gets the WeChat platform info. onComplete reads openid, unionid and access_token from the
     * map and sends them for server login, while errors and cancels show a toast and stop the
     * loading view started in onStart.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingView();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.i("==>" + map);
            requestWechatLogin(map.get("openid"), map.get("unionid"), map.get("access_token"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast(getString(R.string.a_auth_fail) + ":" + throwable.getMessage());
            onStopLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast(getString(R.string.a_cancel_auth));
            onStopLoading();
        }
    };
}

/*
 * Binds a phone number to a WeChat sign-in and completes the login. The openid, unionid and access
 * token arrive as intent extras built by getIntent. The user requests a captcha, which starts a
 * 59-second countdown on the code button, then submits the phone and code. Every reply comes back
 * through showContentView, which routes it by URL: the captcha reply stores the verification key;
 * the wechat-login reply saves the phone and token and then asks for user info; the user-info
 * reply stores it and shows a success dialog that opens the main screen. Errors tied to a request
 * URL show the same dialog in its failure form.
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
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.SimpleTextWatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号码
 */
public class BindTelActivity extends WrapperMvpActivity<MvpBasePresenter> {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    /**
     * Verification key from the latest captcha reply, sent back with the login request; it stays
     * null until a captcha reply arrives.
     */
    private String key;

    private String openid;
    private String unionid;
    private String accessToken;

    /**
     * Drives the resend countdown, with msg.what holding the seconds left. Each positive value
     * disables the button, shows for example "59s" plus the retry text, and posts itself again one
     * second later with one less. At 0 the button is re-enabled with the normal label. Starting
     * from 59, the label runs 59s, 58s … 1s and resets about 59 seconds later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                // 终止
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                // The pre-decrement lowers the value before it is sent, so the next message
                // carries one second less.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * The three extras are read back under the same keys in initView.
     */
    public static Intent getIntent(Context context, String openid, String unionid, String accessToken) {
        return new Intent(context, BindTelActivity.class).putExtra("openid", openid)
                .putExtra("unionid", unionid).putExtra("access_token", accessToken);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_bind_tel;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView baseTitleView, Intent intent) {
        // Both fields get a watcher, so an edit to either one re-checks whether the bind button
        // may be enabled.
        etTel.addTextChangedListener(new MyTextWatcher());
        etCode.addTextChangedListener(new MyTextWatcher());

        openid = intent.getStringExtra("openid");
        unionid = intent.getStringExtra("unionid");
        accessToken = intent.getStringExtra("access_token");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onError(ResponseInfo error) {
        super.onError(error);

        // The result dialog is shown only for errors tied to a request URL. An empty server
        // message falls back to the generic login-failure text, because an empty reason would make
        // loginDialog treat the result as success.
        if (error != null && !TextUtils.isEmpty(error.getUrl()))
            loginDialog(TextUtils.isEmpty(error.getMsg()) ? getString(R.string.a_login_fail) : error.getMsg());
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are routed by URL substring, and each branch casts vo to the class that request
        // passed to postData or getData.
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/auth/wechat-login")) {
            processWechatLogin((UserVo) vo);
        } else if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) vo);
        }
    }

    private void processMsg(MsgVo vo) {
        key = vo.verification_key;
        handler.sendEmptyMessage(59);

        // The code returned in the reply is written into the code field, which also triggers the
        // watcher and can enable the bind button.
        etCode.setText(vo.verification_code);
    }

    private void processWechatLogin(UserVo vo) {
        // The phone and access token are stored before the user-info request is issued. The flow
        // ends only when that second reply reaches processUserInfo.
        Helper.saveTel(vo.user_info.phone);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
        getUserInfo();
    }

    private void processUserInfo(UserInfoVo vo) {
        WrapperApplication.setUserInfo(vo);
        // An empty reason tells loginDialog to show the success form.
        loginDialog("");
    }

    /**
     * 获取验证码
     *
     * @param tel
     */
    private void requestSendMsg(String tel) {
        presenter.setNeedDialog(true);
        // Posts type, phone and scene "login"; the reply is parsed as MsgVo and handled by
        // processMsg.
        presenter.postData("api/home/v1/captcha", new RequestParams().put("type", "phone")
                .put("phone", tel).put("scene", "login").get(), MsgVo.class);
    }

    /**
     * Wechat 登录
     *
     * @param tel
     * @param code
     */
    private void requestWechatLogin(String tel, String code) {
        presenter.setNeedDialog(true);
        // Combines the typed phone and code, the key from the last captcha reply and the three
        // WeChat values from the intent, with putToken chained first. The UserVo reply goes to
        // processWechatLogin.
        presenter.postData("api/home/v1/auth/wechat-login", new RequestParams().putToken().put("phone", tel)
                .put("verification_key", key).put("verification_code", code).put("openid", openid)
                .put("unionid", unionid).put("access_token", accessToken).get(), UserVo.class);
    }

    /**
     * 用户信息
     */
    private void getUserInfo() {
        // Turns the presenter's dialog flag off for this follow-up fetch; its UserInfoVo reply
        // ends in processUserInfo.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    @OnClick({R.id.tv_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_bind:
                goCommit();
                break;
        }
    }

    private void getCode() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }
        // Only a minimum length is checked: a 10-character entry is rejected, while 11 or more
        // characters pass.
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }

        requestSendMsg(tel);
    }

    private void goCommit() {
        // Applies the same phone checks as getCode and then requires a non-empty code. The key
        // sent is whatever the last captcha reply set, or null if none has arrived.
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }

        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.a_input_code));
            return;
        }

        requestWechatLogin(tel, code);
    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown messages so none run after the activity is gone; the null check
        // lets a repeated call do nothing.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    /**
     * An empty failureReason means success; any other text is shown as the failure detail.
     */
    private void loginDialog(String failureReason) {
        final boolean isSuccess = TextUtils.isEmpty(failureReason);
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // The dialog is 395 wide and centred. Its height is 500 when AutoUtils reports a
                // fold width, and 355 otherwise.
                setDialogAbsParams(dialog, 395, AutoUtils.isFoldWidth() ? 500 : 355, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }

            @Override
            public void help(ViewHelper help) {
                help.setText(R.id.tv_title, BindTelActivity.this.getString(isSuccess ? R.string.a_login_success : R.string.a_login_fail));
                help.setText(R.id.tv_tip, isSuccess ? BindTelActivity.this.getString(R.string.a_welcome_use_tao) : failureReason);
                help.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);

                // 等待几秒后结束对话框
                final Timer timer = new Timer();
                // After 800 ms the task dismisses the dialog. On success it also starts
                // MainActivity with its reset intent and finishes this screen. It then cancels the
                // timer so the timer's thread ends.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (isSuccess) {
                            BindTelActivity.this.startActivity(MainActivity.getResetIntent(BindTelActivity.this.mActivity));
                            BindTelActivity.this.finish();
                        }
                        timer.cancel();
                    }
                }, 800);
            }
        }.show();
    }

    /**
     * Enables the bind button only when both the trimmed phone and the trimmed code are non-empty,
     * reading both fields whichever one changed.
     */
    private class MyTextWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String tel = etTel.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            btnBind.setEnabled(!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code));
        }
    }
}

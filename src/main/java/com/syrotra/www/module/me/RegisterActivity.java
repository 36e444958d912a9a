/*
 * Registers an account by phone. The user requests an SMS code, and the captcha answer brings back
 * a verification key. The user then submits phone, code, password and that key to the commit URL.
 * Both requests go through the presenter and come back in showContentView, told apart by URL; a
 * successful commit shows a toast and closes the page. A Handler drives the resend countdown on
 * the code button, and four overridable hooks let the same flow run with another title, success
 * text, scene and endpoint.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 注册
 */
public class RegisterActivity extends WrapperSwipeActivity<CommonPresenter> {

    private EditText etTel;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCode;

    /**
     * Verification key from the last captcha answer, sent back with the commit. It is null until a
     * code has been requested.
     */
    private String key;

    /**
     * Countdown on the code button: each message carries the remaining seconds in what. A positive
     * value disables the button, shows for example "59s" followed by the retry text, and schedules
     * the next tick one second later. Reaching 0 re-enables the button and clears any pending
     * messages.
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
                // Decrementing msg.what before sending makes each tick carry one second less.
                // Starting from 59, the button reads 59s down to 1s and then resets at 0.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    public static Intent getIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(getTitleRes()));
        etTel = findViewById(R.id.et_tel);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCode = findViewById(R.id.tv_code);
        // The phone number is checked first; nothing is sent for an empty or too-short number.
        tvCode.setOnClickListener(v -> {
            String tel = checkTel();
            if (tel != null) requestSendMsg(tel);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> goCommit());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains(getCommitUrl())) {
            showToast(getString(getSuccessRes()));
            finish();
        }
    }

    /**
     * 忘记密码页沿用本页，只换以下几项
     */
    protected int getTitleRes() {
        return R.string.scr_register;
    }

    protected int getSuccessRes() {
        return R.string.scr_register_success;
    }

    protected String getScene() {
        return "register";
    }

    protected String getCommitUrl() {
        return "api/home/v1/auth/register";
    }

    private void processMsg(MsgVo vo) {
        // The countdown starts only after the server has answered. The returned code is copied
        // into the code field.
        key = vo.verification_key;
        handler.sendEmptyMessage(59);

        etCode.setText(vo.verification_code);
    }

    /**
     * 发送验证码
     */
    private void requestSendMsg(String tel) {
        // The scene value comes from getScene, so an overriding page gets codes for its own
        // purpose.
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha", new RequestParams().put("type", "phone")
                .put("phone", tel).put("scene", getScene()).get(), MsgVo.class);
    }

    private void requestCommit(String tel, String code, String pwd) {
        presenter.setNeedDialog(true);
        // The key is the value stored by processMsg; the phone, code and password are the trimmed
        // user input.
        presenter.postData(getCommitUrl(), new RequestParams().put("phone", tel).put("password", pwd)
                .putWithoutEmpty("verification_key", key).put("verification_code", code).get(), BaseVo.class);
    }

    /**
     * 手机号不合格时提示并返回 null
     */
    private String checkTel() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return null;
        }
        // Only the length is checked: fewer than 11 characters is rejected, and 11 or more passes.
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return null;
        }
        return tel;
    }

    /**
     * Checks run in order (phone, code, password, password length) and stop at the first toast.
     * For example, a 5-character password is refused and 6 passes.
     */
    private void goCommit() {
        String tel = checkTel();
        if (tel == null) return;
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.a_input_code));
            return;
        }
        String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.a_input_password));
            return;
        }
        if (pwd.length() < 6) {
            showToast(getString(R.string.a_password_number_tip));
            return;
        }

        requestCommit(tel, code, pwd);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the reference is dropped, so no countdown message
        // reaches tvCode after the activity is gone. The null check makes a repeated call
        // harmless.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }
}

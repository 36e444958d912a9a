/*
 * Overrides four hooks inherited from RegisterActivity (title, success text, verification scene
 * and submit endpoint) with password-reset values, and relabels two views after the parent has set
 * up the screen.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.syrotra.www.R;

/**
 * 忘记密码/修改密码：与注册同一流程（手机号、验证码、新密码），换接口、场景、标题和文字
 */
public class ForgetPasswordActivity extends RegisterActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The parent's setup runs first; the password hint and confirm text are then replaced.
        // Casting et_password to TextView works because EditText extends TextView.
        super.initView(savedInstanceState, titleView, intent);
        ((TextView) findViewById(R.id.et_password)).setHint(R.string.scr_input_new_password_hint);
        ((TextView) findViewById(R.id.btn_confirm)).setText(R.string.a_confirm);
    }

    @Override
    protected int getTitleRes() {
        return R.string.scr_reset_password;
    }

    @Override
    protected int getSuccessRes() {
        return R.string.a_operate_success;
    }

    @Override
    protected String getScene() {
        // Sent as the verification-code scene, so it has to match a scene the server accepts.
        return "forget-password";
    }

    @Override
    protected String getCommitUrl() {
        // Only the endpoint changes; the parameters come from the inherited flow.
        return "api/home/v1/auth/forget-password";
    }
}

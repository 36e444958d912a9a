/*
 * Checks the user's current phone number and password before the number is changed. onViewClicked
 * validates the two fields and posts them to the password-check endpoint. When a reply for that
 * URL reaches showContentView, it opens ChangeTelActivity and finishes this screen, so going back
 * from there skips the check.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.utils.RequestParams;

/**
 * description: 原手机号密码验证-更换手机号
 */
public class PasswordVerifyActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_password)
    EditText etPassword;

    public static Intent getIntent(Context context) {
        return new Intent(context, PasswordVerifyActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_password_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_verify_origin_tel));
    }

    /**
     * Nothing is loaded; the screen waits for input.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Only the password-check URL is handled; replies for other URLs are ignored.
        if (url.contains("api/home/v1/user/password-check-phone")) {
            startActivity(ChangeTelActivity.getIntent(mActivity));
            finish();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Checks in order: empty phone, then fewer than 11 trimmed characters, then empty
        // password, each with its own toast. Only the length is checked, so "12345678901" passes
        // and "1234567890" is rejected.
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        } else if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.a_input_password));
            return;
        }
        requestPasswordVerifyTel(tel, password);
    }

    /**
     * The password argument is sent as the password field, and tel is sent as username.
     */
    private void requestPasswordVerifyTel(String tel, String password) {
        // Shows the presenter's loading dialog while the check runs.
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/password-check-phone",
                new RequestParams()
                        .put("username", tel)
                        .put("password", password)
                        .get(),
                BaseVo.class);
    }
}

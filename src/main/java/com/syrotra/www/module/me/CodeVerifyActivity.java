/*
 * Checks the user's current phone number with an SMS code before moving on to change it. Tapping
 * the code label validates the number and posts a captcha request. The reply stores a verification
 * key, fills the code box and starts a 59-second countdown driven by the Handler. Confirm checks
 * both fields again and posts phone, key and code; a reply for that URL opens ChangeTelActivity
 * and closes this screen. A third option leaves for PasswordVerifyActivity instead. The key field
 * links the two requests, so confirming before any captcha reply sends a null key.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.utils.RequestParams;

public class CodeVerifyActivity extends WrapperSwipeActivity<CommonPresenter> {


    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Verification key from the latest captcha reply; null until one arrives, and overwritten by
     * each later reply.
     */
    private String key;

    public static Intent getIntent(Context context) {
        return new Intent(context, CodeVerifyActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        title.setTitle(getString(R.string.a_verify_origin_tel));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are routed by URL substring, and a reply for any other URL is ignored here.
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/user/code-check-phone")) {
            startActivity(ChangeTelActivity.getIntent(mActivity));
            finish();
        }
    }

    private void processMsg(MsgVo vo) {
        // The key is kept for requestCodeVerifyTel, and the what value 59 is the countdown length
        // in seconds that the handler counts down from.
        key = vo.verification_key;
        handler.sendEmptyMessage(59);
        etCode.setText(vo.verification_code);
    }

    private void requestSendMsg(String phone) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha", new RequestParams()
                .put("type", "phone")
                .put("phone", phone)
                .put("scene", "rest-phone")
                .get(), MsgVo.class);
    }

    private void requestCodeVerifyTel(String tel, String code) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/code-check-phone", new RequestParams()
                .put("phone", tel)
                .putWithoutEmpty("verification_key", key)
                .put("verification_code", code)
                .get(), BaseVo.class);
    }


    @OnClick({R.id.tv_code, R.id.btn_confirm, R.id.tv_stop_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                }
                // A number shorter than 11 characters after trimming is rejected, and a longer one
                // passes.
                if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }
                requestSendMsg(tel);
                break;
            case R.id.tv_stop_tel:
                startActivity(PasswordVerifyActivity.getIntent(mActivity));
                finish();
                break;
            case R.id.btn_confirm:
                goCommit();
                break;
        }
    }

    /**
     * The phone checks run again because the number may have been edited after the code was sent;
     * only then is a non-empty code required.
     */
    private void goCommit() {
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
        requestCodeVerifyTel(tel, code);
    }

    /**
     * Each message's what holds the seconds left. A positive value disables the label, shows the
     * count and posts what minus one a second later; zero re-enables the label. Starting from 59,
     * the label reads 59s, 58s down to 1s, then resets about 59 seconds after the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                // Drops any other pending ticks once the count has reached zero.
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                // The predecrement changes what before it is posted, so each following tick
                // carries one second less.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so that the countdown stops updating views once the activity
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_code_verify;
    }
}

/*
 * Signs a user in with a phone number plus either a password or an SMS verification code, and two
 * tab frames switch between the two forms. A login click validates the inputs and posts to the
 * password or code login endpoint. showContentView routes each response by URL: a login result
 * stores the phone and access token and then fetches user info, and the user-info result stores
 * that and shows a success dialog. After 800 ms that dialog opens the main screen and finishes
 * this one. Requesting a code stores the returned key for the later code login and starts a
 * Handler countdown on the code button.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录
 */
public class LoginActivity extends WrapperMvpActivity<MvpBasePresenter> {
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.fl_password_login)
    FrameLayout flPasswordLogin;
    @BindView(R.id.fl_code_login)
    FrameLayout flCodeLogin;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Entry animation for the tip layout, loaded on the first onResume and reused on later ones.
     */
    private Animation in;
    /**
     * Verification key from the last captcha response, sent with the code login; it stays null
     * until processMsg sets it.
     */
    private String key;

    /**
     * The flags clear the existing task, so the target screen becomes the only one in a new task.
     */
    public static Intent getResetIntent(Context context) {
        return new Intent(context, OneKeyLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, OneKeyLoginActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Starts on the password tab and pre-fills the phone number that processLogin saved with
     * Helper.saveTel.
     */
    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitle, Intent intent) {
        setTitleSelect(flPasswordLogin);
        etTel.setText(Helper.getTel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        playAnim();
    }

    /**
     * Refills the phone field when an existing instance is brought back, because initView does not
     * run again in that case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        etTel.setText(Helper.getTel());
    }

    /**
     * Routes responses by substring match on the request URL. The captcha URL is checked first,
     * both login endpoints share the UserVo handling, and responses from any other URL are
     * ignored.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/auth/code-login") || url.contains("api/home/v1/auth/login")) {
            processLogin((UserVo) vo);
        } else if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) vo);
        }
    }


    /**
     * Only errors that carry a URL produce the dialog. An empty server message falls back to the
     * generic failure text, because loginDialog treats an empty reason as success.
     */
    @Override
    public void onError(ResponseInfo infoVo) {
        super.onError(infoVo);
        if (infoVo == null || TextUtils.isEmpty(infoVo.getUrl())) return;
        loginDialog(TextUtils.isEmpty(infoVo.getMsg()) ? getString(R.string.a_login_fail) : infoVo.getMsg());
    }

    /**
     * Last step of a login: the empty reason makes loginDialog show its success form and then
     * navigate to the main screen.
     */
    private void processUserInfo(UserInfoVo vo) {
        WrapperApplication.setUserInfo(vo);
        loginDialog("");
    }

    /**
     * The phone and token are stored before the user-info request is issued.
     */
    private void processLogin(UserVo vo) {
        Helper.saveTel(vo.user_info.phone);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
        getUserInfo();
    }

    /**
     * Keeps the key for requestCodeLogin and starts the countdown at 59, so the button reads 59s,
     * 58s and so on until it re-enables at 0. It then fills the code field with the code returned
     * in the response.
     */
    private void processMsg(MsgVo vo) {
        key = vo.verification_key;
        handler.sendEmptyMessage(59);
        etCode.setText(vo.verification_code);
    }

    private void requestSendMsg(String phone) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha", new RequestParams().put("type", "phone").put("phone", phone).put("scene", "login").get(), MsgVo.class);
    }

    private void requestLogin(String user, String pwd) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/login", new RequestParams().put("username", user).put("password", pwd).get(), UserVo.class);
    }

    private void requestCodeLogin(String tel, String code, String key) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/code-login", new RequestParams().put("type", "phone").put("phone", tel).put("verification_key", key).put("verification_code", code).get(), UserVo.class);
    }

    /**
     * Runs without the presenter's loading dialog, unlike the captcha and login requests.
     */
    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    @OnClick({R.id.btn_login, R.id.tv_code, R.id.tv_forget, R.id.tv_register, R.id.iv_finish, R.id.fl_code_login, R.id.fl_password_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_password_login:
            case R.id.fl_code_login:
                setTitleSelect(view);
                break;
            case R.id.btn_login:
                goLogin();
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.getIntent(mActivity));
                break;
            case R.id.tv_forget:
                startActivity(ForgetPasswordActivity.getIntent(mActivity));
                break;
            // Applies the same phone checks as goLogin (non-empty, at least 11 characters after
            // trimming) before asking for a code.
            case R.id.tv_code:
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                }
                if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }
                requestSendMsg(tel);
                break;
        }
    }

    /**
     * The active tab decides which checks and request run. Password mode needs a trimmed password
     * of at least 6 characters, and code mode needs only a non-empty code, sent with the stored
     * key. The length checks are minimums only: a 12-digit phone passes.
     */
    private void goLogin() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }
        if (isPasswordStatus()) {
            String pwd = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                showToast(getString(R.string.a_input_password));
                return;
            }
            if (pwd.length() < 6) {
                showToast(getString(R.string.a_password_number_tip));
                return;
            }
            requestLogin(tel, pwd);
        } else {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.a_input_code));
                return;
            }
            requestCodeLogin(tel, code, key);
        }
    }

    /**
     * Marks at most one frame as selected by identity comparison. Everything else follows from
     * flPasswordLogin's selected flag through isPasswordStatus: one underline plus the password
     * field in password mode, and the other underline plus the code row in code mode. Any other
     * view leaves both frames unselected, which shows code mode.
     */
    public void setTitleSelect(View view) {
        flPasswordLogin.setSelected(view == flPasswordLogin);
        flCodeLogin.setSelected(view == flCodeLogin);
        tvLine1.setVisibility(isPasswordStatus() ? View.VISIBLE : View.INVISIBLE);
        tvLine2.setVisibility(!isPasswordStatus() ? View.VISIBLE : View.INVISIBLE);
        etPassword.setVisibility(isPasswordStatus() ? View.VISIBLE : View.GONE);
        llCode.setVisibility(isPasswordStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty reason means success. One layout shows the title, message and icon for either
     * outcome.
     */
    private void loginDialog(String failureReason) {
        boolean isSuccess = TextUtils.isEmpty(failureReason);
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 395, AutoUtils.isFoldWidth() ? 500 : 355, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, LoginActivity.this.getString(isSuccess ? R.string.a_login_success : R.string.a_login_fail));
                helper.setText(R.id.tv_tip, isSuccess ? LoginActivity.this.getString(R.string.a_welcome_use_tao) : failureReason);
                helper.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);
                // A one-shot timer dismisses the dialog after 800 ms. On success it also opens the
                // main screen with its reset intent and finishes this activity, and in every case
                // the timer then cancels itself.
                final Timer t = new Timer();//设置定时器
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (isSuccess) {
                            LoginActivity.this.startActivity(MainActivity.getResetIntent(LoginActivity.this.mActivity));
                            LoginActivity.this.finish();
                        }
                        t.cancel();
                    }
                }, 800);
            }
        }.show();
    }

    /**
     * Password mode is defined only by the password tab's selected flag, which setTitleSelect
     * sets.
     */
    private boolean isPasswordStatus() {
        return flPasswordLogin.isSelected();
    }

    private void playAnim() {
        if (in == null) {
            in = AnimationUtils.loadAnimation(this, R.anim.in_anim);
        }
        llTip.startAnimation(in);
    }

    /**
     * Countdown driven by the message code. Each message with what above 0 disables the button,
     * shows the remaining seconds and posts what minus one after a second. Reaching 0 restores the
     * button text and clears any pending messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                // The pre-decrement changes the value before it is sent, so the message after 59
                // is 58.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }

        }
    };

    /**
     * Removes pending countdown messages so none arrive after destruction, then cancels the entry
     * animation.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (in != null) {
            in.cancel();
            in = null;
        }
        super.onDestroy();
    }
}

/*
 * Settings screen: it fetches the latest-version info and the new-lesson-recommend setting, and
 * handles taps on the protocol rows, the version row, the logout button and the recommend switch.
 * Every request goes through the CommonPresenter, and each response comes back to showContentView,
 * which picks a handler by the request URL. Two fields link a request to its later response:
 * isManual decides how a version result is shown, and type gives the protocol dialog its title.
 * Logging out clears the stored user and token, posts an AccountChanged event and moves to the
 * login screen.
 */
package com.syrotra.www.module.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.ConfigVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.VersionVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.UpdateUtils;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Holds the protocol dialog shown last; it is replaced on every protocol response.
     */
    private WrapperDialog protocolDialog;
    /**
     * WebView inside the latest protocol dialog, kept so onDestroy can pass it to
     * WebViewUtils.destroyWeb.
     */
    private WebView mRollingWebView;
    /**
     * Set by getVersionMsg and read when the version response arrives: true gives a dialog or
     * toast, false only updates the red dot.
     */
    private boolean isManual;

    /**
     * Protocol type of the latest request; getTypeTxt reads it to title the dialog once the
     * response arrives, so it must be set before the request is sent.
     */
    private String type = "user";


    @Override
    protected int getViewLayout() {
        return R.layout.activity_set;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, SetActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_set));
        // The shown version is a literal, separate from the build code compared in processVersion,
        // so the two must be changed together.
        tvVersion.setText("1.2.5");
        // The logout button is hidden when no user is logged in.
        setGone(btnLogout, !WrapperApplication.isLogin());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Startup check with isManual false: only the red dot changes, with no dialog, toast or
        // loading dialog.
        getVersionMsg(false);
        // 新课推荐开关的状态取自服务端
        if (WrapperApplication.isLogin()) presenter.getData("api/home/v1/setting/use-setting-info", ConfigVo.class);
    }

    /**
     * Picks a handler by substring match on the request URL; a response whose URL matches none of
     * the four paths, such as the new-lesson-recommend post, gets no handling here.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/home/v1/auth/logout")) {
            processLogout(dataVo);
        } else if (url.contains("api/home/v1/protocol")) {
            showProtocolDialog((ProtocolVo) dataVo);
        } else if (url.contains("api/home/v1/setting/latest-version")) {
            processVersion((VersionVo) dataVo);
        } else if (url.contains("api/home/v1/setting/use-setting-info")) {
            processLessonSet((ConfigVo) dataVo);
        }
    }


    /**
     * The switch is selected only when status equals 1, so 0 or any other value shows it off; a
     * null response leaves the switch unchanged.
     */
    private void processLessonSet(ConfigVo dataVo) {
        if (dataVo == null) {
            return;
        }
        ivSwitch.setSelected(dataVo.value.status == 1);
    }

    /**
     * A newer server build always shows the red dot, and the update dialog only on a manual check.
     * For example, build_code 13 shows the dot, while 12 or lower hides it and, on a manual check,
     * toasts that the version is current.
     */
    private void processVersion(VersionVo dataVo) {
        if (dataVo == null) {
            return;
        }
        // 12 is the build code of this version
        if (dataVo.build_code > 12) {
            tvDot.setVisibility(View.VISIBLE);
            if (isManual) {
                WrapperDialog tipsDialog = new WrapperDialog(mActivity) {
                    @Override
                    protected void setDialogParams(Dialog dialog) {
                        int height = 886;
                        // A narrower width is used when AutoUtils reports a fold-width screen.
                        int width = AutoUtils.isFoldWidth() ? 432 : 632;
                        setDialogAbsParams(dialog, width, height, Gravity.CENTER);
                        // A forced update (is_forced not 0) cannot be closed with back or by
                        // touching outside.
                        dialog.setCancelable(dataVo.is_forced == 0);
                        dialog.setCanceledOnTouchOutside(dataVo.is_forced == 0);
                    }

                    @Override
                    public void help(ViewHelper helper) {
                        helper.setText(R.id.tv_content, dataVo.content);
                        helper.setViewScroll(R.id.tv_content);
                        helper.setText(R.id.tv_version, String.format("%1$s%2$s", SetActivity.this.getString(R.string.a_new_version_), dataVo.no));

                        helper.setOnClickListener(view -> {
                            switch (view.getId()) {

                                case R.id.tv_cancel:
                                    // On a forced update, cancel does nothing, so the dialog stays
                                    // until update is tapped.
                                    if (dataVo.is_forced == 1) {
                                        return;
                                    }
                                    dismiss();
                                    break;
                                case R.id.tv_update:
                                    // Without write-storage permission, it requests the permission
                                    // with request code 16 and shows a toast asking the user to
                                    // allow it; no download starts on this tap.
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
                                        SetActivity.this.showToast(SetActivity.this.getString(R.string.a_allow_download_install));
                                    } else {
                                        UpdateUtils.downloadApp(mActivity, dataVo.file_url, dataVo.no);
                                    }
                                    // Runs in both branches, so the dialog closes after update
                                    // even for a forced update.
                                    dialog.dismiss();
                                    break;
                            }
                        }, R.id.tv_cancel, R.id.tv_update);
                    }

                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_update;
                    }
                };
                tipsDialog.show();
            }


        } else {
            tvDot.setVisibility(View.GONE);
            if (isManual) {
                showToast(getString(R.string.a_current_version_is_new));
            }
        }
    }


    /**
     * The response body is not read. Token and user are cleared before the event is posted, so
     * subscribers see the logged-out state, and then this screen finishes behind the login screen.
     */
    private void processLogout(BaseVo dataVo) {
        WrapperApplication.setUserInfo(null);
        WrapperApplication.setAccessToken(null);
        EventBus.getDefault().post(new AccountChanged(10012));
        startActivity(LoginActivity.getResetIntent(mActivity));
        finish();
    }

    private void requestLogout() {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/auth/logout", BaseVo.class);
    }

    private void getProtocol(String type) {
        this.type = type;
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams().put("type", type).get(), ProtocolVo.class);
    }

    private void getVersionMsg(boolean isManual) {
        this.isManual = isManual;
        // The loading dialog is shown only for a manual check, so the startup check runs silently.
        presenter.setNeedDialog(isManual);
        presenter.getData("api/home/v1/setting/latest-version", new RequestParams().put("type", 2).get(), VersionVo.class);
    }

    private void requestSetLesson(int status) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/setting/new-lesson-recommend", new RequestParams().put("status", status).get(), ConfigVo.class);
    }


    @OnClick({R.id.ll_user_protocol, R.id.ll_member_protocol, R.id.ll_lesson_protocol, R.id.ll_private_protocol, R.id.ll_version, R.id.btn_logout, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_protocol:
                getProtocol("user");
                break;
            case R.id.ll_member_protocol:
                getProtocol("service");
                break;
            case R.id.ll_lesson_protocol:
                getProtocol("lesson");
                break;
            case R.id.ll_private_protocol:
                getProtocol("privacy");
                break;
            case R.id.ll_version:
                getVersionMsg(true);
                break;
            case R.id.btn_logout:
                exitDialog();
                break;
            case R.id.iv_switch:
                // The switch flips before the request so it shows the tap at once; the status sent
                // is 1 if it is now selected, else 0.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                requestSetLesson(ivSwitch.isSelected() ? 1 : 0);
                break;
            default:
                break;

        }
    }

    private void showProtocolDialog(ProtocolVo dataVo) {
        protocolDialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full-width sheet anchored at the bottom, with its height scaled by AutoUtils
                // from 1200.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // Stored in the field so onDestroy can release it.
                mRollingWebView = helper.getView(R.id.mRollingWebView);
                WebViewUtils.initWebView(mActivity, mRollingWebView);
                // On a null response the WebView stays empty, but the dialog still opens with its
                // title.
                if (dataVo != null) {
                    mRollingWebView.loadData(WebViewUtils.formatFont(dataVo.content), "text/html; charset=UTF-8", null);
                }
                helper.setText(R.id.tv_title, getTypeTxt());
                // The button row is hidden, so the dialog only displays the text.
                helper.setViewGone(R.id.ll_btn);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_protocol;
            }
        };
        protocolDialog.show();
    }


    private void exitDialog() {
        new ConfirmDialog(mActivity)
                .setHelperCallback((dialog, helper) -> {
                    helper.setText(R.id.tv_content, getString(R.string.a_is_exit_account));
                    helper.setOnClickListener(view -> {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            requestLogout();
                        }
                    }, R.id.tv_confirm);
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the superclass teardown; the field is still null if no
        // protocol dialog was opened.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    /**
     * Maps the stored type code to a dialog title; any type other than the four codes gives an
     * empty title.
     */
    private String getTypeTxt() {
        if (TextUtils.equals(type, "lesson")) {
            return getString(R.string.a_lesson_service_protocol_);
        } else if (TextUtils.equals(type, "service")) {
            return getString(R.string.a_member_service_protocol);
        } else if (TextUtils.equals(type, "user")) {
            return getString(R.string.a_user_protocol_);
        } else if (TextUtils.equals(type, "privacy")) {
            return getString(R.string.a_private_protocol_);
        } else {
            return "";
        }
    }

}

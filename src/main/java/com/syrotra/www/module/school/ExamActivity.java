/*
 * Shows an exam page in a WebView. Its address is the configured exam link with the user's token
 * and an exam type appended. Back and the close button do not leave at once: they open a confirm
 * dialog. Confirming requests fresh user info, and the response path stores it, broadcasts an
 * account change and finishes the activity. A failed request also finishes it.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.LogUtils;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.RollingWebView;

/**
 * 独立的考试页面（h5）
 */
public class ExamActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;

    /**
     * Chooses between the ability exam (type 2) and the step exam (type 1); it is read once in
     * initView.
     */
    private boolean isAbility;

    /**
     * The extra key must match the one read in initView, where a missing extra defaults to the
     * step exam.
     */
    public static Intent getIntent(Context context, boolean isAbility) {
        return new Intent(context, ExamActivity.class).putExtra("isAbility", isAbility);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_exam;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        isAbility = intent.getBooleanExtra("isAbility", false);
        // The title is still set even though isUseTitle returns false.
        mTitleView.setTitle(getString(isAbility ? R.string.a_ability_exam : R.string.a_step_exam));
        ImmersionBar.with(this)
                .statusBarView(status_bar_view)
                .statusBarDarkFont(true, 0.2f)//修改状态栏字体颜色
                .init();

        // The WebView is set up first so that settings apply before the page load below.
        WebViewUtils.initWebView(this, mRollingWebView);
        // Progress callbacks drive the loading view; see the inner WebChromeClient.
        mRollingWebView.setWebChromeClient(new WebChromeClient());
        mRollingWebView.loadUrl(getExamUrl());
    }

    @OnClick({ R.id.iv_finish })
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_finish) {
            exitDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirm dialog, so the exam never closes on one
        // press.
        if ((KeyEvent.KEYCODE_BACK == keyCode)) {
            exitDialog();
            return true;
        }
        // Other keys are reported as unhandled here.
        return false;
    }


    private void exitDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // The dialog is given a fixed 490 by 314 size and centered.
                setDialogAbsParams(dialog, 490, 314, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper vh) {

                // Both buttons share one listener, and every click closes the dialog first. Cancel
                // therefore just returns to the running exam.
                vh.setOnClickListener(view -> {
                    dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            dismiss();
                            // 考试可能改变等级和测评状态：先取新的用户信息，再关闭
                            presenter.getData("api/home/v1/user/info", UserInfoVo.class);
                            break;
                    }
                }, new int[]{R.id.tv_cancel, R.id.tv_confirm});

            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_exit_exam;
            }
        }.show();
    }

    /**
     * 根据加载进度显示或隐藏加载视图
     */
    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 keeps the loading view up, and 100 hides it.
            if (newProgress < 100) {
                showLoadingView();
            } else {
                onStopLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        WrapperApplication.setUserInfo((UserInfoVo) baseVo);
        EventBus.getDefault().post(new AccountChanged(10015));
        finish();
    }

    @Override
    public void onError(ResponseInfo info) {
        // On failure the activity still finishes, without the updated user info.
        super.onError(info);
        finish();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }


    private String getExamLink() {
        SettingInfoVo vo = Helper.getConfigInfo();
        // A built-in fallback link is used when the config or its param_control is missing.
        // Otherwise exam_url is returned as it stands.
        return vo != null && vo.param_control != null ? vo.param_control.exam_url : "https://192.168.2.201:3000/static/h5/course/#/examination";
    }

    private String getExamUrl() {
        int type = isAbility ? 2 : 1;
        // The string is built as link, "?token=", token, "&type=", type. For an ability exam with
        // link L and token T this gives "L?token=T&type=2".
        String finalUrl = String.format("%1$s%2$s%3$s%4$s%5$s", getExamLink(), "?token=", Helper.getToken(), "&type=", type);
        // Only the base link is logged, not the final URL that carries the token.
        LogUtils.i("考试地址=>" + getExamLink());
        return finalUrl;
    }
}

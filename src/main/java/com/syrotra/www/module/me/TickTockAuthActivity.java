/*
 * Runs the TickTock authorization: tapping the login area creates a TickTockUtil, and the result
 * comes back as an AccountChanged event with sign 10022 carrying a TickTockBean. A zero error code
 * sends the bean's code to the douyin code-redirect endpoint. When that request succeeds the
 * screen posts AccountChanged(10013) and closes, and failures from either the event or the request
 * are shown in a single-button dialog.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.event.bean.TickTockBean;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.school.MemberActivity;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.TickTockUtil;
import com.syrotra.www.module.widget.ConfirmDialog;
import com.syrotra.www.module.widget.OneDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：抖音授权
 */
public class TickTockAuthActivity extends WrapperSwipeActivity<CommonPresenter> {
    public static Intent getIntent(Context context) {
        return new Intent(context, TickTockAuthActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        title.setTitle(getString(R.string.a_ticktock_auth));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("api/home/v1/douyin/code-redirect")) {
            // Announces the change on the default EventBus before the screen closes.
            EventBus.getDefault().post(new AccountChanged(10013));
            finish();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // The server message is shown as it is, with no fallback text when it is empty.
        if (null != info) {
            errorDialog(info.getMsg());
        }
    }

    private void requestUploadCode(String code) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/douyin/code-redirect", new RequestParams().put("code", code).get(), BaseVo.class);
    }

    @OnClick({R.id.ll_login})
    public void onClick() {
        // Only creates the helper; this screen acts on the result when the matching AccountChanged
        // event arrives.
        new TickTockUtil(mActivity);
    }

    @Subscribe
    public void AccountChanged(AccountChanged changed) {
        // Only sign 10022 with a TickTockBean payload is handled; any other sign or payload type
        // is ignored.
        if (changed.sign == 10022
                && changed.data instanceof TickTockBean) {
            TickTockBean bean = (TickTockBean) changed.data;
            // An error code of 0 means the code can be sent to the server; any other value shows
            // the bean's error message.
            if (0 == bean.errorCode)
                requestUploadCode(bean.code);
            else
                errorDialog(bean.errorMsg);
        }
    }

    private void errorDialog(String msg) {
        new OneDialog(mActivity).setHelperCallback((dialog, helper) -> {
            helper.setText(R.id.tv_content, msg);
        }).show();
    }

    /**
     * Offers membership: the confirm button opens MemberActivity and then dismisses the dialog.
     */
    private void openMemberDialog() {
        new ConfirmDialog(mActivity).setHelperCallback(new WrapperDialog.HelperCallback() {
            @Override
            public void help(Dialog dialog, ViewHelper helper) {
                helper.setText(R.id.tv_content, getString(R.string.a_fans_num_no_fit_open_member_tip));
                helper.setText(R.id.tv_cancel, getString(R.string.a_temp_no_process));
                helper.setText(R.id.tv_confirm, getString(R.string.a_open_member));
                helper.setOnClickListener(R.id.tv_confirm, view -> {
                    startActivity(MemberActivity.getIntent(mActivity));
                    dialog.dismiss();
                });
            }
        }).show();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_ticktock_auth;
    }
}

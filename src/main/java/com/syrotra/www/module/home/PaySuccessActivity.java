/*
 * Shows a fixed payment-result screen: a title, a tip chosen from the extData string, and a button
 * that closes the screen. Nothing is requested, so loadData and showContentView stay empty.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;

/**
 * 支付成功（extData：orderPay 课程，memberPay 会员）
 */
public class PaySuccessActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context, String extData) {
        return new Intent(context, PaySuccessActivity.class).putExtra("extData", extData);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.scr_pay_result));
        // TextUtils.equals tolerates null, so only the exact value "orderPay" gives true;
        // "memberPay", any other value or a missing extra selects the member tip.
        boolean isLesson = TextUtils.equals(intent.getStringExtra("extData"), "orderPay");
        ((TextView) findViewById(R.id.tv_tip)).setText(getString(isLesson ? R.string.scr_pay_lesson_tip : R.string.scr_pay_member_tip));
        // Finishing is the screen's only action; no result is set for the caller.
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
    }
}

/*
 * Shows a confirmation screen for the order id passed to getIntent, with two exits: that order's
 * detail screen or the main screen. Each exit finishes this screen, so back navigation does not
 * return to it. Neither loadData nor showContentView requests anything.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.GoodsOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class ApplySuccessActivity extends WrapperSwipeActivity<CommonPresenter> {

    private int orderId;

    /**
     * Callers pass the order id here, and initView reads it back under the same "orderId" key.
     */
    public static Intent getIntent(Context context, int orderId) {
        return new Intent(context, ApplySuccessActivity.class).putExtra("orderId", orderId);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Falls back to 0 when the extra is missing, and that 0 is then what the order detail
        // screen receives.
        orderId = intent.getIntExtra("orderId", 0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String networkUrl, BaseVo baseVo) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_apply_success;
    }

    @OnClick({R.id.btn_look, R.id.btn_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look:
                startActivity(GoodsOrderDetailActivity.getIntent(mActivity, orderId));
                finish();
                break;
            case R.id.btn_home:
                // Opens MainActivity through getIntentTop with 2, then posts an AccountChanged
                // event carrying 9002 for EventBus subscribers before this screen closes.
                startActivity(MainActivity.getIntentTop(mActivity, 2));
                EventBus.getDefault().post(new AccountChanged(9002));
                finish();
                break;
        }
    }
}

/*
 * Receives the result intent from the short-video platform's open SDK and passes it to the SDK,
 * which calls onResp back with this activity as handler. onResp copies the response into a
 * TickTockBean, posts it on the default EventBus inside an AccountChanged event and closes the
 * activity.
 */
package com.syrotra.www.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.event.bean.TickTockBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收抖音授权结果，以 AccountChanged(10022) 转发给授权页
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApi api = DouYinOpenApiFactory.create(this);
        // If the SDK does not handle the intent, the activity closes at once without posting
        // anything.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        TickTockBean bean = new TickTockBean();
        bean.errorCode = resp.errorCode;
        bean.errorMsg = resp.errorMsg;
        if (resp instanceof Authorization.Response) {
            // The auth code is set only for authorization responses; for other responses it stays
            // null.
            bean.code = ((Authorization.Response) resp).authCode;
        }
        EventBus.getDefault().post(new AccountChanged(10022, bean));
        finish();
    }
}

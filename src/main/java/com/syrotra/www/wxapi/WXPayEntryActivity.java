/*
 * Receives WeChat pay results. onCreate passes the launching intent to the WeChat API, which calls
 * back onResp. For a pay response it shows a toast with the outcome and finishes. On success it
 * first posts an AccountChanged event and opens the success page with the response's extData. The
 * activity registers with EventBus in onStart and unregisters in onStop, logging the registration
 * state each time.
 */
package com.syrotra.www.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.home.PaySuccessActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}


	@Override
	public void onReq(BaseReq req) {
		LogUtils.i("==============>");
	}

	@Override
	public void onResp(BaseResp resp) {
		PayResp response = (PayResp) resp;
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Error code 0 is handled as success, -2 as cancelled and -1 as request failed. Any
			// other code falls to the default branch.
			switch (resp.errCode) {
				case -2: {
					ToastView.showToast(this, "支付取消");
					finish();
				} break;
				case -1: {
					ToastView.showToast(this, "请求失败");
					finish();
				} break;
				case 0: { // 支付成功跳转
					ToastView.showToast(this, "支付成功");
					// TextUtils.equals accepts null, so an extData of "orderPay" posts 10019 and
					// any other value, including null, posts 10020.
					if (TextUtils.equals(response.extData, "orderPay")) {
						EventBus.getDefault().post(new AccountChanged(10019));
					} else {
						EventBus.getDefault().post(new AccountChanged(10020));
					}
					startActivity(PaySuccessActivity.getIntent(this, response.extData));
					finish();
				} break;
				default: {
					ToastView.showToast(this, "支付出错");
					finish();
				} break;
			}
			finish(); // 关闭页面
		}
	}

	/**
	 * EventBus registers only a class with a subscriber method. This page acts on no account event.
	 */
	@Subscribe
	public void AccountChanged(AccountChanged event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i("onPause");
		if (EventBus.getDefault().isRegistered(this)) {
			LogUtils.i("已注册");
		} else {
			LogUtils.i("未注册");
		}
	}

	@Override
	public void onStart() {
		super.onStart(); 
		LogUtils.i("onStart");
		// The guard avoids a second register call on a restart, since EventBus throws when a
		// subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			LogUtils.i("onStart 已注册");
		}
		if (EventBus.getDefault().isRegistered(this)) {
			LogUtils.i("已注册");
		} else {
			LogUtils.i("未注册");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.i("onStop");
		// This pairs with the registration in onStart, so the bus holds no reference to the page
		// while it is stopped.
		EventBus.getDefault().unregister(this);
		if (EventBus.getDefault().isRegistered(this)) {
			LogUtils.i("已注册");
		} else {
			LogUtils.i("未注册");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i("onResume");
	}
}

/*
 * Wraps the Alipay SDK's PayTask behind a one-method callback, so the caller gets a single boolean
 * on the UI thread instead of the raw result map.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：构造即发起。payV2 在子线程执行，结果回到主线程；resultStatus 为 9000 才算成功。
 */
public class ALiPayUtil {

    public interface PayCallback {
        void onPayResult(boolean success);
    }

    public ALiPayUtil(Activity activity, String orderInfo, PayCallback callback) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // A null result map counts as failure, as does any status other than the success code.
            boolean success = result != null && TextUtils.equals(result.get("resultStatus"), "9000");
            activity.runOnUiThread(() -> callback.onPayResult(success));
        }).start();
    }
}

// Stand-in for the Douyin OpenSDK (not served): authorises the identity named by system property stub.douyin.openid.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public class DouYinOpenApi {
    private static final String EXTRA_ERROR_CODE = "douyin.errorCode", EXTRA_ERROR_MSG = "douyin.errorMsg",
            EXTRA_AUTH_CODE = "douyin.authCode";
    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    /** As the SDK does, the result comes back by starting the app's <package>.douyinapi.DouYinEntryActivity. */
    public boolean authorize(Authorization.Request request) {
        String openid = System.getProperty("stub.douyin.openid");
        boolean ok = openid != null && !openid.isEmpty();
        Intent intent = new Intent()
                .setClassName(activity, activity.getPackageName() + ".douyinapi.DouYinEntryActivity")
                .putExtra(EXTRA_ERROR_CODE, ok ? 0 : -2)
                .putExtra(EXTRA_ERROR_MSG, ok ? "" : "未获取到抖音授权")
                .putExtra(EXTRA_AUTH_CODE, ok ? "douyin-code-" + openid : null);
        activity.startActivity(intent);
        return true;
    }

    /** Reads the result the callback activity was started with; false when the intent carries none. */
    public static boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) return false;
        Authorization.Response response = new Authorization.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        handler.onResp(response);
        return true;
    }
}

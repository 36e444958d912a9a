// Stand-in for Umeng's WeChat sign-in (not served): reports the identity named by system property stub.wechat.openid.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** onStart, then onComplete with openid/unionid/access_token, or onError when no identity is set. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String openid = System.getProperty("stub.wechat.openid");
            if (openid == null || openid.isEmpty()) {
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable("未获取到微信授权"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("openid", openid);
            data.put("unionid", "union-" + openid);
            data.put("access_token", "wx-token-" + openid);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }
}

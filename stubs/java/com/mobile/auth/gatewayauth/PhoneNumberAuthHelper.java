// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One instance per process; getInstance replaces the listener. No auth page is drawn. */
public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000", CODE_ERROR_NO_MOBILE_NETWORK = "600008";
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private String authSDKInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Success: code 600000 with token "aliyun-token-" + the number; no number set: code 600008. */
    public void getLoginToken(Context context, int timeout) {
        String phone = System.getProperty("stub.aliyun.phone");
        boolean ok = phone != null && !phone.isEmpty();
        String ret = ok ? new TokenRet(CODE_SUCCESS, "获取token成功", "aliyun-token-" + phone).toJsonString()
                : new TokenRet(CODE_ERROR_NO_MOBILE_NETWORK, "移动网络未开启", null).toJsonString();
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener l = listener;
            if (l == null) return;
            if (ok) l.onTokenSuccess(ret);
            else l.onTokenFailed(ret);
        });
    }

    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }
}

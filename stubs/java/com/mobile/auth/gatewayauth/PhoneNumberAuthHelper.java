// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

/** One instance per process; getInstance replaces the listener. No auth page is drawn. */
public class PhoneNumberAuthHelper {
    private static final String CODE_SUCCESS = "600000", CODE_ERROR_NO_MOBILE_NETWORK = "600008";
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Success: code 600000 with token "aliyun-token-" + the number; no number set: code 600008. */
    public void getLoginToken(Context context, int timeout) {
        String phone = System.getProperty("stub.aliyun.phone");
        boolean ok = phone != null && !phone.isEmpty();
        String ret = ok ? new TokenRet(CODE_SUCCESS, "aliyun-token-" + phone).toJsonString()
                : new TokenRet(CODE_ERROR_NO_MOBILE_NETWORK, null).toJsonString();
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
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }
}

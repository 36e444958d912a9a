// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;
import java.util.Map;

/** One instance per process; getInstance replaces the listener. The auth page is a plain full-screen dialog. */
public class PhoneNumberAuthHelper {
    private static final String CODE_SUCCESS = "600000", CODE_START_AUTHPAGE_SUCCESS = "600001",
            CODE_ERROR_NO_MOBILE_NETWORK = "600008";
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private final Map<String, AuthRegisterViewConfig> views = new LinkedHashMap<>();
    private AuthUIConfig uiConfig;
    private Dialog page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    /**
     * The key is discarded, unlike the SDK, which keeps it to authenticate the app before any
     * token request.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Number set: shows the auth page (code 600001); its login button reports 600000 with token
     * "aliyun-token-" + the number. No number set: code 600008, no page.
     */
    public void getLoginToken(Context context, int timeout) {
        // The timeout is never read, unlike the SDK, which fails once it passes. Success here
        // depends only on this system property, not on the network.
        String phone = System.getProperty("stub.aliyun.phone");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phone == null || phone.isEmpty()) {
                report(false, new TokenRet(CODE_ERROR_NO_MOBILE_NETWORK, null));
                return;
            }
            page = authPage(context, phone);
            page.show();
            report(true, new TokenRet(CODE_START_AUTHPAGE_SUCCESS, null));
        });
    }

    private void report(boolean ok, TokenRet ret) {
        TokenResultListener l = listener;
        if (l == null) return;
        if (ok) l.onTokenSuccess(ret.toJsonString());
        else l.onTokenFailed(ret.toJsonString());
    }

    /** The masked number, the login button and the privacy line at the top; the registered views where they place themselves. */
    private Dialog authPage(Context context, String phone) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setPadding(48, 96, 48, 0);
        TextView number = new TextView(context);
        number.setText(phone.replaceAll("^(\\d{3})\\d{4}", "$1****"));
        number.setTextSize(28);
        top.addView(number);
        Button login = new Button(context);
        login.setText(uiConfig.logBtnText);
        login.setOnClickListener(v -> report(true, new TokenRet(CODE_SUCCESS, "aliyun-token-" + phone)));
        top.addView(login, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView privacy = new TextView(context);
        privacy.setText(uiConfig.privacyBefore + uiConfig.appPrivacyOne + uiConfig.appPrivacyTwo + uiConfig.privacyEnd);
        top.addView(privacy);
        RelativeLayout root = new RelativeLayout(context);
        root.addView(top, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (AuthRegisterViewConfig c : views.values()) {
            c.view.setOnClickListener(v -> c.customInterface.onClick(context));
            root.addView(c.view);
        }
        dialog.setContentView(root);
        return dialog;
    }

    public void quitLoginPage() {
        if (page != null) page.dismiss();
        page = null;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
        views.clear();
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        views.put(name, config);
    }

    /**
     * The layout is dropped, so the page never shows it, unlike the SDK, which draws it on the
     * auth page.
     */
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }
}

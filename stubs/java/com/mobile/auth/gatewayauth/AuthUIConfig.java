// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The auth page's look, kept by setter name (no page is drawn by the stand-in). */
public class AuthUIConfig {
    public final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setStatusBarUIFlag(int v) { return put("statusBarUIFlag", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setNumberSizeDp(int v) { return put("numberSizeDp", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setSloganText(String v) { return put("sloganText", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganTextSizeDp(int v) { return put("sloganTextSizeDp", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnMarginLeftAndRight(int v) { return put("logBtnMarginLeftAndRight", v); }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return put("logBtnBackgroundDrawable", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnTextSizeDp(int v) { return put("logBtnTextSizeDp", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setCheckboxHidden(boolean v) { return put("checkboxHidden", v); }
        public Builder setUncheckedImgDrawable(Drawable v) { return put("uncheckedImgDrawable", v); }
        public Builder setCheckedImgDrawable(Drawable v) { return put("checkedImgDrawable", v); }
        public Builder setPrivacyBefore(String v) { return put("privacyBefore", v); }
        public Builder setPrivacyEnd(String v) { return put("privacyEnd", v); }
        public Builder setVendorPrivacyPrefix(String v) { return put("vendorPrivacyPrefix", v); }
        public Builder setVendorPrivacySuffix(String v) { return put("vendorPrivacySuffix", v); }
        public Builder setAppPrivacyOne(String a, String b) { return put("appPrivacyOne", Arrays.asList(a, b)); }
        public Builder setAppPrivacyTwo(String a, String b) { return put("appPrivacyTwo", Arrays.asList(a, b)); }
        public Builder setAppPrivacyColor(int a, int b) { return put("appPrivacyColor", Arrays.asList(a, b)); }
        public Builder setWebNavColor(int v) { return put("webNavColor", v); }
        public Builder setWebNavTextColor(int v) { return put("webNavTextColor", v); }
        public Builder setWebNavTextSizeDp(int v) { return put("webNavTextSizeDp", v); }
        public Builder setWebNavReturnImgDrawable(Drawable v) { return put("webNavReturnImgDrawable", v); }
        public Builder setWebViewStatusBarColor(int v) { return put("webViewStatusBarColor", v); }
        public Builder setPageBackgroundPath(String v) { return put("pageBackgroundPath", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setScreenOrientation(int v) { return put("screenOrientation", v); }
        public Builder setAuthPageActIn(String a, String b) { return put("authPageActIn", Arrays.asList(a, b)); }
        public Builder setAuthPageActOut(String a, String b) { return put("authPageActOut", Arrays.asList(a, b)); }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}

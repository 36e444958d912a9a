// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/** The auth page's look: the stand-in's page shows the login button text and the privacy line; the rest is ignored. */
public class AuthUIConfig {
    String logBtnText, privacyBefore, privacyEnd, appPrivacyOne, appPrivacyTwo;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        /**
         * Like most setters here, this returns without storing its argument. Only the login text,
         * the two privacy strings and the first argument of setAppPrivacyOne/Two are kept, whereas
         * the SDK's builder applies each setting to its auth page.
         */
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberSizeDp(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganText(String v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setSloganTextSizeDp(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnTextSizeDp(int v) { return this; }
        public Builder setLogBtnText(String v) { config.logBtnText = v; return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { return this; }
        public Builder setCheckedImgDrawable(Drawable v) { return this; }
        public Builder setPrivacyBefore(String v) { config.privacyBefore = v; return this; }
        public Builder setPrivacyEnd(String v) { config.privacyEnd = v; return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        /**
         * The second argument is dropped; in the SDK it is the URL of the policy that the first
         * argument names.
         */
        public Builder setAppPrivacyOne(String a, String b) { config.appPrivacyOne = a; return this; }
        public Builder setAppPrivacyTwo(String a, String b) { config.appPrivacyTwo = a; return this; }
        public Builder setAppPrivacyColor(int a, int b) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setWebNavTextColor(int v) { return this; }
        public Builder setWebNavTextSizeDp(int v) { return this; }
        public Builder setWebNavReturnImgDrawable(Drawable v) { return this; }
        public Builder setWebViewStatusBarColor(int v) { return this; }
        public Builder setPageBackgroundPath(String v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setAuthPageActIn(String a, String b) { return this; }
        public Builder setAuthPageActOut(String a, String b) { return this; }

        public AuthUIConfig create() {
            return config;
        }
    }
}

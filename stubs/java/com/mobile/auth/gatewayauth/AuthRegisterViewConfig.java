// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A custom view for the auth page (no page is drawn by the stand-in). */
public class AuthRegisterViewConfig {
    public final View view;
    public final int rootViewId;
    public final CustomInterface customInterface;

    private AuthRegisterViewConfig(Builder b) {
        view = b.view;
        rootViewId = b.rootViewId;
        customInterface = b.customInterface;
    }

    public static class Builder {
        private View view;
        private int rootViewId;
        private CustomInterface customInterface;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}

// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A custom view for the auth page (no page is drawn by the stand-in). */
public class AuthRegisterViewConfig {
    public static class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}

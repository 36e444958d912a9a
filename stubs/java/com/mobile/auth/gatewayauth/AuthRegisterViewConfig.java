// Stand-in for the Aliyun number-auth SDK (not served): reports the number named by system property stub.aliyun.phone.
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A custom view for the auth page: shown on it, a tap calls its CustomInterface. */
public class AuthRegisterViewConfig {
    View view;
    CustomInterface customInterface;

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            config.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return config;
        }
    }
}

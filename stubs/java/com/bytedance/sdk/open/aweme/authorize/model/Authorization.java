// Stand-in for the Douyin OpenSDK (not served): authorises the identity named by system property stub.douyin.openid.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request {
        public String scope;
    }

    /** errorCode 0 = authorised, authCode set; otherwise errorMsg says why. */
    public static class Response extends BaseResp {
        public String authCode;
    }
}

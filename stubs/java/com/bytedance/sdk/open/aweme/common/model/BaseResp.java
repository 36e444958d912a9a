// Stand-in for the Douyin OpenSDK (not served): authorises the identity named by system property stub.douyin.openid.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;
    public String errorMsg;
}

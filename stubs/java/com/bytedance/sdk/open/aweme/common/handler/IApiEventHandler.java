// Stand-in for the Douyin OpenSDK (not served): authorises the identity named by system property stub.douyin.openid.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onResp(BaseResp resp);
}

/*
 * Starts a WeChat Pay request as soon as an instance is built. It registers the app id with the
 * SDK, copies the prepay fields of OrderPayVo one by one into a PayReq, and sends it with the
 * caller's extData attached.
 */
package com.syrotra.www.module.utils;

import android.content.Context;

import com.syrotra.www.module.home.vo.OrderPayVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：构造即发起。结果由 wxapi/WXPayEntryActivity 接收，extData 原样带回。
 */
public class WXPayUtil {
    /*须与 WXPayEntryActivity 注册的 appId 相同*/
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public WXPayUtil(Context context, OrderPayVo vo, String extData) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        // Registration comes before sendReq so that the SDK links the request to this app id.
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = vo.appid;
        req.partnerId = vo.partnerid;
        req.prepayId = vo.prepayid;
        req.packageValue = vo.packageValue;
        req.nonceStr = vo.nonce_str;
        req.timeStamp = vo.timestamp;
        req.sign = vo.sign;
        req.extData = extData;
        api.sendReq(req);
    }
}

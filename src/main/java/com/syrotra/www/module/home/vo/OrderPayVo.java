package com.syrotra.www.module.home.vo;

import com.google.gson.annotations.SerializedName;
import com.sky.wrapper.core.model.BaseVo;

/**
 * 下单后的支付参数。appid 不为空时走微信支付，否则 nonce_str 为支付宝订单串。
 */
public class OrderPayVo extends BaseVo {
    public String appid;
    public String partnerid;
    public String prepayid;
    /*接口字段名 package 是 Java 关键字*/
    @SerializedName("package")
    public String packageValue;
    public String nonce_str;
    public String timestamp;
    public String sign;
}

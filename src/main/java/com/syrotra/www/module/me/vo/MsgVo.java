/*
 * Captcha answer: the verification key and code that RegisterActivity stores and displays.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 短信验证码
 */
public class MsgVo extends BaseVo {
    public String verification_key;
    public String verification_code;
}

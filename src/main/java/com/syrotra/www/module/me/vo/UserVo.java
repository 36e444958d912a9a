/*
 * Login answer holding a user-info bean and a JWT bean; the access token sits at jwt.access_token
 * and the phone at user_info.phone.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 登录结果。user_info 为空表示微信账号未绑定手机号。
 */
public class UserVo extends BaseVo {
    public UserInfoBean user_info;
    public JwtBean jwt;

    public static class UserInfoBean {
        public String phone;
    }

    public static class JwtBean {
        public String access_token;
    }
}

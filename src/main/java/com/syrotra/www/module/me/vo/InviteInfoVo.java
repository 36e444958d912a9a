/*
 * Holds the user's invite code and invite link as strings.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class InviteInfoVo extends BaseVo {

    public String invite_code;
    public String invite_url;
}

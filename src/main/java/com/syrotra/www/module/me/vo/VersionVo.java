/*
 * Version-check answer with build code, update notes and download URL; is_forced chooses between a
 * cancellable and a forced update.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 最新版本
 */
public class VersionVo extends BaseVo {
    public int build_code;
    /*0可取消 1强制更新*/
    public int is_forced;
    public String content;
    public String no;
    public String file_url;
}

/*
 * Plain holder of two public string fields, with no behaviour of its own.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 协议内容（html），type 为请求的协议类型
 */
public class ProtocolVo extends BaseVo {
    public String type;
    public String content;
}

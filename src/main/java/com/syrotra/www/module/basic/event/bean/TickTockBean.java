/*
 * Plain data holder filled from an SDK authorization response.
 */
package com.syrotra.www.module.basic.event.bean;

/**
 * 抖音授权结果
 */
public class TickTockBean {

    /**
     * 0 成功
     */
    public int errorCode;
    public String code;
    public String errorMsg;
}

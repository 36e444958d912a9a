/*
 * EventBus event object: receivers compare the integer sign code, and data carries an optional
 * payload.
 */
package com.syrotra.www.module.basic.event;

/**
 * 账户、订单等变化的事件
 */
public class AccountChanged {

    public int sign;
    /**
     * 附带的数据
     */
    public Object data;

    public AccountChanged(int sign) {
        this.sign = sign;
    }

    public AccountChanged(int sign, Object data) {
        this.sign = sign;
        this.data = data;
    }
}

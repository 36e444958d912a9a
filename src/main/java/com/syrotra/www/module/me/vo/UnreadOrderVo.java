/*
 * Holds five int counters named broadcast, finish, settlement, end and examine.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UnreadOrderVo extends BaseVo {

    public int broadcast;
    public int finish;
    public int settlement;
    public int end;
    public int examine;
}

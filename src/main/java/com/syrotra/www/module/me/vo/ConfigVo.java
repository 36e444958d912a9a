/*
 * Response model holding one value object that carries an integer status switch.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class ConfigVo extends BaseVo {
    public ValueBean value;

    public static class ValueBean {
        /*1 开启新课推荐*/
        public int status;
    }
}

/*
 * Filter option holder with two shapes, each built by its own constructor.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 排序项（key 文字，value 排序值）或佣金比例区间（min/max，-1 表示不限）
 */
public class TempBean extends BaseVo {
    public String key;
    public String value;
    public int min;
    public int max;

    /**
     * Leaves min and max at 0.
     */
    public TempBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves value null.
     */
    public TempBean(String key, int min, int max) {
        this.key = key;
        this.min = min;
        this.max = max;
    }
}

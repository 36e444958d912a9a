/*
 * Grid cell model; the two-argument constructor leaves id null, and the three-argument one chains
 * to it and then sets id.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 图片宫格的一项；isAdd 为末尾的添加按钮
 */
public class GridImageVo extends BaseVo {
    public boolean isAdd;
    public String path;
    public String id;

    public GridImageVo(boolean isAdd, String path) {
        this.isAdd = isAdd;
        this.path = path;
    }

    public GridImageVo(boolean isAdd, String path, String id) {
        this(isAdd, path);
        this.id = id;
    }
}

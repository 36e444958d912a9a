package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 分页列表：第 page 页，共 total 条，list 为本页
 */
public class PageVo<T> extends BaseVo {

    public int page;
    public int total;
    public List<T> list;
}

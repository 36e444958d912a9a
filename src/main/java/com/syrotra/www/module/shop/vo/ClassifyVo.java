/*
 * Holds a list of DataBean category rows and overrides two BaseVo hooks so that a list can be
 * handed in: elementType reports DataBean, and setDataList stores the list.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class ClassifyVo extends BaseVo {

    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // The cast is unchecked, so elements are only checked when they are read as DataBean.
        data = (List<DataBean>) list;
    }

    public static class DataBean {
        public int id;
        public String type;
        public int parent_id;
        public String name;
        public String desc;
        public int image;
        public int sort;
        public String create_time;
        public String update_time;
        public int status;
        public String image_url;
    }
}

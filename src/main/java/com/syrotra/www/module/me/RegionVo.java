/*
 * Holds a list of region entries; elementType tells the base class to build DataBean items, and
 * setDataList casts the list it receives into data.
 */
package com.syrotra.www.module.me;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class RegionVo extends BaseVo {

    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        data = (List<DataBean>) list;
    }

    public static class DataBean {

        public String name;
        public int code;
        public int parent_code;
        public int level;
    }
}

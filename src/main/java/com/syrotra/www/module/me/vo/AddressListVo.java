/*
 * Wraps a list of AddressBean records that is filled through the two overridden BaseVo hooks.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class AddressListVo extends BaseVo {
    public List<AddressBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        // The cast is unchecked, so any wrong element type surfaces only when an element is read
        // as AddressBean.
        data = (List<AddressBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return AddressBean.class;
    }
}

/*
 * Wraps a list of member order records that is filled through the two overridden BaseVo hooks.
 * Each DataBean holds one membership purchase, with its type, price, payment details, expiry times
 * and status, each with a display text.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class MemberOrderVo extends BaseVo {
    public List<DataBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        // The cast is unchecked, so the list is expected to hold DataBean objects.
        data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    public static class DataBean {

        public int id;
        public int user_id;
        public String no;
        public String type;
        public String price;
        /**
         * pay_money is a double, while price and origin_price are strings.
         */
        public double pay_money;
        public String pay_type;
        public String pay_time;
        public String expired_time;
        public String create_time;
        public String update_time;
        public int status;
        public String origin_expired_time;
        public String origin_price;
        public String pay_type_text;
        public String type_text;
        public String status_text;
    }
}

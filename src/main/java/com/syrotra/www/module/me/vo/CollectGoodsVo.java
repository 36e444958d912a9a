/*
 * Holds one page of collected goods. total, page and page_rows describe the paging, and list holds
 * one ListBean per collected item, linking the collect record, the user and the product.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class CollectGoodsVo extends BaseVo {

    public int total;
    public int page;
    public int page_rows;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String no;
        public String name;
        public int status;
        public String update_time;
        public String create_time;
        public int image;
        public int user_collect_id;
        public int user_id;
        public int product_id;
        public String image_url;
        /**
         * price, commission and the rate text are kept as strings, not numbers.
         */
        public String price;
        public String commission;
        public String commission_rate_text;
    }
}

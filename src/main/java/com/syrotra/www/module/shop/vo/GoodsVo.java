/*
 * Holds a paged list of products: the ints page, page_rows and total sit beside list. Each
 * ListBean row carries the same product fields as the detail record, with prices and commission
 * values kept as strings.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsVo extends BaseVo {

    public int page;
    public int page_rows;
    public int total;
    public List<ListBean> list;

    /**
     * Unlike the detail record, a row has no is_collect or product_image, but it does carry
     * commission_rate_text and commission.
     */
    public static class ListBean {
        public int id;
        public String no;
        public int cate_id;
        public String name;
        public String desc;
        public int image;
        public String price;
        public String market_price;
        public String content;
        public int sort;
        public String create_time;
        public String update_time;
        public int status;
        public String promote_type;
        public String discount_type;
        public String dou_url;
        public String discount_url;
        public String discount_start_time;
        public String discount_end_time;
        public String discount_name;
        public String purchase_condition;
        public String benefit_desc;
        public int is_recommend;
        public int special_cate_id;
        public String image_url;
        public String commission_rate;
        public String commission_rate_text;
        public String commission;
    }
}

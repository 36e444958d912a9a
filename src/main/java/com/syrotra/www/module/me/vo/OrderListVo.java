/*
 * Holds one page of the user's orders. It has the paging counters, an unread count and a list of
 * ListBean entries with the product, the chosen attribute value, the sales figures, the sale
 * window and an int status with its display text.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class OrderListVo extends BaseVo {

    public int total;
    public int page;
    public int page_rows;
    /**
     * unread is one count for the whole response, not a value per entry.
     */
    public int unread;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String no;
        public String product_no;
        public String desc;
        public String price;
        public String attr_item_value_name;
        public String attr_item_value_price;
        public String product_name;
        public int status;
        public String status_text;
        public int image;
        public int product_id;
        /**
         * sales is an int, while sales_amount and the prices are strings.
         */
        public int sales;
        public String sales_amount;
        public String sale_start_time;
        public String sale_end_time;
        public String image_url;
    }
}

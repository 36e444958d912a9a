/*
 * Describes one goods order in full. It holds the recipient contact and address, the price and
 * sales figures, the express shipping data, a run of timestamps kept as strings, and an int status
 * with its display text. log holds one LogBean whose ContentBean carries a status and remark, and
 * order_product lists the products of the order with their pricing, discount and chosen
 * attribute-value fields.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsOrderDetailVo extends BaseVo {

    public int id;
    public int user_id;
    public String no;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public String price;
    public int sales;
    public String sales_amount;
    public String express_no;
    public String express_name;
    public String expire_time;
    public String real_expire_time;
    public String settle_time;
    public String check_time;
    public String return_time;
    public String express_time;
    public String create_time;
    public String update_time;
    public int status;
    public String status_text;
    public int is_read;
    public String sale_start_time;
    public String sale_end_time;

    /**
     * A single log entry, not a list; its content is a nested object rather than plain text.
     */
    public LogBean log;
    /**
     * Each entry repeats the product's own data and points back to this order through order_id.
     */
    public List<OrderProductBean> order_product;

    public static class LogBean{

        public int id;
        public int order_id;
        public String step;
        public ContentBean content;
        public String create_time;
        public String update_time;

        public static class ContentBean{
            public int status;
            public String remark;
        }
    }

    public static class OrderProductBean {

        public int id;
        public String no;
        public String name;
        public int cate_id;
        public String dou_url;
        public String desc;
        public String price;
        public String market_price;
        public int image;
        public int is_recommend;
        public int special_cate_id;
        public String create_time;
        public String update_time;
        public String image_url;
        public int order_id;
        public String purchase_condition;
        public String promote_type;
        public String benefit_desc;
        public String discount_name;
        public String discount_type;
        public String discount_url;
        public String discount_start_time;
        public String discount_end_time;
        public String commission_rate;
        public String content;
        /**
         * The chosen attribute value is kept three ways: its id, its name and its price as text.
         */
        public int attr_item_value_id;
        public String attr_item_value_name;
        public String attr_item_value_price;
    }


}

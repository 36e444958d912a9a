/*
 * Holds a single product's detail as public fields. Some raw values come with display text
 * (promote_type_text, commission_rate_text), and the record adds is_collect and commission. Extra
 * pictures are listed in product_image.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsDetailVo extends BaseVo {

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
    public String promote_type_text;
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
    public int is_collect;
    public String commission_rate;
    public String commission_rate_text;
    public String commission;
    public List<ProductImageBean> product_image;

    /**
     * Each entry links back to its product through product_id and gives the picture both as an int
     * image and as an image_url string.
     */
    public static class ProductImageBean {
        public int id;
        public int product_id;
        public int image;
        public String image_url;
    }
}

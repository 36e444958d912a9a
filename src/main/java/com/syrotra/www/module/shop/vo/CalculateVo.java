/*
 * Holds one product record as public fields. Money values such as price, market_price, rest_quota
 * and commission_rate are kept as strings, and so are times. The picture appears both as an int
 * image and as an image_url string. It also carries an attr_item_value_id, an AddressBean and a
 * list of AttrItemBean pairs.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.module.me.vo.AddressBean;

import java.util.List;

public class CalculateVo extends BaseVo {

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
    public String rest_quota;
    public int attr_item_value_id;
    public AddressBean address;
    public String new_rest_quota;
    public String commission_rate;
    public List<AttrItemBean> attr_item;

    /**
     * Pairs an attribute's attr_name with the name chosen for it.
     */
    public static class AttrItemBean {
        public String attr_name;
        public String name;
    }

}

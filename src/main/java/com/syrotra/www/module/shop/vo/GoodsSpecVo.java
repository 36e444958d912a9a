/*
 * Holds a product's specification data. The product_attr groups each list their
 * ProductAttrItemBean options, and each product_attr_item_value entry ties a product_attr_item_ids
 * string to a price, status and item_name.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsSpecVo extends BaseVo {

    public List<ProductAttrBean> product_attr;
    public List<ProductAttrItemValueBean> product_attr_item_value;

    public static class ProductAttrBean {
        public int id;
        public String name;
        public List<ProductAttrItemBean> product_attr_item;

        public static class ProductAttrItemBean {
            public int id;
            public String name;
            public int product_attr_id;
        }
    }

    public static class ProductAttrItemValueBean {
        public int id;
        /**
         * Kept as one string, and this class does not split it.
         */
        public String product_attr_item_ids;
        public String price;
        public int status;
        public String item_name;
    }
}

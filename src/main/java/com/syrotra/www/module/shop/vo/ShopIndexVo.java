/*
 * Holds the shop's front-page data as two lists: banner_list of BannerListBean and cate_list of
 * CateListBean. Each banner carries a target_id, target_type and target_url alongside its images.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class ShopIndexVo extends BaseVo {

    public List<BannerListBean> banner_list;
    public List<CateListBean> cate_list;

    public static class BannerListBean {
        public int id;
        public String type;
        public String name;
        public String title;
        public String desc;
        public int image;
        public int target_id;
        public String target_type;
        public String target_url;
        public int is_upload;
        public int sort;
        public String create_time;
        public String update_time;

        public String image_url;
        public String module_image_url;

        public int status;

    }

    /**
     * Unlike BannerListBean, this class extends BaseVo.
     */
    public static class CateListBean extends BaseVo {
        public int parent_id;
        public String name;
        public String type;
        public String desc;
        public String image_url;
        public int image;
        public int sort;
        public String create_time;
        public String update_time;
        public int status;
        public int id;
        public int module_image;

        public String module_image_url;

        /**
         * Declared because adding the four-argument constructor removes Java's implicit
         * no-argument one.
         */
        public CateListBean() {
        }

        /**
         * Sets only id, name, desc and module_image_url; every other field keeps its default of 0
         * or null.
         */
        public CateListBean(int id, String name, String desc, String module_image_url) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.module_image_url = module_image_url;
        }
    }
}

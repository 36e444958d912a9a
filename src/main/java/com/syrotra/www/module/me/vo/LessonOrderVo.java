package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * GET api/home/v1/lesson/order-list（分页）
 */
public class LessonOrderVo extends BaseVo {

    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String no;
        public int lesson_id;
        public String lesson_name;
        public String image_url;
        public double pay_money;
        public int status;
        public String status_text;
        public String create_time;
    }
}

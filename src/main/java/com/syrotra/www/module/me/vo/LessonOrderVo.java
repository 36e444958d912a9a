/*
 * One page of course orders. Each ListBean carries what MyOrderActivity renders, plus lesson_id
 * for opening the detail page.
 */
package com.syrotra.www.module.me.vo;

/**
 * GET api/home/v1/lesson/order-list（分页）
 */
public class LessonOrderVo extends PageVo<LessonOrderVo.ListBean> {

    public static class ListBean {

        public String no;
        public int lesson_id;
        public String lesson_name;
        public String image_url;
        public double pay_money;
        public String status_text;
        public String create_time;
    }
}

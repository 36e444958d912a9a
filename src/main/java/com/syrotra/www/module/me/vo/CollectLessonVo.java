/*
 * Holds one page of collected lessons. It has paging counters and a list of ListBean entries that
 * tie a collect record to a user and a lesson.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class CollectLessonVo extends BaseVo {

    public int total;
    public int page;
    public int page_rows;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * Lesson length is held both as separate hour and minute fields and as the separate int
         * duration below.
         */
        public int lesson_time_hour;
        public int lesson_time_minute;
        public int id;
        public String no;
        public String name;
        public String subtitle;
        public int section_number;
        public int image;
        public int status;
        public String create_time;
        public String update_time;
        public int is_free;
        public String image_url;
        public int user_collect_id;
        public int user_id;
        public int lesson_id;
        public int duration;
    }
}

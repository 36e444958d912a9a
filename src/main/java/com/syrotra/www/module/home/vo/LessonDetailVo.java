/*
 * Plain data holder for one lesson's details and its section list. Values are matched to the
 * response by field name, so renaming any field, including the underscore ones, breaks that match.
 * Each section bean carries its own id, video URL and learn status.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 课程详情。字段名与接口一致（驼峰与下划线混用）。
 */
public class LessonDetailVo extends BaseVo {
    public String name;
    public String subtitle;
    public String desc;
    public String lecturer;
    public String content;
    public String imageUrl;
    public String share_lesson_url;
    public double price;
    public double originPrice;
    public int buyStatus;
    public int isFree;
    public int is_collect;
    public int lesson_section_count;
    public int studyNum;
    public List<SectionListBean> sectionList;

    public static class SectionListBean {
        public int id;
        public String name;
        public String subtitle;
        public String video_url;
        /*0未学习 1已学习*/
        public int learn_status;
    }
}

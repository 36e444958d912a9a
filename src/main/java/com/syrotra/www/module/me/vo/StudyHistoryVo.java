/*
 * One page of learning records. ListBean fields are camelCase, unlike the order bean, and lessonId
 * opens the detail page.
 */
package com.syrotra.www.module.me.vo;

/**
 * GET api/home/v1/user/learn-log（分页）
 */
public class StudyHistoryVo extends PageVo<StudyHistoryVo.ListBean> {

    public static class ListBean {

        public int lessonId;
        public String lessonName;
        public String lessonSectionName;
        public String imageUrl;
        public String updateTime;
    }
}

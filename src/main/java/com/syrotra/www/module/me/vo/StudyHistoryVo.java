package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * GET api/home/v1/user/learn-log（分页）
 */
public class StudyHistoryVo extends BaseVo {

    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public int lessonId;
        public String lessonName;
        public int lessonSectionId;
        public String lessonSectionName;
        public String imageUrl;
        public String updateTime;
    }
}

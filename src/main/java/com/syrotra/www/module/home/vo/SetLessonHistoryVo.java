/*
 * Three strings: the section's video URL, its lesson name and its section name.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 记录学习历史后返回的当前小节
 */
public class SetLessonHistoryVo extends BaseVo {
    public String videoUrl;
    public String lessonName;
    public String lessonSectionName;
}

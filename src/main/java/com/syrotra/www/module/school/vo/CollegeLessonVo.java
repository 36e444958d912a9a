/*
 * Lesson detail fields shown by SchoolDetailActivity: name, description, HTML content, video URL
 * and poster image.
 */
package com.syrotra.www.module.school.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * GET api/home/v1/college/lesson-info
 */
public class CollegeLessonVo extends BaseVo {

    public String name;
    public String image_url;
    public String video_url;
    public String desc;
    public String content;
}

/*
 * Holds the signed-in user's profile. It combines account fields, login data and college level,
 * plus nested beans for the level details, membership, linked Douyin account, talent quotas and
 * the most recent learning record. ExamActivity stores a fresh instance through
 * WrapperApplication.setUserInfo after an exam is closed.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 用户数据
 */
public class UserInfoVo extends BaseVo {

    public int id;
    public String no;
    public String nickname;
    public int sex;
    public String avatar;
    public String real_name;
    public String email;
    public String address_info;
    public String phone;
    public int parent_id;
    public int is_ability_exam;
    public int college_level;
    public int status;
    public String last_login_ip;
    public String last_login_time;
    public String update_time;
    public String create_time;
    /**
     * Nested level details, while college_level above holds only the level number.
     */
    public College_level_infoBean college_level_info;
    public MemberInfoBean member_info;
    public int douyin_auth_status;
    /**
     * douyin_user_info holds the counts, and the auth status stays at the top level in
     * douyin_auth_status.
     */
    public DouyinInfoBean douyin_user_info;

    public int is_top_college_level;
    public TalentInfoBean talent_info;
    public LearnHistoryBean recent_learn_log;
    public int talent_status;

    public static class College_level_infoBean {

        public String name;
        public int level;
        public int image;
        public String image_url;
    }

    public static class MemberInfoBean {

        public int member_status;
        public String expired_time;
    }

    public static class DouyinInfoBean {

        public int works_number;
        public int fans_number;
        public int like_number;
        public String pull_time;
        public String open_id;
    }

    /**
     * Field names here are mostly camelCase, while lesson_section_sort uses underscores, so keys
     * differ in style within one bean.
     */
    public static class LearnHistoryBean {

        public int id;
        public int userId;
        public int lessonId;
        public String lessonName;
        public int lessonSectionId;
        public String lessonSectionName;
        public int status;
        public String createTime;
        public String updateTime;
        public int image;
        public String imageUrl;
        public int lesson_section_sort;
    }

    public static class TalentInfoBean {

        /**
         * All quota values here are doubles, unlike the string quotas in
         * UserDataVo.TalentDataBean.
         */
        public double finish_quota;
        public double freeze_quota;
        public int level;
        public double rest_quota;
        public double selection_quota;
    }
}

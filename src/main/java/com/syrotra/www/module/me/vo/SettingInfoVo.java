/*
 * Holds app-wide settings in three parts: company contact details, a set of parameters, and the
 * member fee options in member_fee. ExamActivity reads param_control.exam_url from this object to
 * build its exam address.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class SettingInfoVo extends BaseVo {

    public CompanyInfoBean company_info;
    public ParamControlBean param_control;
    public List<MonthBean> member_fee;

    public static class CompanyInfoBean {

        public String company_desc;
        public String project_desc;
        public String phone;
        public String customer_wechat;
        public String email;
        public String address;
        public String customer_qr_code;
    }

    public static  class MonthBean{

        /**
         * Here price and origin_price are doubles, while is_open is a string, not an int flag.
         */
        public double price;
        public String type;
        public String is_open;
        public double origin_price;
    }

    public static class ParamControlBean{

        /**
         * Every parameter is a string except wechat_login, which is an int, so numeric values such
         * as question counts must be parsed before use.
         */
        public  String ability_assessment_question_num;
        public  String index_recommend_lesson_num;
        public  String level_prefix;
        public  String share_lesson_url;
        public  String index_lesson_topic_num;
        public  String exam_url;
        public  String invite_url;
        public  String all_topic_icon;
        public  int wechat_login;
    }

}

/*
 * Holds an ability report response: exam time, score and total score, plus per-dimension rows in
 * knowledge_dimension_list.
 */
package com.syrotra.www.module.school.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class AbilityVo extends BaseVo {
    public String exam_time;
    public int score;
    public int total_score;
    public List<DataBean> knowledge_dimension_list;

    public static class DataBean {
        public int id;
        public String name;
        public String update_time;
        public String create_time;
        public String exam_time;
        public int image;
        public int kd_question_number;
        public int sort;
        public int status;
        public int right_answer_number;

        public DataBean() {
        }

        /**
         * Builds a row carrying only exam_time; with name null, ReportAdapter shows it as the
         * exam-time row.
         */
        public DataBean(String exam_time) {
            this.exam_time = exam_time;
        }
    }
}

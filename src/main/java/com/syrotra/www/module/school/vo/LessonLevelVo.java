/*
 * Course tree for the college page. The answer is a list of levels, and each level is an
 * expandable node holding its lessons, so SchoolAdapter can tell rows apart by class.
 */
package com.syrotra.www.module.school.vo;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 学院等级及其课程（列表数据）
 */
public class LessonLevelVo extends BaseVo {
    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        // Reports DataBean as the element class of the list this model carries.
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast: the list must hold only DataBean items, matching elementType.
        data = (List<DataBean>) list;
    }

    public static class DataBean extends BaseExpandNode {
        public int level;
        public String name;
        public String image_url;
        /*1 当前已解锁等级*/
        public int lock_status;
        public List<LessonBean> lesson;
        /*展开后的子节点，由 lesson 填充*/
        public List<BaseNode> child;

        @Override
        public List<BaseNode> getChildNode() {
            // Returns child as stored; it is null until assigned, so a level shows no lessons
            // before then.
            return child;
        }

        public static class LessonBean extends BaseNode {
            public int id;
            public String name;
            public int college_level_id;
            /*0等级不符 1学习中 2已学习*/
            public int learn_status;

            @Override
            public List<BaseNode> getChildNode() {
                // Lessons are leaves and have no child list.
                return null;
            }
        }
    }
}

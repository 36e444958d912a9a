/*
 * Registers one provider per row type and maps each node to its type by class. Level rows are
 * registered as full-span, and the adapter picks the provider whose type number matches.
 */
package com.syrotra.www.module.school.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.syrotra.www.module.school.vo.LessonLevelVo;

import java.util.List;

/**
 * 学院课程树：等级行（类型 1，占满整行）下挂课程（类型 2）
 */
public class SchoolAdapter extends BaseNodeAdapter {

    public SchoolAdapter() {
        super();
        addFullSpanNodeProvider(new SchoolFirstProvider());
        addNodeProvider(new SchoolSecondProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof LessonLevelVo.DataBean) {
            return 1;
        } else if (node instanceof LessonLevelVo.DataBean.LessonBean) {
            return 2;
        }
        // A node of any other class gets -1, which is neither of the two type numbers used here.
        return -1;
    }
}

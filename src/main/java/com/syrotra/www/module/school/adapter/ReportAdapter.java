/*
 * Binds report rows. A row with no name but an exam time becomes the exam-time row with a fixed
 * title; every other row shows its name and its right_answer_number count.
 */
package com.syrotra.www.module.school.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.school.vo.AbilityVo;

public class ReportAdapter extends BaseQuickAdapter<AbilityVo.DataBean, BaseRecyclerHolder> {

    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, AbilityVo.DataBean item) {
        if (TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.exam_time)) {
            holder.setText(R.id.tv_title, UIUtils.getString(getContext(), R.string.a_exam_time));
            holder.setText(R.id.tv_value, item.exam_time);
        } else {
            holder.setText(R.id.tv_title, item.name);
            // Concatenating with "" turns the int count into a String.
            holder.setText(R.id.tv_value, item.right_answer_number + "");
        }
    }
}

/*
 * Learning-record list built on LessonListActivity. It points the list at the learn-log endpoint
 * and StudyHistoryVo, shows each lesson with the section reached and the last update time, and
 * reloads when told that records changed.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;

import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.me.vo.StudyHistoryVo;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学习记录
 */
public class StudyHistoryActivity extends LessonListActivity<StudyHistoryVo.ListBean> {

    public static Intent getIntent(Context context) {
        return new Intent(context, StudyHistoryActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.scr_study_history;
    }

    @Override
    protected String getListUrl() {
        return "api/home/v1/user/learn-log";
    }

    @Override
    protected Class<StudyHistoryVo> getVoClass() {
        return StudyHistoryVo.class;
    }

    @Override
    protected int getLessonId(StudyHistoryVo.ListBean item) {
        // Gives the lesson id from the record to the detail page on tap.
        return item.lessonId;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, StudyHistoryVo.ListBean item) {
        holder.setImageManager(mActivity, R.id.iv_image, item.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        holder.setText(R.id.tv_name, item.lessonName);
        holder.setText(R.id.tv_info, String.format("%1$s%2$s", getString(R.string.scr_study_to_), item.lessonSectionName));
        // Unlike the order list, this binding leaves tv_status and tv_price of the shared row
        // layout untouched.
        holder.setText(R.id.tv_time, item.updateTime);
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        if (event.sign == 10014) { //学习记录有更新
            onRefresh();
        }
    }
}

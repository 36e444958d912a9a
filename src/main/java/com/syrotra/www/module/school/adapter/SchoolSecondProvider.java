/*
 * Renders lesson rows, view type 2, in the node-tree list, colouring the title and picking a
 * status icon from learn_status. Status 1 uses the playing icon with colorMain, 2 the played icon
 * with textLesser, and any other value the lock icon with textSuper.
 */
package com.syrotra.www.module.school.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.school.vo.LessonLevelVo;

public class SchoolSecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_school_second_provider;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        LessonLevelVo.DataBean.LessonBean entity = (LessonLevelVo.DataBean.LessonBean) item;
        helper.setText(R.id.tv_title, entity.name);
        // getTextColor yields a color resource id, which UIUtils.getColor resolves to the color
        // value that setTextColor expects.
        helper.setTextColor(R.id.tv_title, UIUtils.getColor(getTextColor(entity.learn_status)));
        helper.setImageResource(R.id.iv_status, getResId(entity.learn_status));
    }

    /**
     * Keep this in step with getTextColor so the icon and the text agree for each status.
     */
    private int getResId(int status) {
        if (status == 1) {
            return R.drawable.ic_lock_playing;
        } else if (status == 2) {
            return R.drawable.ic_lock_played;
        } else {
            return R.drawable.ic_lock;
        }
    }

    private int getTextColor(int status) {
        if (status == 1) {
            return R.color.colorMain;
        } else if (status == 2) {
            return R.color.textLesser;
        } else {
            return R.color.textSuper;
        }
    }
}

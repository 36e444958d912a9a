/*
 * Renders level rows, view type 1, in a node-tree list whose lesson rows use view type 2. The full
 * bind sets the title, study badge, logo and an arrow turned to match the node's expanded state. A
 * partial bind carrying payload 110 only animates that arrow, so the adapter can toggle a level
 * without rebinding the whole row.
 */
package com.syrotra.www.module.school.adapter;

import android.annotation.SuppressLint;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sky.wrapper.core.manager.ImageManager;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.utils.Helper;

import java.util.List;

public class SchoolFirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_school_first_provider;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        LessonLevelVo.DataBean entity = (LessonLevelVo.DataBean) item;
        try {
            // Without an open membership, the first level in the adapter's data hides its top line
            // and top spacer; any exception from that lookup is swallowed and leaves visibility as
            // it was.
            if (!WrapperApplication.isOpenMember()) {
                helper.setGone(R.id.v_top_line, getAdapter().getData().indexOf(item) == 0);
                helper.setGone(R.id.v_top, getAdapter().getData().indexOf(item) == 0);
            }
        } catch (Exception e) {

        }
        SettingInfoVo settingInfoVo = Helper.getConfigInfo();
        // The prefix comes from the config's level_prefix, or "L" when param_control is null;
        // level 3 named Basics gives "L3  Basics". The study badge shows only when lock_status is
        // 1.
        helper.setText(R.id.tv_title, String.format("%1$s%2$s  %3$s",
                settingInfoVo.param_control != null ? settingInfoVo.param_control.level_prefix : "L",
                entity.level, entity.name))
                .setImageResource(R.id.iv_arrow, R.drawable.ic_dot_up)
                .setGone(R.id.tv_study, !(entity.lock_status == 1));

        ImageManager.load(getContext(),
                (ImageView) helper.getView(R.id.iv_logo),
                entity.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);

        setArrowSpin(helper, item, false);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            // Payloads other than the Integer 110 leave the row as it is.
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, item, true);
            }
        }
    }

    /**
     * Expanded points the arrow at 0 degrees and collapsed at 180. The animated form turns over
     * 200 ms with deceleration; the other sets the angle at once, so a recycled view never keeps
     * the previous row's rotation.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode item, boolean isAnimate) {
        LessonLevelVo.DataBean entity = (LessonLevelVo.DataBean) item;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }
}

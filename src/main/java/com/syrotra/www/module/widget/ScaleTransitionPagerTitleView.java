/*
 * Pager tab title that adds scaling to the base colour transition. It shrinks toward mMinScale as
 * its page is left and grows back to full size as its page is entered.
 */
package com.syrotra.www.module.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale at enterPercent 0 to 1.0 at 1. With 0.85 and enterPercent 0.5,
        // scale is 0.85 + 0.15 × 0.5 = 0.925.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent); // mMinScale -> 1.0
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The mirror of onEnter: leavePercent 0 keeps 1.0 and leavePercent 1 reaches mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent); // 1.0 -> mMinScale
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * The value is not checked, and it applies from the next enter or leave callback.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}

/*
 * Lottie view that plays its animation when attached to a window and clears it when detached. A
 * flag skips a repeated attach or detach callback, so playback starts only once per attach.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LottieView extends LottieAnimationView {

    /**
     * True from an attach until the next detach; both window callbacks check it before acting.
     */
    private boolean isStarting = false;

    public LottieView(Context context) {
        super(context);
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 防止重复
        if (isStarting) {
            return;
        } else {
            isStarting = true;
        }

        playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 防止重复
        if (!isStarting) {
            return;
        } else {
            isStarting = false;
        }

        clearAnimation(); // 取消动画
    }
}

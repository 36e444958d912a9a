/*
 * Text view that applies a bundled font at construction and runs a duration-only animation whose
 * per-frame progress goes to a caller-supplied listener. startAnimTransformation stores the
 * listener, reuses one InnerAnimation and starts it on this view; InnerAnimation reads the outer
 * listener field on each frame. Detaching cancels the animation and drops it, so the next start
 * builds a new one.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sky.wrapper.utils.LogUtils;

public class AnimTextView extends AppCompatTextView {
    /**
     * Replaced on every start call; since frames read this field live, only the latest listener
     * receives steps.
     */
    AnimTransformationListener listener;
    InnerAnimation animation;

    /**
     * Forwards each animation step to the registered listener.
     */
    public class InnerAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (listener != null) {
                listener.applyTransformation(interpolatedTime, t);
            }
        }
    }

    public AnimTextView(@NonNull Context context) {
        super(context);
        setPeculiarText();
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPeculiarText();
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPeculiarText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    public void startAnimTransformation(final int duration, AnimTransformationListener listener) {
        this.listener = listener;
        // Built lazily once and reused across calls until the view is detached.
        if (animation == null) {
            animation = new InnerAnimation();
        }
        // Stops any run in progress, so calling again mid-run restarts from zero with the new
        // duration.
        animation.cancel();
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public void setPeculiarText() {
        // Called from every constructor; if the asset cannot be loaded, the error is logged and
        // the view keeps its default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeue.otf");
            setTypeface(typeface);
        } catch (Exception e) {
            LogUtils.e("AnimTextView-setPeculiarText:" + e.getMessage());
        }
    }

    public interface AnimTransformationListener {
        void applyTransformation(float interpolatedTime, Transformation t);
    }
}

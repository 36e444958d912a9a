/*
 * A four-tab bottom bar that inflates its layout, links each tab's Lottie view to the inner
 * BottomNavigation, and selects the first tab once the view has been posted. A click on a tab
 * frame (or setTabSelect with an index) marks that frame selected, flags only the matching Lottie
 * view, animates it, and then reports the index 0 to 3 to the listener. The animation state held
 * in oldView and oldAnim is shared across clicks, so each new selection first plays the previous
 * tab's enlargement backwards.
 */
package com.syrotra.www.module.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syrotra.www.R;

/**
 * 底部tab切换
 */
public class FloatTabBar extends FrameLayout implements View.OnClickListener {

    /**
     * The scale range for a tab icon: first is the resting scale and second is the enlarged one.
     * Their difference also sets how far the icon rises.
     */
    private Pair<Float, Float> mRang = new Pair<>(1.0f, 1.4f);
    private BottomNavigation mBottomNavigation;

    private OnTabSelectedListener onTabSelectedListener;

    private AutoLottieAnimationView lavOne;
    private AutoLottieAnimationView lavTwo;
    private AutoLottieAnimationView lavThree;
    private AutoLottieAnimationView lavFour;
    private FrameLayout flOne;
    private FrameLayout flTwo;
    private FrameLayout flThree;
    private FrameLayout flFour;


    public FloatTabBar(Context context) {
        this(context, null);
    }

    public FloatTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        bindViews();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_float_tab_bar, this, true);
        mBottomNavigation = view.findViewById(R.id.mBottomNavigation);
        this.lavOne = view.findViewById(R.id.lav_one);
        this.lavTwo = view.findViewById(R.id.lav_two);
        this.lavThree = view.findViewById(R.id.lav_three);
        this.lavFour = view.findViewById(R.id.lav_four);
        this.flOne = view.findViewById(R.id.fl_one);
        this.flTwo = view.findViewById(R.id.fl_two);
        this.flThree = view.findViewById(R.id.fl_three);
        this.flFour = view.findViewById(R.id.fl_four);

        this.flOne.setOnClickListener(this);
        this.flTwo.setOnClickListener(this);
        this.flThree.setOnClickListener(this);
        this.flFour.setOnClickListener(this);

    }


    private void bindViews() {
        mBottomNavigation.bindView(lavOne);
        mBottomNavigation.bindView(lavTwo);
        mBottomNavigation.bindView(lavThree);
        mBottomNavigation.bindView(lavFour);
        // Posting delays the first selection until the views have a laid-out size, which
        // onNavClick needs to get a height. The listener only hears this first 0 if it was set
        // before the post runs.
        mBottomNavigation.post(() -> {
            onClick(flOne);
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch follows the same order: update the frame selection, animate, then notify.
        // Ids other than the four frames are ignored.
        switch (view.getId()) {
            case R.id.fl_one:
                setTabSelect(view);
                onNavClick(lavOne);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(0);
                }
                break;
            case R.id.fl_two:
                setTabSelect(view);
                onNavClick(lavTwo);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(1);
                }
                break;
            case R.id.fl_three:
                setTabSelect(view);
                onNavClick(lavThree);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(2);
                }
                break;
            case R.id.fl_four:
                setTabSelect(view);
                onNavClick(lavFour);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(3);
                }
                break;
        }
    }

    private void setTabSelect(View view) {
        flOne.setSelected(view == flOne);
        flTwo.setSelected(view == flTwo);
        flThree.setSelected(view == flThree);
        flFour.setSelected(view == flFour);

    }

    /**
     * The Lottie view that was last enlarged, and the animator that enlarged it. Its update
     * listener still points at that view, so reversing it shrinks the old tab.
     */
    private LottieAnimationView oldView;
    private ValueAnimator oldAnim;

    /**
     * 动画效果
     */
    public void onNavClick(LottieAnimationView v) {

        lavOne.setAllSelect(lavOne == v);
        lavTwo.setAllSelect(lavTwo == v);
        lavThree.setAllSelect(lavThree == v);
        lavFour.setAllSelect(lavFour == v);
        // Tapping the tab that is already enlarged does not start a new animation. The selection
        // flags above are still applied.
        if (v.equals(oldView)) {
            return;
        }
        if (null != oldAnim) {
            // While the previous animation is still running, no reverse and no new animation
            // happen. The selection flags and the caller's listener callback still go ahead.
            if (oldAnim.isRunning()) {
                return;
            }
            // The reverse is shorter and linear, so the old tab settles in 200 ms without
            // overshooting.
            oldAnim.setDuration(200);
            oldAnim.setInterpolator(new LinearInterpolator());
            oldAnim.reverse();
        }
        float startY = v.getY();
        // For example, a 100 px tall icon gives 100 × (1.4 − 1.0) = 40 px.
        final float upDistance = v.getHeight() * (mRang.second - mRang.first);
        oldAnim = ValueAnimator.ofFloat(mRang.first, mRang.second).setDuration(400);
        // A tension of 3 lets the scale go past 1.4 for a moment before it settles. The lift
        // overshoots with it.
        oldAnim.setInterpolator(new OvershootInterpolator(3));
        oldAnim.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            v.setScaleX(scale);
            v.setScaleY(scale);
            // The offset grows with the scale. At scale 1.4 the icon sits 40 × 0.4 = 16 px above
            // startY, and at 1.0 it returns to startY.
            v.setY(startY - (upDistance * (scale - 1)));
        });
        oldAnim.start();
        // This is recorded only after a new animation starts, so the next click reverses this tab.
        oldView = v;

    }


    public interface OnTabSelectedListener {

        void onTabSelected(int pos);

    }

    /**
     * A null value turns notifications off, because every call site checks for null.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        onTabSelectedListener = l;
    }

    /**
     * 设置选中项 0,1,2,3
     */
    public void setTabSelect(int pos) {

        // This goes through onClick, so the animation and the listener fire just as for a tap.
        // Indexes outside 0 to 3 do nothing.
        switch (pos) {
            case 0:
                onClick(flOne);
                break;
            case 1:
                onClick(flTwo);
                break;
            case 3:
                onClick(flFour);
                break;
            case 2:
                onClick(flThree);
                break;
        }
    }

}

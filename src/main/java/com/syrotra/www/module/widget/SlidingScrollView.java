/*
 * Reports each scroll change of the ScrollView to one optional listener once the base class has
 * handled it. Setting a new listener replaces the old one, and passing null turns reporting off.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView，t 为当前纵向滚动距离
 */
public class SlidingScrollView extends ScrollView {
    private OnSlidingChangedListener onSlidingChangedListener;

    public SlidingScrollView(Context context) {
        super(context);
    }

    public SlidingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onSlidingChangedListener != null) {
            onSlidingChangedListener.onSlidingChanged(l, t, oldl, oldt);
        }
    }

    public void setOnSlidingChanged(OnSlidingChangedListener listener) {
        this.onSlidingChangedListener = listener;
    }

    /**
     * t minus oldt gives the step and its sign gives the direction: t 120 after oldt 80 means 40
     * px further down, while a negative result means scrolling back up.
     */
    public interface OnSlidingChangedListener {
        void onSlidingChanged(int l, int t, int oldl, int oldt);
    }
}

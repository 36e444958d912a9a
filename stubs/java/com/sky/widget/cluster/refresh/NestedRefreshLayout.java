// Stand-in for the app maker's com.sky framework (not published): pull-to-refresh around any single child.
package com.sky.widget.cluster.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sky.widget.utils.DensityUtils;

public class NestedRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar header;
    private final int touchSlop, trigger;
    private OnRefreshListener listener;
    private boolean refreshing, dragging;
    private float startY;

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = DensityUtils.dp2px(context, 64);
        int size = DensityUtils.dp2px(context, 36);
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(header);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 结束刷新；未在刷新时调用无影响 */
    public void refreshFinish() {
        refreshing = false;
        header.setVisibility(GONE);
        header.setTranslationY(0);
    }

    private static boolean canScrollUp(View v) {
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(g.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && canScrollUp(getChildAt(i))) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || contentCanScrollUp()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - startY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        float dy = (ev.getY() - startY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(dy > 0 ? VISIBLE : GONE);
                header.setTranslationY(Math.min(dy, trigger * 1.5f));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= trigger) {
                    refreshing = true;
                    header.setTranslationY(trigger / 2f);
                    if (listener != null) listener.onRefresh();
                } else {
                    refreshFinish();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Forwards each scroll change of the WebView to one optional listener after the base handling has
 * run. The listener gets the new and old horizontal (l) and vertical (t) scroll offsets in pixels.
 * Setting a listener replaces the previous one, and null stops the callbacks.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的 WebView
 */
public class RollingWebView extends WebView {
    private OnCustomScrollChangeListener onCustomScrollChangeListener;

    public RollingWebView(Context context) {
        super(context);
    }

    public RollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangeListener != null) {
            onCustomScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.onCustomScrollChangeListener = listener;
    }

    /**
     * Example: scrolling 40 px down from the top gives l 0, t 40, oldl 0 and oldt 0.
     */
    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

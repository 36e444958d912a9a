/*
 * Extends AppCompatTextView with a single shortcut for setting compound drawables at their
 * intrinsic size. The three constructors only pass through to the base, so the view can be made in
 * code or inflated from XML, with or without a style attribute.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带四周图标的 TextView
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按图片原始尺寸设置左上右下图标，传 null 清除该侧
     */
    public void setDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}

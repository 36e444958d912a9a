// Stand-in for the app maker's com.sky framework (not published): id-based setters over an inflated view.
package com.sky.wrapper.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.wrapper.core.manager.ImageManager;

public class ViewHelper {
    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) root.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    /** 带下划线的文字 */
    public void setTextLine(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setOnClickListener(View.OnClickListener l, int... ids) {
        for (int id : ids) getView(id).setOnClickListener(l);
    }

    public void setOnClickListener(int id, View.OnClickListener l) {
        getView(id).setOnClickListener(l);
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener l) {
        getView(id).setOnLongClickListener(l);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewGone(int id) {
        getView(id).setVisibility(View.GONE);
    }

    public void setViewScroll(int id) {
        ((TextView) getView(id)).setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setImageBitmap(int id, Bitmap bm) {
        ((ImageView) getView(id)).setImageBitmap(bm);
    }

    /** 背景为帧动画时直接播放 */
    public void setBackgroundRes(int id, int resId) {
        View v = getView(id);
        v.setBackgroundResource(resId);
        if (v.getBackground() instanceof AnimationDrawable) ((AnimationDrawable) v.getBackground()).start();
    }

    public void setImageManager(Context ctx, int id, String url) {
        ImageManager.load(ctx, (ImageView) getView(id), url);
    }

    public void setImageManager(Context ctx, int id, String url, int placeholderRes, int errorRes) {
        ImageManager.load(ctx, (ImageView) getView(id), url, placeholderRes, errorRes);
    }
}

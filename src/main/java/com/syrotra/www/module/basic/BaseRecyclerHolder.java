/*
 * Adds two chainable setters to the adapter library's view holder for list items: one loads a
 * remote image through ImageManager, and the other shows text with a strike-through line.
 */
package com.syrotra.www.module.basic;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sky.wrapper.core.manager.ImageManager;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }

    /**
     * 加载网络图片
     */
    public BaseRecyclerHolder setImageManager(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        ImageManager.load(context, getView(viewId), url, placeholder, error);
        return this;
    }

    /**
     * 带删除线的文字（原价）
     */
    public BaseRecyclerHolder setTextDelete(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        // setFlags replaces every existing paint flag with these two, so only strike-through and
        // anti-aliasing stay set on this view.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return this;
    }
}

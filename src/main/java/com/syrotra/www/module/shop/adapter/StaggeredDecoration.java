/*
 * Adds spacing around the items of a two-column grid so that the outer edges and the middle gap
 * come out equal. With a header, position 0 gets no offset and the columns alternate from position
 * 1.
 */
package com.syrotra.www.module.shop.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.wrapper.utils.LogUtils;

public class StaggeredDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offset in pixels for the outer edges and the bottom. Each side of the middle gap gets half
     * of it.
     */
    private int space;
    private boolean isHaveHeader;

    //默认没有头
    public StaggeredDecoration(int space) {
        this.space = space;
        isHaveHeader = false;
    }

    public StaggeredDecoration(int space, boolean isHaveHeader) {
        this.space = space;
        this.isHaveHeader = isHaveHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position, so the column is inferred from parity alone rather than from
        // the layout's span.
        int position = parent.getChildLayoutPosition(view);
        if (isHaveHeader) {
            if (position != 0) {
                setMarginWithHeader(position, outRect);
            }
        } else {
            setMarginWithoutHeader(position, outRect);
        }
    }


    //有顶部
    private void setMarginWithHeader(int position, Rect outRect) {
        LogUtils.i("position===" + position);

        // For example, with space 20 a left item gets 20 left and 10 right, and its neighbour gets
        // 10 left and 20 right, so the middle gap is 20 like the edges.
        if (position % 2 != 0) {//左边
            outRect.left = space;
            outRect.right = space / 2;
            LogUtils.i("左边===" + position);
        } else { //右边
            outRect.left = space / 2;
            outRect.right = space;
            LogUtils.i("右边===" + position);
        }
        outRect.bottom = space;
    }


    //无顶部
    private void setMarginWithoutHeader(int position, Rect outRect) {
        if (position % 2 == 0) {//左边
            outRect.left = space;
            outRect.right = space / 2;
        } else { //右边
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.bottom = space;
    }
}

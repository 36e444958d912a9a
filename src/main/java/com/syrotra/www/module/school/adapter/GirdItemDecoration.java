/*
 * Gives every RecyclerView item a left inset equal to space; the other three offsets stay at the
 * zero RecyclerView sets before calling getItemOffsets.
 */
package com.syrotra.www.module.school.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GirdItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset width in pixels, fixed at construction.
     */
    private int space;

    public GirdItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        rect.left = space;
    }
}

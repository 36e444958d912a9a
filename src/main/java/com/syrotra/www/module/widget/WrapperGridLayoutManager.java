/*
 * A GridLayoutManager subclass whose only constructor passes the context and column count to the
 * base, adding no behavior of its own.
 */
package com.syrotra.www.module.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class WrapperGridLayoutManager extends GridLayoutManager {

    public WrapperGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

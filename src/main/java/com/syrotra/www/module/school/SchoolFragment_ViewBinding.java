/*
 * Connects SchoolFragment's two annotated view fields to the views in its layout and later clears
 * them. The constructor looks up mRecyclerView and mNestedRefreshLayout by id in source and casts
 * each to its type; unbind nulls them and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.syrotra.www.module.school;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class SchoolFragment_ViewBinding implements Unbinder {
  private SchoolFragment target;

  public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}

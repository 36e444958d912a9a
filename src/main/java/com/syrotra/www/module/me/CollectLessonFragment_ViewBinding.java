/*
 * Connects CollectLessonFragment's list, refresh layout and cancel bar to the fragment's view, and
 * sends the bar's debounced taps to onViewClick. unbind clears those references again and may run
 * only once.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class CollectLessonFragment_ViewBinding implements Unbinder {
  private CollectLessonFragment target;

  private View tvCancelCollectClickView;

  public CollectLessonFragment_ViewBinding(final CollectLessonFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // One lookup supplies the cancel bar both as a field and as the view that receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onViewClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    tvCancelCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectLessonFragment target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.tvCancelCollect = null;

    // Clearing the listener drops its reference to the fragment.
    tvCancelCollectClickView.setOnClickListener(null);
    tvCancelCollectClickView = null;
  }
}

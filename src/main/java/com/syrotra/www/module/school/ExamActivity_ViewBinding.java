/*
 * Binds ExamActivity's views and click handler from a view tree, and clears them again in unbind.
 * The constructor looks up the WebView, the status bar view and the close button, and routes close
 * clicks to onViewClick through a debouncing listener. unbind nulls the activity's fields and the
 * listener, and a second call throws.
 */
package com.syrotra.www.module.school;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.RollingWebView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View ivFinishView;

  public ExamActivity_ViewBinding(ExamActivity target) {
    // The activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name if the id is missing from
    // the layout.
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    // The close button is kept in ivFinishView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    ivFinishView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRollingWebView = null;
    target.status_bar_view = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}

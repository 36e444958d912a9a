/*
 * Connects CommitSaleDataActivity's annotated fields to the views of its layout and routes clicks
 * on the two time labels and the commit button to the activity's onClick. The constructor must run
 * after the content view is set, because each lookup is required and fails when its id is missing.
 * unbind undoes each step and may be called only once per instance.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.DrawableTextView;

public class CommitSaleDataActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private CommitSaleDataActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View dtvStartTimeView;
  private View dtvEndTimeView;
  private View btnCommitView;

  public CommitSaleDataActivity_ViewBinding(CommitSaleDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  public CommitSaleDataActivity_ViewBinding(final CommitSaleDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dtv_start_time, "field 'dtvStartTime' and method 'onClick'");
    target.dtvStartTime = Utils.castView(view, R.id.dtv_start_time, "field 'dtvStartTime'", DrawableTextView.class);
    dtvStartTimeView = view;
    // The debouncing listener drops rapid repeat taps, which keeps the commit button from sending
    // the request twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_end_time, "field 'dtvEndTime' and method 'onClick'");
    target.dtvEndTime = Utils.castView(view, R.id.dtv_end_time, "field 'dtvEndTime'", DrawableTextView.class);
    dtvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text fields get no click handler, so they are looked up and cast in one step.
    target.etSaleNum = Utils.findRequiredViewAsType(source, R.id.et_sale_num, "field 'etSaleNum'", EditText.class);
    target.etTotalAmount = Utils.findRequiredViewAsType(source, R.id.et_total_amount, "field 'etTotalAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommitSaleDataActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the listener views it already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dtvStartTime = null;
    target.dtvEndTime = null;
    target.etSaleNum = null;
    target.etTotalAmount = null;

    dtvStartTimeView.setOnClickListener(null);
    dtvStartTimeView = null;
    dtvEndTimeView.setOnClickListener(null);
    dtvEndTimeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

/*
 * Connects SpecDialogFragment_v2 to its layout: the constructor fills the fragment's @BindView
 * fields mRecyclerView, tvPrice, tvSpec and ivImage from view and routes clicks on iv_close and
 * btn_commit to onViewClick through debouncing listeners. The two clickable views are kept in
 * fields only so unbind can remove their listeners.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class SpecDialogFragment_v2_ViewBinding implements Unbinder {
  private SpecDialogFragment_v2 target;

  private View ivCloseView;
  private View btnCommitView;

  public SpecDialogFragment_v2_ViewBinding(final SpecDialogFragment_v2 target, View view) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted text naming the field or
    // method in the message, so the layout must contain all six ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price,"field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(view, R.id.tv_spec,"field 'tvSpec'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image,"field 'ivImage'", ImageView.class);
    View iv_close;
    iv_close = Utils.findRequiredView(view, R.id.iv_close,"method 'onViewClick'") ;
    ivCloseView=iv_close;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View btn_commit = Utils.findRequiredView(view, R.id.btn_commit, "method 'onViewClick'") ;
    btnCommitView = btn_commit;
    btnCommitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });


  }

  @Override
  public void unbind() {
    SpecDialogFragment_v2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before cleanup is what makes a repeated unbind throw rather than reach the
    // already-nulled click views.
    this.target = null;
    
    target.mRecyclerView = null;
    target.tvPrice=null;
    target.tvSpec=null;
    target.ivImage=null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

/*
 * Binds the popup's RecyclerView field and routes taps on v_dismiss to onViewClicked through a
 * debouncing listener. unbind undoes both.
 */
package com.syrotra.www.module.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

/**
* @desc 排序popup    
*/
public class SortPopupWindow_ViewBinding implements Unbinder {
  private SortPopupWindow target;

  private View dismissView;

  public SortPopupWindow_ViewBinding(final SortPopupWindow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_dismiss, "method 'onViewClicked'");
    // The view is kept so that unbind can detach its click listener.
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SortPopupWindow target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the view from calling back into a popup that has already been
    // unbound.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}

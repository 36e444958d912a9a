/*
 * Binds GoodsActivity's views by id and wires its back, sort and filter buttons to its onClick.
 * The constructor looks up each required view and keeps the three clickable ones, so unbind can
 * detach their listeners. unbind nulls every bound field and reference and may run only once per
 * binding.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  private View view7f0a017a;

  private View view7f0a01d8;

  private View view7f0a01d1;

  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    view7f0a017a = view;
    // The debouncing listener drops repeat taps that come too soon and forwards the rest to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
    view7f0a01d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_option, "method 'onClick'");
    view7f0a01d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.tvSort = null;
    target.llMenu = null;
    target.etSearch = null;

    // Listeners are removed so these views no longer reach the activity after unbinding.
    view7f0a017a.setOnClickListener(null);
    view7f0a017a = null;
    view7f0a01d8.setOnClickListener(null);
    view7f0a01d8 = null;
    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
  }
}

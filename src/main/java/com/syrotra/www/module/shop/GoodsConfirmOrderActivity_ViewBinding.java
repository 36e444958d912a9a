/*
 * Binds GoodsConfirmOrderActivity's views by id and forwards clicks on the two address rows and
 * the commit button to its onClick. The constructor looks up every required view; for llNoAddress
 * and rlAddress, one view object serves as both a typed field and a click source. It keeps the
 * three clickable views so unbind can clear their listeners. unbind nulls all thirteen bound
 * fields and may run only once.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class GoodsConfirmOrderActivity_ViewBinding implements Unbinder {
  private GoodsConfirmOrderActivity target;

  private View view7f0a01ce;

  private View view7f0a0271;

  private View view7f0a007b;

  public GoodsConfirmOrderActivity_ViewBinding(GoodsConfirmOrderActivity target) {
    // With no root given, lookup runs from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsConfirmOrderActivity_ViewBinding(final GoodsConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView then checks
    // that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_no_address, "field 'llNoAddress' and method 'onClick'");
    target.llNoAddress = Utils.castView(view, R.id.ll_no_address, "field 'llNoAddress'", LinearLayout.class);
    view7f0a01ce = view;
    // Debouncing drops quick repeat taps, so a double tap does not open the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Same pattern as llNoAddress: one lookup gives both the rlAddress field and a click source
    // that goes to the same onClick.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvCurrentLimit = Utils.findRequiredViewAsType(source, R.id.tv_current_limit, "field 'tvCurrentLimit'", TextView.class);
    target.tvLastLimit = Utils.findRequiredViewAsType(source, R.id.tv_last_limit, "field 'tvLastLimit'", TextView.class);
    // The commit button only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view7f0a007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsConfirmOrderActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoAddress = null;
    target.tvPeople = null;
    target.tvTel = null;
    target.ivRight = null;
    target.tvDefault = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSpec = null;
    target.tvCurrentLimit = null;
    target.tvLastLimit = null;

    // Listeners come off before the references are dropped, so the views no longer reach the
    // activity.
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
    view7f0a007b.setOnClickListener(null);
    view7f0a007b = null;
  }
}

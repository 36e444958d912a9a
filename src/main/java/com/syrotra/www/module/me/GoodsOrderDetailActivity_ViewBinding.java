/*
 * Fills GoodsOrderDetailActivity's annotated view fields by looking each id up under a root view,
 * and nulls them all again on unbind.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrotra.www.R;

public class GoodsOrderDetailActivity_ViewBinding implements Unbinder {
  private GoodsOrderDetailActivity target;

  public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error message.
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ShapeableImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GoodsOrderDetailActivity target = this.target;
    // Unbind works only once, because the target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeople = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvNo = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSpec = null;
    target.tvPrice = null;
    target.layoutContainer = null;
  }
}

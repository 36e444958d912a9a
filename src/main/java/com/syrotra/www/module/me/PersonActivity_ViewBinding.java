/*
 * Finds the profile screen's five display views and six clickable rows in the source view and
 * stores the display views in the activity's fields. It wires every row to onViewClicked with the
 * clicked view, so the activity can switch on its id. Each row is also held in a field so that
 * unbind can detach its listener. Unbind clears the fields and listeners, and it throws if the
 * bindings were already cleared.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrotra.www.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  /**
   * These six fields hold the clickable rows, one per row, so unbind can remove their listeners.
   */
  private View view7f0a01bf;

  private View view7f0a01cd;

  private View view7f0a01da;

  private View view7f0a01d6;

  private View view7f0a01af;

  private View view7f0a01db;

  public PersonActivity_ViewBinding(PersonActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ShapeableImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNoApprove = Utils.findRequiredViewAsType(source, R.id.tv_no_approve, "field 'tvNoApprove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onViewClicked'");
    view7f0a01bf = view;
    // Unlike the password screen, the clicked view p0 is passed on, so one handler serves all six
    // rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    view7f0a01cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onViewClicked'");
    view7f0a01da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    view7f0a01d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    view7f0a01af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticktock, "method 'onViewClicked'");
    view7f0a01db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled row fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvNick = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvNoApprove = null;

    // Removing each listener drops its reference to the activity before the field is cleared.
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
    view7f0a01cd.setOnClickListener(null);
    view7f0a01cd = null;
    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
    view7f0a01d6.setOnClickListener(null);
    view7f0a01d6 = null;
    view7f0a01af.setOnClickListener(null);
    view7f0a01af = null;
    view7f0a01db.setOnClickListener(null);
    view7f0a01db = null;
  }
}

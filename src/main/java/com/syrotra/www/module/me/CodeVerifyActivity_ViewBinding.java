/*
 * Connects CodeVerifyActivity's annotated fields and its click method to the inflated views, and
 * disconnects them again. The constructor looks up the two input fields and the code label. It
 * registers one debounced listener on each of the three clickable views, and every listener
 * forwards to onViewClicked, which tells the views apart by id. unbind clears the fields and the
 * listeners, and it may run only once.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
  private CodeVerifyActivity target;

  private View tvCodeClickView;

  private View btnConfirmClickView;

  private View tvStopTelClickView;

  public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
    // This form binds against the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CodeVerifyActivity_ViewBinding(final CodeVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A missing required view fails here with the quoted description, not later as a null access.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_tel, "method 'onViewClicked'");
    tvStopTelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeVerifyActivity target = this.target;
    // A second unbind is refused because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.tvCode = null;

    // Clearing the listeners drops their references to target, so the views stop holding the
    // activity.
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    tvStopTelClickView.setOnClickListener(null);
    tvStopTelClickView = null;
  }
}

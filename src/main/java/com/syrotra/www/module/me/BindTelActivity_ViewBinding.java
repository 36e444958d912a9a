/*
 * Connects BindTelActivity's fields to views in its layout and forwards clicks on the code and
 * bind views to onViewClicked. The constructor looks up each view by id, assigns it and keeps the
 * clickable ones. This lets unbind remove their listeners and clear every field, and unbind may
 * run only once.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  private View tvCodeListenedView;
  private View btnBindListenedView;

  public BindTelActivity_ViewBinding(BindTelActivity activity) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(activity, activity.getWindow().getDecorView());
  }

  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the click listener, and the description string names
    // both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindTelActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnBind = null;

    // Listeners are detached as well as fields cleared, so the views no longer hold the listeners
    // that reference the activity.
    tvCodeListenedView.setOnClickListener(null);
    tvCodeListenedView = null;
    btnBindListenedView.setOnClickListener(null);
    btnBindListenedView = null;
  }
}

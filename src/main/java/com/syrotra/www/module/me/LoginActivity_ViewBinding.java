/*
 * Binds LoginActivity's annotated views with ButterKnife. The constructor looks up each view in
 * the source view, assigns it to the activity's fields, and attaches debouncing click listeners
 * that all forward to onViewClicked. unbind reverses both steps. The one-argument constructor
 * binds against the window's decor view, so it needs the activity's content to be set first.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views that have click listeners, kept here so unbind can detach them. tvCode, flPasswordLogin
   * and flCodeLogin are also assigned to fields in the activity.
   */
  private View tvCodeView;
  private View flPasswordLoginView;
  private View flCodeLoginView;
  private View tvForgetView;
  private View btnLoginView;
  private View tvRegisterView;
  private View ivFinishView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted text names the field or method in the error message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, remembered
    // here, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_password_login, "field 'flPasswordLogin' and method 'onViewClicked'");
    target.flPasswordLogin = Utils.castView(view, R.id.fl_password_login, "field 'flPasswordLogin'", FrameLayout.class);
    flPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_code_login, "field 'flCodeLogin' and method 'onViewClicked'");
    target.flCodeLogin = Utils.castView(view, R.id.fl_code_login, "field 'flCodeLogin'", FrameLayout.class);
    flCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusBarView has no click handler, so it is only looked up and assigned.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // tv_forget, btn_login, tv_register and iv_finish have click handlers only, with no matching
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once only: target is cleared first, so a second call throws. The activity's view fields
   * are nulled before the listeners are detached.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTip = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvCode = null;
    target.etTel = null;
    target.etPassword = null;
    target.etCode = null;
    target.llCode = null;
    target.flPasswordLogin = null;
    target.flCodeLogin = null;
    target.statusBarView = null;

    // Detaching each listener and dropping the view references stops the views from holding on to
    // the activity through its click callbacks.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    flPasswordLoginView.setOnClickListener(null);
    flPasswordLoginView = null;
    flCodeLoginView.setOnClickListener(null);
    flCodeLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}

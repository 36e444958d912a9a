/*
 * Binds SetActivity's layout views by id: it fills the activity's four view fields and sends
 * clicks from seven views to onViewClicked. The two-argument constructor does all the lookups, and
 * the one-argument form searches the window's decor view. unbind undoes this by clearing the
 * fields and removing the listeners, and it may run only once.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Views that have click listeners are kept so that unbind can remove those listeners.
   */
  private View ivSwitchView;

  private View btnLogoutView;

  private View userProtocolView;

  private View memberProtocolView;

  private View lessonProtocolView;

  private View privateProtocolView;

  private View versionView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, and
    // castView checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    // DebouncingOnClickListener passes the click to onViewClicked and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views are only bound to fields and get no listeners.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The protocol rows and the version row have no activity fields; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.ll_user_protocol, "method 'onViewClicked'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_protocol, "method 'onViewClicked'");
    memberProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lesson_protocol, "method 'onViewClicked'");
    lessonProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_protocol, "method 'onViewClicked'");
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they do not hold on to the views after unbinding.
    target.ivSwitch = null;
    target.tvVersion = null;
    target.tvDot = null;
    target.btnLogout = null;

    // Removes each listener so the views no longer call back into the activity.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    memberProtocolView.setOnClickListener(null);
    memberProtocolView = null;
    lessonProtocolView.setOnClickListener(null);
    lessonProtocolView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}

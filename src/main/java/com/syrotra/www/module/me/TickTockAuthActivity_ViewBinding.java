/*
 * Binds TickTockAuthActivity's ll_login view so that a tap calls its no-argument onClick. unbind
 * removes that listener and throws if it is called a second time.
 */
package com.syrotra.www.module.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class TickTockAuthActivity_ViewBinding implements Unbinder {
  private TickTockAuthActivity target;

  private View llLoginView;

  public TickTockAuthActivity_ViewBinding(TickTockAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TickTockAuthActivity_ViewBinding(TickTockAuthActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ll_login is missing from the layout; the activity has no field for it, so only the
    // listener is kept.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TickTockAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llLoginView.setOnClickListener(null);
    llLoginView = null;
  }
}

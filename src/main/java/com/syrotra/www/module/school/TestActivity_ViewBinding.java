/*
 * Binds TestActivity's mFloatBar to the FloatTabBar with id mFloatBar and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given view. After unbind the target is dropped, so another unbind throws IllegalStateException.
 */
package com.syrotra.www.module.school;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.FloatTabBar;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.mFloatBar = Utils.findRequiredViewAsType(source, R.id.mFloatBar, "field 'mFloatBar'", FloatTabBar.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatBar = null;
  }
}

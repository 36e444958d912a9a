/*
 * Binds ChangeNickActivity's name field and routes clicks on the clear icon to onViewClicked.
 * unbind clears the field and the listener, and throws if run twice.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  private View ivClearView;

  public ChangeNickActivity_ViewBinding(ChangeNickActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ChangeNickActivity_ViewBinding(final ChangeNickActivity target, View source) {
    this.target = target;

    View view;
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    // The clear icon is not a field of the activity; it is only held here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNickActivity target = this.target;
    // target is set to null below, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}

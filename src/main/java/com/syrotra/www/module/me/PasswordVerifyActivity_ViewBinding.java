/*
 * Binds the password-verify screen's phone and password fields and its confirm button to the
 * activity, and clears those bindings on request. The one-argument constructor searches the
 * activity window's decor view. Unbind may run only once, since a second call throws.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class PasswordVerifyActivity_ViewBinding implements Unbinder {
  private PasswordVerifyActivity target;

  /**
   * Keeps the confirm button so that unbind can detach its click listener.
   */
  private View view7f0a007c;

  public PasswordVerifyActivity_ViewBinding(PasswordVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordVerifyActivity_ViewBinding(final PasswordVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f0a007c = view;
    // Clicks pass through ButterKnife's debouncing listener, then call the activity's no-argument
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordVerifyActivity target = this.target;
    // A second unbind fails here rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etPassword = null;

    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
  }
}

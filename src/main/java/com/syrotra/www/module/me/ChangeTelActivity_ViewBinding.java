/*
 * Binds ChangeTelActivity's phone, code and code-button fields and forwards clicks on the code
 * button and the confirm button to onViewClicked. Views are looked up under the given source view,
 * which is the decor view when only the activity is passed. The clicked views are kept so unbind
 * can detach their listeners, and unbind throws on a second call.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  private ChangeTelActivity target;

  private View tvCodeListenedView;
  private View btnConfirmListenedView;

  public ChangeTelActivity_ViewBinding(ChangeTelActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the tvCode field and the click listener, and the description names
    // both if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is looked up only for its click listener and is never assigned to a
    // field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeTelActivity target = this.target;
    // target was set to null by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.tvCode = null;

    // Listeners are removed as well as fields cleared, so the views stop holding the listeners
    // that reference the activity.
    tvCodeListenedView.setOnClickListener(null);
    tvCodeListenedView = null;
    btnConfirmListenedView.setOnClickListener(null);
    btnConfirmListenedView = null;
  }
}

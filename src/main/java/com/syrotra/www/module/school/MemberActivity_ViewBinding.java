/*
 * Wires a MemberActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields and attaches click listeners that forward to the activity's onClick. Views
 * that carry a listener are also kept in private fields so that unbind can detach them. unbind
 * works once: it clears the activity's view fields and listeners, and a second call throws.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private MemberActivity target;

  /**
   * These four are kept only so unbind can remove their click listeners; ll_protocol has a
   * listener but no activity field.
   */
  private View viewIvCheck;
  private View viewIvFinish;
  private View viewBtnPay;
  private View viewLlProtocol;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is absent or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Clickable views are found, cast separately, remembered and then given a listener; the
    // description names both the field and onClick for error messages.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, then passes the view
    // to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // vLine is a plain View, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_protocol is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onClick'");
    viewLlProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivMember = null;
    target.tvDate = null;
    target.ivCheck = null;
    target.mRollingWebView = null;
    target.mSlidingScrollView = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.vLine = null;
    target.ivFinish = null;
    target.llWechat = null;
    target.btnPay = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewLlProtocol.setOnClickListener(null);
    viewLlProtocol = null;
  }
}

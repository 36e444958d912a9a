/*
 * Assigns a LessonDetailActivity's view fields from lookups under one root view, then clears them
 * again in unbind. The two-argument constructor does every lookup at once, so the layout that
 * holds all these ids must already be attached. A missing id or a wrong view type makes the
 * required lookup throw. Views that get click handlers are also kept in private fields, because
 * unbind needs them to detach the listeners after the target's fields are nulled. A binding is
 * single-use: unbind sets the target to null, and calling unbind a second time throws.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.DrawableTextView;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife binder for LessonDetailActivity: looks up every bound view, routes iv_finish/dtv_expand to
 * onViewClick and the login-only targets to loginClick, and clears all of them in unbind.
 */
public class LessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private LessonDetailActivity target;

  /**
   * Keeps every view that received a click listener, including iv_finish, iv_feedback, btn_buy,
   * dtv_share and tv_buy, which have no field on the target, so unbind can still reach them.
   */
  private View viewDtvExpand;
  private View viewIvCollect;
  private View viewIvFinish;
  private View viewIvFeedback;
  private View viewBtnBuy;
  private View viewDtvShare;
  private View viewTvBuy;

  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    // The quoted description appears only in the exception thrown when the id is missing or the
    // view has a different type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.topIndicator, "field 'topIndicator'", MagicIndicator.class);
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.mJzvdStd, "field 'mJzvdStd'", MyJzvdStd.class);
    // Found untyped first and then cast separately, because the same raw view also gets a listener
    // stored below.
    view = Utils.findRequiredView(source, R.id.dtv_expand, "field 'dtvExpand' and method 'onViewClick'");
    target.dtvExpand = Utils.castView(view, R.id.dtv_expand, "field 'dtvExpand'", DrawableTextView.class);
    viewDtvExpand = view;
    // The debouncing listener collapses rapid repeat taps into one doClick call before the target
    // is invoked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // dtv_expand and iv_finish both reach onViewClick, so that method has to tell them apart
        // by the clicked view's id.
        target.onViewClick(p0);
      }
    });
    target.llBuyTop = Utils.findRequiredViewAsType(source, R.id.ll_buy_top, "field 'llBuyTop'", LinearLayout.class);
    target.llBuyBottom = Utils.findRequiredViewAsType(source, R.id.ll_buy_bottom, "field 'llBuyBottom'", LinearLayout.class);
    target.layoutDirectory = Utils.findRequiredViewAsType(source, R.id.layout_directory, "field 'layoutDirectory'", LinearLayout.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvChapterDesc = Utils.findRequiredViewAsType(source, R.id.tv_chapter_desc, "field 'tvChapterDesc'", TextView.class);
    // iv_collect is one of five views routed to loginClick, along with iv_feedback, btn_buy,
    // dtv_share and tv_buy, so loginClick must switch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'loginClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMinTeacher = Utils.findRequiredViewAsType(source, R.id.tv_min_teacher, "field 'tvMinTeacher'", TextView.class);
    target.tvLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNum'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llOriginPrice = Utils.findRequiredViewAsType(source, R.id.ll_origin_price, "field 'llOriginPrice'", LinearLayout.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.llChapterUnit = Utils.findRequiredViewAsType(source, R.id.ll_chapter_unit, "field 'llChapterUnit'", LinearLayout.class);
    target.llExplainUnit = Utils.findRequiredViewAsType(source, R.id.ll_explain_unit, "field 'llExplainUnit'", LinearLayout.class);
    target.llDetailUnit = Utils.findRequiredViewAsType(source, R.id.ll_detail_unit, "field 'llDetailUnit'", LinearLayout.class);
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    // iv_finish is bound only for its click, so the target has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Like iv_finish, iv_feedback, btn_buy, dtv_share and tv_buy below get only a listener and a
    // stored reference.
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'loginClick'");
    viewIvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'loginClick'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_share, "method 'loginClick'");
    viewDtvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'loginClick'");
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released, so any
    // later unbind sees null.
    LessonDetailActivity target = this.target;
    // A second unbind fails here instead of running into the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, and any code in it that runs after
    // unbind and touches them will dereference null.
    target.mIndicator = null;
    target.topIndicator = null;
    target.mJzvdStd = null;
    target.dtvExpand = null;
    target.llBuyTop = null;
    target.llBuyBottom = null;
    target.layoutDirectory = null;
    target.tvChapterTitle = null;
    target.tvChapterDesc = null;
    target.ivCollect = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvMinTeacher = null;
    target.tvLessonNum = null;
    target.tvPeopleNum = null;
    target.tvEvaluate = null;
    target.tvPrice = null;
    target.llOriginPrice = null;
    target.tvOriginPrice = null;
    target.mRollingWebView = null;
    target.llChapterUnit = null;
    target.llExplainUnit = null;
    target.llDetailUnit = null;
    target.mSlidingScrollView = null;

    // The anonymous listeners capture the target, so detaching them also stops these views from
    // keeping the activity reachable.
    viewDtvExpand.setOnClickListener(null);
    viewDtvExpand = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewIvFeedback.setOnClickListener(null);
    viewIvFeedback = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewDtvShare.setOnClickListener(null);
    viewDtvShare = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}

/*
 * Connects the fragment's views to its fields and routes their clicks, then undoes both on unbind.
 * The constructor takes the fragment and the root view to search, copies eighteen views into
 * fields on the fragment, and attaches a debouncing click listener to eighteen other views. Seven
 * of those listeners forward to onViewClicked and eleven forward to loginClick, each passing the
 * clicked view so the fragment can tell them apart by id. Every view that gets a listener is also
 * kept in a field here so unbind can detach it later. unbind may run only once; after it, the
 * fragment's bound fields are null.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;
import com.syrotra.www.module.widget.AnimTextView;
import com.syrotra.www.module.widget.DrawableTextView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks this binding as already cleared, which unbind checks
   * before doing anything else.
   */
  private MeFragment target;

  /**
   * Each view* field keeps a view that received a click listener, only so unbind can remove that
   * listener; these views are not assigned to the fragment in this class.
   */
  private View viewIvSet;

  private View viewLlAbout;

  private View viewDtvChecking;

  private View viewDtvWaitLive;

  private View viewDtvSettling;

  private View viewDtvYetFinish;

  private View viewDtvYetEnd;

  private View viewLlLessonOrder;

  private View viewLlMemberOrder;

  private View viewLlMyCollect;

  private View viewLlGoodsOrder;

  private View viewLlFeedback;

  private View viewLlPerson;

  private View viewLlStudyHistory;

  private View viewRlMember;

  private View viewLlInvite;

  private View viewDtvLimit;

  private View viewLlLimit;

  /**
   * source is the root view searched for every id. Each lookup is required, so a layout missing
   * any of these ids, or holding a view of the wrong type, makes the constructor throw instead of
   * leaving a field null.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ShapeableImageView.class);
    target.dtvNick = Utils.findRequiredViewAsType(source, R.id.dtv_nick, "field 'dtvNick'", DrawableTextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    // Bound as a plain View with no type check, unlike the typed lookups around it.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.atvFansNum = Utils.findRequiredViewAsType(source, R.id.atv_fans_num, "field 'atvFansNum'", AnimTextView.class);
    target.atvStarNum = Utils.findRequiredViewAsType(source, R.id.atv_star_num, "field 'atvStarNum'", AnimTextView.class);
    target.atvWorksNum = Utils.findRequiredViewAsType(source, R.id.atv_works_num, "field 'atvWorksNum'", AnimTextView.class);
    target.atvCanLimit = Utils.findRequiredViewAsType(source, R.id.atv_can_limit, "field 'atvCanLimit'", AnimTextView.class);
    target.atvGetLimit = Utils.findRequiredViewAsType(source, R.id.atv_get_limit, "field 'atvGetLimit'", AnimTextView.class);
    target.atvFreezeLimit = Utils.findRequiredViewAsType(source, R.id.atv_freeze_limit, "field 'atvFreezeLimit'", AnimTextView.class);
    target.atvYetComplete = Utils.findRequiredViewAsType(source, R.id.atv_yet_complete, "field 'atvYetComplete'", AnimTextView.class);
    target.tvLever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tvLever'", TextView.class);
    target.tvCheckingNum = Utils.findRequiredViewAsType(source, R.id.tv_checking_num, "field 'tvCheckingNum'", TextView.class);
    target.tvWaitLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_live_num, "field 'tvWaitLiveNum'", TextView.class);
    target.tvSettingNum = Utils.findRequiredViewAsType(source, R.id.tv_setting_num, "field 'tvSettingNum'", TextView.class);
    // One local is reused for every click target below: each step finds the view, copies it into
    // its own field, then attaches the listener.
    View view;
    // The quoted text only names the bound method in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    viewIvSet = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a handled click, so a fast double tap reaches the fragment once; doClick is called in
    // place of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; seven views share onViewClicked, so that method has to branch on
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_checking, "method 'onViewClicked'");
    viewDtvChecking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_wait_live, "method 'onViewClicked'");
    viewDtvWaitLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_settling, "method 'onViewClicked'");
    viewDtvSettling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_yet_finish, "method 'onViewClicked'");
    viewDtvYetFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_yet_end, "method 'onViewClicked'");
    viewDtvYetEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, every view forwards to loginClick instead; eleven views share it, again told
    // apart by the view that is passed in.
    view = Utils.findRequiredView(source, R.id.ll_lesson_order, "method 'loginClick'");
    viewLlLessonOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_order, "method 'loginClick'");
    viewLlMemberOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'loginClick'");
    viewLlMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_order, "method 'loginClick'");
    viewLlGoodsOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'loginClick'");
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'loginClick'");
    viewLlPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_study_history, "method 'loginClick'");
    viewLlStudyHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_member, "method 'loginClick'");
    viewRlMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'loginClick'");
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_limit, "method 'loginClick'");
    viewDtvLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_limit, "method 'loginClick'");
    viewLlLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the rest of the method still
    // reaches the fragment while this binding already counts as cleared.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled on the fragment itself, so any fragment code that runs after unbind
    // has to expect them to be null.
    target.mNestedRefreshLayout = null;
    target.ivHeader = null;
    target.dtvNick = null;
    target.tvTel = null;
    target.ivMember = null;
    target.tvLimit = null;
    target.status_bar_view = null;
    target.atvFansNum = null;
    target.atvStarNum = null;
    target.atvWorksNum = null;
    target.atvCanLimit = null;
    target.atvGetLimit = null;
    target.atvFreezeLimit = null;
    target.atvYetComplete = null;
    target.tvLever = null;
    target.tvCheckingNum = null;
    target.tvWaitLiveNum = null;
    target.tvSettingNum = null;

    // Each anonymous listener holds the fragment, so it is removed from its view before the view
    // field is dropped; nulling only the field would leave the view still pointing at the
    // fragment.
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewDtvChecking.setOnClickListener(null);
    viewDtvChecking = null;
    viewDtvWaitLive.setOnClickListener(null);
    viewDtvWaitLive = null;
    viewDtvSettling.setOnClickListener(null);
    viewDtvSettling = null;
    viewDtvYetFinish.setOnClickListener(null);
    viewDtvYetFinish = null;
    viewDtvYetEnd.setOnClickListener(null);
    viewDtvYetEnd = null;
    viewLlLessonOrder.setOnClickListener(null);
    viewLlLessonOrder = null;
    viewLlMemberOrder.setOnClickListener(null);
    viewLlMemberOrder = null;
    viewLlMyCollect.setOnClickListener(null);
    viewLlMyCollect = null;
    viewLlGoodsOrder.setOnClickListener(null);
    viewLlGoodsOrder = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlPerson.setOnClickListener(null);
    viewLlPerson = null;
    viewLlStudyHistory.setOnClickListener(null);
    viewLlStudyHistory = null;
    viewRlMember.setOnClickListener(null);
    viewRlMember = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewDtvLimit.setOnClickListener(null);
    viewDtvLimit = null;
    viewLlLimit.setOnClickListener(null);
    viewLlLimit = null;
  }
}

/*
 * Binding happens once, in the constructor, and writes straight into the target's fields, so those
 * fields must be reachable from this package. The two clickable views are kept in binder fields so
 * that unbind can detach their listeners; unbind may run only once.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.syrotra.www.R;
import com.syrotra.www.module.widget.XRadarView;

/**
 * ButterKnife binder for ReportActivity: looks up the report views, routes iv_finish and btn_exam to
 * onViewClick, and clears all of them in unbind.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewIvFinish;
  private View viewBtnExam;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // The window's decor view is used as the root, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string is used in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
    target.mXRadarView = Utils.findRequiredViewAsType(source, R.id.mXRadarView, "field 'mXRadarView'", XRadarView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    viewIvFinish = view;
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a quick
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam, "method 'onViewClick'");
    viewBtnExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mXRadarView = null;
    target.tvScore = null;
    target.tvTotalScore = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewBtnExam.setOnClickListener(null);
    viewBtnExam = null;
  }
}

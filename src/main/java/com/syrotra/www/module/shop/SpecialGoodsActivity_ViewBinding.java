/*
 * Connects SpecialGoodsActivity to its views: five required views are stored in the activity's
 * fields, and the sort, option and question views get debouncing listeners that all call the
 * activity's onClick. The three clickable views are held here so unbind can remove their
 * listeners, and unbind nulls all five fields; it may run only once.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class SpecialGoodsActivity_ViewBinding implements Unbinder {
  private SpecialGoodsActivity target;
  private View llSortView;
  private View llOptionView;
  private View ivQuestionView;

  /**
   * The one-argument form looks the views up under the activity window's decor view, so it must be
   * used after the content view is set.
   */
  public SpecialGoodsActivity_ViewBinding(SpecialGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialGoodsActivity_ViewBinding(final SpecialGoodsActivity target, View view) {
    this.target = target;

    // Any id missing from the layout, or a view of another class, throws with the quoted field or
    // method named in the message.
    target.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image,"field 'ivImage'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView,"field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mNestedRefreshLayout,"field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(view, R.id.tv_sort,"field 'tvSort'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(view, R.id.ll_menu,"field 'llMenu'", LinearLayout.class);

    View ll_sort;
    ll_sort= Utils.findRequiredView(view, R.id.ll_sort,"method 'onClick'");
    llSortView = ll_sort;
    // Each of the three listeners passes the clicked view on, and onClick tells them apart by id.
    llSortView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View ll_option;
    ll_option=Utils.findRequiredView(view, R.id.ll_option,"method 'onClick'") ;
    llOptionView = ll_option;
    llOptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View iv_question;
    iv_question = Utils.findRequiredView(view, R.id.iv_question,"method 'onClick'") ;
    ivQuestionView = iv_question;
    ivQuestionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    SpecialGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind throws instead of calling setOnClickListener on
    // views already nulled.
    this.target = null;
    
    target.ivImage=null;
    target.mRecyclerView=null;
    target.mNestedRefreshLayout=null;
    target.tvSort=null;
    target.llMenu=null;
    
    llSortView.setOnClickListener(null);
    llSortView = null;
    llOptionView.setOnClickListener(null);
    llOptionView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
  }
}

/*
 * Lists the goods of one special category in a two-column staggered grid, with pull-to-refresh and
 * page-by-page loading of 10 rows. The category bean from the intent gives the id, image and
 * title. The sort and option popups set the order, price range, commission range and parent
 * category, and each change restarts from page 1. getGoods sends all these filters with the
 * current page, and showContentView routes the product-list answer to processGoods and the
 * category answer to the option popup; page and totalPage are shared by the refresh, load-more and
 * response paths.
 */
package com.syrotra.www.module.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.shop.adapter.GoodsAdapter;
import com.syrotra.www.module.shop.adapter.StaggeredDecoration;
import com.syrotra.www.module.shop.vo.ClassifyVo;
import com.syrotra.www.module.shop.vo.GoodsVo;
import com.syrotra.www.module.shop.vo.ShopIndexVo;
import com.syrotra.www.module.shop.vo.TempBean;
import com.syrotra.www.module.utils.RequestParams;

import java.util.List;

/**
 * 特色商品
 */
public class SpecialGoodsActivity extends WrapperStatusActivity<CommonPresenter>
    implements NestedRefreshLayout.OnRefreshListener,OnLoadMoreListener {

  /**
   * The bean goes in as an extra under CateListBean and is read back in initView with
   * getSerializableExtra, so the key must stay the same.
   */
  public static Intent getIntent(Context context, ShopIndexVo.CateListBean bean) {
    return new Intent(context, SpecialGoodsActivity.class).putExtra("CateListBean", bean);
  }

  @BindView(R.id.iv_image)
  ImageView ivImage;
  @BindView(R.id.tv_sort)
  TextView tvSort;
  @BindView(R.id.ll_menu)
  LinearLayout llMenu;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout)
  NestedRefreshLayout mNestedRefreshLayout;

  /**
   * Page last requested, starting at 1; totalPage is taken from the first page's answer and bounds
   * onLoadMore.
   */
  private int page;
  private int totalPage;
  private GoodsAdapter goodsAdapter;
  /**
   * The ints start at 0 and the strings at null; only the bean and the popup callbacks set them.
   */
  private int special_cate_id, parent_cate_id, highest_commission_rate, lowest_commission_rate;
  private String order, highest_price, lowest_price;
  private ShopIndexVo.CateListBean bean;
  private OptionPopupWindow optionPopupWindow;
  private SortPopupWindow sortPopupWindow;

  @Override
  protected int getViewLayout() {
    return R.layout.activity_special_goods;
  }

  @Override
  protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    super.initView(savedInstanceState, titleView, intent);
    bean = (ShopIndexVo.CateListBean) intent.getSerializableExtra("CateListBean");
    // Without a bean special_cate_id stays 0 and neither the image nor the title is set.
    if (bean != null) {
      special_cate_id = bean.id;
      ImageManager.load(mActivity, ivImage, bean.module_image_url);
      titleView.setTitle(bean.name);
    }

    initAdapter();
  }

  @Override
  protected void loadData(Bundle bundle, Intent intent) {
    onRefresh();
  }

  /**
   * Pull-to-refresh, the first load and both popup callbacks come through here, so any filter
   * change restarts from page 1.
   */
  @Override
  public void onRefresh() {
    page = 1;
    getGoods(page);
  }

  @Override
  public void onLoadMore() {
    // page is raised before the request so the page check on the answer matches; for example with
    // totalPage 3, a load on page 2 asks for page 3 and the next load ends loading.
    if (page < totalPage) {
      getGoods(++page);
    } else {
      goodsAdapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  @Override
  public void showContentView(String url, BaseVo vo) {
    super.showContentView(url, vo);
    if (url.contains("api/home/v1/mall/product-list")) {
      processGoods((GoodsVo) vo);
    } else if (url.contains("api/home/v1/mall/product-cate")) {
      showOptionDialog((ClassifyVo) vo);
    }
  }

  private void processGoods(GoodsVo vo) {
    // A late answer for another page than the one last asked for is dropped.
    if (vo.page != page) return;
    // The first page replaces the list and sets totalPage from vo.total at 10 rows per page, the
    // same count as page_rows in getGoods; a total of 0 or less clears the list and shows the
    // empty view. Only this branch stops the refresh indicator, while later pages append and
    // complete the load-more state.
    if (page == 1) {
      totalPage = CommonTools.getTotalPage(vo.total, 10);
      if (vo.total <= 0) {
        goodsAdapter.getData().clear();
        goodsAdapter.setEmptyView(getEmptyView());
        goodsAdapter.notifyDataSetChanged();
      } else {
        goodsAdapter.setList(vo.list);
      }
      mNestedRefreshLayout.refreshFinish();
    } else {
      goodsAdapter.addData(vo.list);
      goodsAdapter.getLoadMoreModule().loadMoreComplete();
    }
  }

  /**
   * The parameter shadows the field, so callers pass the page to fetch; the list request runs with
   * the presenter's dialog flag off.
   */
  private void getGoods(int page) {
    presenter.setNeedDialog(false);
    RequestParams params = new RequestParams()
        .putWithoutEmpty("special_cate_id", special_cate_id)
        .putWithoutEmpty("parent_cate_id", parent_cate_id)
        .putWithoutEmpty("order", order)
        .putWithoutEmpty("highest_price", highest_price)
        .putWithoutEmpty("lowest_price", lowest_price)
        .putWithoutEmpty("highest_commission_rate", highest_commission_rate)
        .putWithoutEmpty("lowest_commission_rate", lowest_commission_rate)
        .put("page", page)
        .put("page_rows", 10);
    presenter.getData("api/home/v1/mall/product-list", params.get(), GoodsVo.class);
  }

  /**
   * The option popup opens only once this category answer arrives through showContentView.
   */
  private void getClassify() {
    presenter.setNeedDialog(true);
    RequestParams params = new RequestParams()
        .put("type", "normal")
        .put("parent_id", 0);
    presenter.getData("api/home/v1/mall/product-cate", params.get(), ClassifyVo.class);
  }

  @OnClick({R.id.ll_option, R.id.ll_sort, R.id.iv_question})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_sort:
        showSortDialog();
        break;
      case R.id.ll_option:
        getClassify();
        break;
      case R.id.iv_question:
        explainDialog();
        break;
    }
  }

  private void initAdapter() {
    // Two vertical columns, with spacing of 25 scaled by AutoUtils' width rule.
    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    mRecyclerView.addItemDecoration(new StaggeredDecoration(AutoUtils.getPercentWidthSize(25)));
    goodsAdapter = new GoodsAdapter();
    mRecyclerView.setAdapter(goodsAdapter);
    mNestedRefreshLayout.setOnRefreshListener(this);
    goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    // A tap opens the detail screen for the tapped item's id.
    goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GoodsVo.ListBean item = goodsAdapter.getItem(position);
        startActivity(GoodsDetailActivity.getIntent(mActivity, item.id));
      }
    });
  }

  private void showOptionDialog(ClassifyVo vo) {
    List<ClassifyVo.DataBean> classifies = vo == null ? null : vo.data;
    // The popup and its callback are made once and reused; each show passes the latest category
    // list, which is null when vo is null.
    if (optionPopupWindow == null) {
      optionPopupWindow = new OptionPopupWindow(mActivity);
      // The callback's min and max go to the lowest and highest price, low and high to the
      // commission range, and pid to parent_cate_id, before a refresh.
      optionPopupWindow.setOptionResultCallback((min,max,low,high,pid)->{
        highest_price = max;
        lowest_price = min;
        highest_commission_rate = high;
        lowest_commission_rate = low;
        parent_cate_id = pid;
        onRefresh();
      });
    }
    optionPopupWindow.show(llMenu, classifies);
  }

  private void showSortDialog() {
    if (sortPopupWindow == null) {
      sortPopupWindow = new SortPopupWindow(mActivity);
      // A null item is ignored; otherwise its value is sent as order and its key is shown in
      // tvSort.
      sortPopupWindow.setOptionResultCallback((item)->{
        if (item != null) {
          order = item.value;
          tvSort.setText(item.key);
          onRefresh();
        }
      });
    }
    sortPopupWindow.show(llMenu);
  }

  /**
   * Built anew for each empty first page, with the no-goods image and text.
   */
  private View getEmptyView() {
    return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
      @Override
      public void help(ViewHelper helper) {
        helper.setImageResource(R.id.iv_image, R.drawable.ic_no_goods);
        helper.setText(R.id.tv_content, getString(R.string.a_no_the_goods));
      }
    });
  }

  private void explainDialog() {
    // A new explain dialog is made on each tap: full width, 426 high after AutoUtils' height
    // scaling, at the bottom. Without a bean its title and text stay as in the layout; with one,
    // the title is the bean's name plus the rule-explain string and tv_desc is made scrollable.
    WrapperDialog dialog = new WrapperDialog(mActivity) {
      @Override
      protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(426), Gravity.BOTTOM);
      }

      @Override
      public void help(ViewHelper helper) {
        if (bean != null) {
          helper.setText(R.id.tv_title, String.format("%1$s%2$s", bean.name,getString(R.string.a_rule_explain)));
          helper.setViewScroll(R.id.tv_desc);
          helper.setText(R.id.tv_desc, bean.desc);
        }
      }

      @Override
      public int getLayoutRes() {
        return R.layout.dialog_explain_special;
      }
    };
    dialog.show();
  }
}

/*
 * Shows a paged two-column grid of mall products that the user can search, sort and filter, and
 * opens a product's detail screen on tap. loadData, pull-to-refresh, the search box and both
 * popups all end in onRefresh, which goes back to page 1 and calls getGoods. The load-more
 * listener asks for the next page until totalPage is reached. Both network answers come back
 * through showContentView, which routes by URL to processGoods for the list or to showOptionDialog
 * for the categories fetched when the filter button is pressed. The keyword, sort and filter
 * fields are shared state read by every getGoods call, so changing any of them and refreshing
 * reloads from the first page.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.shop.adapter.GoodsAdapter;
import com.syrotra.www.module.shop.adapter.StaggeredDecoration;
import com.syrotra.www.module.shop.vo.ClassifyVo;
import com.syrotra.www.module.shop.vo.GoodsVo;
import com.syrotra.www.module.shop.vo.TempBean;
import com.syrotra.www.module.utils.RequestParams;

import java.util.List;

/**
 * 商品页
 */
public class GoodsActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * 分页
     */
    private int page;
    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 商品适配器
     */
    private GoodsAdapter goodsAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * 排序选择
     */
    private String order;
    /**
     * Sent as "1" or "0" on every list request; it is set once, from the launch intent in
     * initView.
     */
    private boolean is_recommend;
    /**
     * Both popups are built on first use and then reused, so each registers its result callback
     * only once.
     */
    private SortPopupWindow sortPopupWindow;
    private OptionPopupWindow optionPopupWindow;

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * Category from the launch intent; parent_cate_id is set separately, by the filter popup's
     * kind choice.
     */
    private int cate_id;
    private int parent_cate_id;
    /**
     * Price bounds stay as the strings the filter popup returns and go into the request unchanged.
     */
    private String highest_price;
    private String lowest_price;

    /**
     * Commission-rate bounds from the filter popup; like the other filters they persist across
     * refreshes until the popup sets them again.
     */
    private int highest_commission_rate;
    private int lowest_commission_rate;

    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Launches with no extras, so initView falls back to the default category and a false
     * recommend flag.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, GoodsActivity.class);
    }

    public static Intent getIntent(Context context, int cate_id) {
        return new Intent(context, GoodsActivity.class).putExtra("cate_id", cate_id);
    }

    /**
     * Each builder sets at most one of the two extras that initView reads back under the same
     * keys.
     */
    public static Intent getIntent(Context context, boolean is_recommend) {
        return new Intent(context, GoodsActivity.class).putExtra("is_recommend", is_recommend);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(mActivity)
                .statusBarView(R.id.status_bar_view)
                .statusBarColor(R.color.colorFore)
                .statusBarDarkFont(true, 0.2F)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        super.initView(savedInstanceState, title, intent);
        // The current field value (0 on a fresh instance) is the default, so a launch without
        // cate_id leaves the category unset.
        cate_id = intent.getIntExtra("cate_id", cate_id);
        is_recommend = intent.getBooleanExtra("is_recommend", false);
        // The adapter must exist before loadData sends the first request, because processGoods
        // writes into it.
        initAdapter();
        handleInputListener();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load takes the same path as pull-to-refresh, starting from page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts paging; processGoods then recomputes totalPage from the page-1
        // answer.
        page = 1;
        getGoods(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, pages 2 and 3 are requested in turn; the next call at page 3
        // ends load-more instead of sending a request.
        if (page < totalPage) {
            page++;
            getGoods(page);
        } else {
            goodsAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Both requests answer through this one callback, so the URL decides which cast is made.
        if (url.contains("api/home/v1/mall/product-list")) {
            processGoods((GoodsVo) vo);
        } else if (url.contains("api/home/v1/mall/product-cate")) {
            showOptionDialog((ClassifyVo) vo);
        }
    }

    /**
     * 处理商品数据
     */
    private void processGoods(GoodsVo vo) {
        // A late answer for another page than the one last asked for is dropped.
        if (vo.page != page) return;
        // Only the first page sets totalPage and replaces the list; later pages append and close
        // the load-more state.
        if (page == 1) {
            // The page size of 10 here must match page_rows in getGoods, or the page count will
            // not line up.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // An empty result clears the old rows and shows the no-goods view instead of keeping a
            // stale list.
            if (vo.total <= 0) {
                goodsAdapter.getData().clear();
                goodsAdapter.setEmptyView(getEmptyView());
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter.setList(vo.list);
            }
            // Ends the pull-to-refresh indicator once a page-1 answer has been applied.
            mNestedRefreshLayout.refreshFinish();
        } else {
            goodsAdapter.addData(vo.list);
            goodsAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 获取商品数据
     */
    private void getGoods(int page) {
        // getClassify turns the presenter's dialog flag on, so each list request turns it off
        // again before sending.
        presenter.setNeedDialog(false);
        // Every filter goes into each list request; the page parameter shadows the field so
        // onLoadMore can pass the incremented value.
        presenter.getData("api/home/v1/mall/product-list",
                new RequestParams()
                        .putWithoutEmpty("name", keyword)
                        .putWithoutEmpty("cate_id", cate_id)
                        .putWithoutEmpty("parent_cate_id", parent_cate_id)
                        .putWithoutEmpty("order", order)
                        .putWithoutEmpty("highest_price", highest_price)
                        .putWithoutEmpty("lowest_price", lowest_price)
                        .putWithoutEmpty("highest_commission_rate", highest_commission_rate)
                        .putWithoutEmpty("lowest_commission_rate", lowest_commission_rate)
                        .putWithoutEmpty("is_recommend", is_recommend ? "1" : "0")
                        .put("page", page)
                        .put("page_rows", 10)
                        .get()
                , GoodsVo.class);
    }

    /**
     * 获取分类
     */
    private void getClassify() {
        // The category list is fetched again on each press of the filter button, and its answer
        // opens the popup through showContentView.
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/mall/product-cate",
                new RequestParams()
                        .put("type", "normal")
                        .put("parent_id", 0)
                        .get()
                , ClassifyVo.class);
    }

    @OnClick({R.id.iv_finish, R.id.ll_sort, R.id.ll_option})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_sort:
                showSortDialog();
                break;
            // The filter popup does not open here; it appears only once the category answer
            // arrives.
            case R.id.ll_option:
                getClassify();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        // Two columns, spaced by StaggeredDecoration using a width size of 25 scaled through
        // AutoUtils.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        StaggeredDecoration itemDecoration = new StaggeredDecoration(AutoUtils.getPercentWidthSize(25));
        mRecyclerView.addItemDecoration(itemDecoration);
        goodsAdapter = new GoodsAdapter();
        mRecyclerView.setAdapter(goodsAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Opens the detail screen for the id of the tapped product.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsVo.ListBean item = goodsAdapter.getItem(position);
            startActivity(GoodsDetailActivity.getIntent(mActivity, item.id));
        });
    }

    /**
     * 显示筛选弹窗
     */
    private void showOptionDialog(ClassifyVo vo) {
        // A null answer still opens the popup, with null categories.
        List<ClassifyVo.DataBean> classifies = vo == null ? null : vo.data;
        if (optionPopupWindow == null) {
            optionPopupWindow = new OptionPopupWindow(mActivity);
            // Copies all five chosen values into the filter fields, then reloads from page 1.
            optionPopupWindow.setOptionResultCallback((minPrice, maxPrice, minRatio, maxRatio, kindId) -> {
                highest_price = maxPrice;
                lowest_price = minPrice;
                highest_commission_rate = maxRatio;
                lowest_commission_rate = minRatio;
                parent_cate_id = kindId;
                onRefresh();
            });
        }
        optionPopupWindow.show(llMenu, classifies);
    }

    /**
     * 显示排序弹窗
     */
    private void showSortDialog() {
        if (sortPopupWindow == null) {
            sortPopupWindow = new SortPopupWindow(mActivity);
            // A null choice is ignored; otherwise the sort value is stored, its label shown on the
            // sort button, and the list reloaded.
            sortPopupWindow.setOptionResultCallback(item -> {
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
     * 获取空布局
     */
    private View getEmptyView() {
        // Builds the empty layout again on each call, with the no-goods image and text.
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageResource(R.id.iv_image, R.drawable.ic_no_goods);
                helper.setText(R.id.tv_content, getString(R.string.a_no_the_goods));
            }
        });
    }

    /**
     * 处理输入监听
     */
    private void handleInputListener() {
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setImeActionLabel(getString(R.string.a_confirm), EditorInfo.IME_ACTION_DONE);
        // Reacts to any editor action, not only DONE: it stores the trimmed text as the keyword,
        // hides the keyboard and reloads; returning true marks the action as handled.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = v.getText().toString().trim();
                hideKeyboard(v);
                onRefresh();
                return true;
            }
        });
    }

    @Override
    protected boolean isUseTitle() {
        // Turns off the wrapper's title bar; the back button and search box used here come from
        // activity_goods.
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods;
    }
}

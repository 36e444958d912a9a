/*
 * Shows the shop tab: a two-column grid of recommended goods under a header with a banner
 * carousel, up to three category images and shortcut buttons. Each refresh requests the header
 * data and the first goods page. Replies come back through showContentView, which routes them by
 * URL to the matching handler. Paging state lives in page and totalPage: pull-to-refresh resets
 * it, load-more advances it. A selection-explanation dialog is built on the first tap of the
 * question icon and reused until the view is destroyed.
 */
package com.syrotra.www.module.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.BaseWebActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.shop.adapter.ShopAdapter;
import com.syrotra.www.module.shop.adapter.StaggeredDecoration;
import com.syrotra.www.module.shop.vo.GoodsVo;
import com.syrotra.www.module.shop.vo.ShopIndexVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;

import java.util.List;

/**
 * @desc 商城
 */
public class ShopFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Built in initAdapter before any data arrives; every handler below assumes it exists.
     */
    private ShopAdapter shopAdapter;
    /**
     * Stays null until the first protocol reply arrives, and is nulled again in onDestroyView. The
     * question-icon click uses this to choose between fetching the text and reshowing the dialog.
     */
    private WrapperDialog protocolDialog;
    private WebView mRollingWebView;
    /**
     * Page most recently requested, starting at 1. Compared with goodsVo.page so that stale
     * replies are dropped.
     */
    private int page;
    /**
     * Set only from a page-1 reply, with a page size of 10. Until then it stays 0, so a load-more
     * before the first reply goes straight to loadMoreEnd.
     */
    private int totalPage;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }


    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initAdapter();
    }

    @Override
    protected boolean isLazyLoad() {
        // Lazy loading means data is first requested in onLazyInitView, not in loadData, which is
        // left empty.
        return true;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // page is reset to 1 before getGoods is called, so the page-1 reply matches the stale
        // check in processGoods and takes the refresh branch.
        getShopIndex();
        page = 1;
        getGoods(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 and totalPage 3, page becomes 3 and that page is fetched. On the
        // next call 3 < 3 fails, so the list shows that there is no more.
        if (page < totalPage) {
            page++;
            getGoods(page);
        } else
            shopAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);

        // The route is picked by a substring of the request URL, and each cast matches the class
        // passed to presenter.getData for that URL.
        if (url.contains("api/home/v1/mall/index")) {
            ShopIndexVo shopIndexVo = (ShopIndexVo) baseVo;
            processShopIndex(shopIndexVo);
        } else if (url.contains("api/home/v1/mall/product-list")) {
            GoodsVo goodsVo = (GoodsVo) baseVo;
            processGoods(goodsVo);
        } else if (url.contains("api/home/v1/protocol")) {
            ProtocolVo protocolVo = (ProtocolVo) baseVo;
            showProtocolDialog(protocolVo);
        }
    }

    /**
     * 处理商品
     */
    private void processGoods(GoodsVo goodsVo) {
        // A late answer for another page than the one last asked for is dropped.
        if (goodsVo.page != page) return;
        if (page == 1) {
            // The 10 here must stay equal to page_rows in getGoods, or load-more will stop too
            // early or run past the end.
            totalPage = CommonTools.getTotalPage(goodsVo.total, 10);
            if (goodsVo.total <= 0) {
                shopAdapter.getData().clear();
                // The header stays above the empty view because setHeaderWithEmptyEnable(true) is
                // set in initAdapter.
                shopAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                shopAdapter.notifyDataSetChanged();
            } else
                shopAdapter.setList(goodsVo.list);

            // Only a page-1 reply ends the pull-to-refresh spinner. Later pages close the
            // load-more footer instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            shopAdapter.addData(goodsVo.list);

            shopAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 处理头部数据
     */
    private void processShopIndex(ShopIndexVo shopIndexVo) {
        if (shopIndexVo == null)
            return;

        // Any header from an earlier refresh is removed before the new one is set, so a refresh
        // does not leave the old banner in place.
        if (shopAdapter.getHeaderLayoutCount() > 0) {
            shopAdapter.removeAllHeaderView();
            shopAdapter.notifyDataSetChanged();
        }

        //添加头部
        shopAdapter.setHeaderView(getHeaderView(shopIndexVo.banner_list, shopIndexVo.cate_list));
    }

    /**
     * 首页数据
     */
    private void getShopIndex() {
        // The dialog flag lives on the shared presenter, so it must be set before each getData
        // call. These background loads turn it off.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/mall/index", ShopIndexVo.class);
    }

    /**
     * 商品数据
     */
    private void getGoods(int page) {
        presenter.setNeedDialog(false);

        RequestParams requestParams = new RequestParams()
                .put("is_recommend", 1)
                .put("page", page)
                .put("page_rows", 10);
        // The reply comes back through showContentView and then processGoods.
        presenter.getData("api/home/v1/mall/product-list", requestParams.get(), GoodsVo.class);
    }

    /**
     * 选品说明数据
     */
    private void getProtocol() {
        // Unlike the list loads, this request follows a user tap, so the presenter's dialog flag
        // is turned on.
        presenter.setNeedDialog(true);

        RequestParams requestParams = new RequestParams()
                .put("type", "selection_process");
        presenter.getData("api/home/v1/protocol", requestParams.get(), ProtocolVo.class);
    }

    /**
     * 获取头部
     */
    private View getHeaderView(List<ShopIndexVo.BannerListBean> bannerListBeans, List<ShopIndexVo.CateListBean> cateListBeans) {
        // The helper callback wires all header content. Category slots and click targets are both
        // guarded by list size, so fewer than three categories leaves the extra slots unset and
        // makes their taps do nothing.
        View headerView = getHelperView(mRecyclerView, R.layout.header_shop, new OnViewHelper() {
            @Override
            public void help(ViewHelper viewHelper) {
                BGABanner bgaBanner = viewHelper.getView(R.id.mBGABanner);
                bgaBanner.setAdapter((BGABanner.Adapter<ImageView, ShopIndexVo.BannerListBean>) (banner, imageView, bannerListBean, position) -> {
                    ImageManager.load(_mActivity, imageView,
                            bannerListBean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
                });
                bgaBanner.setData(bannerListBeans, null);
                bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, ShopIndexVo.BannerListBean>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, ShopIndexVo.BannerListBean model, int position) {
                        // Any other target_type is ignored, and so is an external_link with an
                        // empty URL.
                        switch (model.target_type) {
                            case "product":
                                startActivity(GoodsDetailActivity.getIntent(_mActivity, model.target_id));
                                break;
                            case "special_cate":
                                // A banner has no category object of its own, so one is built from
                                // the banner's fields for the special-goods screen.
                                ShopIndexVo.CateListBean cateListBean = new ShopIndexVo.CateListBean(model.target_id,
                                        model.name, model.desc, model.module_image_url);
                                startActivity(SpecialGoodsActivity.getIntent(_mActivity, cateListBean));
                                break;
                            case "external_link":
                                if (!TextUtils.isEmpty(model.target_url))
                                    startActivity(BaseWebActivity.getIntent(_mActivity, model.target_url, model.title));
                                break;
                        }
                    }
                });

                if (cateListBeans != null && cateListBeans.size() > 0) {
                    ShopIndexVo.CateListBean cateListBean = cateListBeans.get(0);
                    viewHelper.setImageManager(_mActivity, R.id.iv_first, cateListBean.image_url);
                    if (cateListBeans.size() > 1) {
                        ShopIndexVo.CateListBean cateListBean2 = cateListBeans.get(1);
                        viewHelper.setImageManager(_mActivity, R.id.iv_second, cateListBean2.image_url);
                    }
                    if (cateListBeans.size() > 2) {
                        ShopIndexVo.CateListBean cateListBean3 = cateListBeans.get(2);
                        viewHelper.setImageManager(_mActivity, R.id.iv_third, cateListBean3.image_url);
                    }
                }
                viewHelper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.tv_search:
                            startActivity(GoodsActivity.getIntent(_mActivity));
                            break;

                        case R.id.iv_question:
                            // The first tap fetches the text, and the reply builds and shows the
                            // dialog. Later taps pass null because the dialog keeps the content it
                            // was built with.
                            if (protocolDialog == null)
                                getProtocol();
                            else
                                showProtocolDialog(null);
                            break;

                        case R.id.iv_classify:
                            startActivity(ClassifyActivity.getIntent(_mActivity));
                            break;

                        case R.id.dtv_more:
                            startActivity(GoodsActivity.getIntent(_mActivity, true));
                            break;

                        case R.id.iv_first:
                            if (cateListBeans != null && cateListBeans.size() > 0) {
                                ShopIndexVo.CateListBean cateListBean = cateListBeans.get(0);
                                startActivity(SpecialGoodsActivity.getIntent(_mActivity, cateListBean));
                            }
                            break;

                        case R.id.iv_second:
                            if (cateListBeans != null && cateListBeans.size() > 1) {
                                ShopIndexVo.CateListBean cateListBean = cateListBeans.get(1);
                                startActivity(SpecialGoodsActivity.getIntent(_mActivity, cateListBean));
                            }
                            break;

                        case R.id.iv_third:
                            if (cateListBeans != null && cateListBeans.size() > 2) {
                                ShopIndexVo.CateListBean cateListBean = cateListBeans.get(2);
                                startActivity(SpecialGoodsActivity.getIntent(_mActivity, cateListBean));
                            }
                            break;
                    }
                }, R.id.tv_search, R.id.iv_question, R.id.iv_classify, R.id.dtv_more,
                        R.id.iv_first, R.id.iv_second, R.id.iv_third);
            }
        });

        return headerView;
    }

    private void initAdapter() {
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.colorFore));
        // Two columns, with StaggeredDecoration spacing the cells by a width-scaled 25 units.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.addItemDecoration(new StaggeredDecoration(AutoUtils.getPercentWidthSize(25), true));
        shopAdapter = new ShopAdapter();
        mRecyclerView.setAdapter(shopAdapter);

        mNestedRefreshLayout.setOnRefreshListener(this);
        shopAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Keeps the header visible when the empty view replaces the goods list.
        shopAdapter.setHeaderWithEmptyEnable(true);

        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsVo.ListBean listBean = shopAdapter.getItem(position);
            startActivity(GoodsDetailActivity.getIntent(_mActivity, listBean.id));
        });
    }

    /**
     * 显示对话框
     */
    private void showProtocolDialog(ProtocolVo protocolVo) {
        // The dialog and its WebView are created once per fragment view. The content comes from the
        // protocolVo passed on that first call.
        if (protocolDialog == null) {
            // Bottom-anchored, full width, with its height scaled from 1200 units.
            protocolDialog = new WrapperDialog(_mActivity) {

                @Override
                protected void setDialogParams(Dialog dialog) {
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_protocol;
                }

                @Override
                public void help(ViewHelper viewHelper) {
                    mRollingWebView = viewHelper.getView(R.id.mRollingWebView);
                    WebViewUtils.initWebView(_mActivity, mRollingWebView);
                    if (protocolVo != null)
                        mRollingWebView.loadData(WebViewUtils.formatFont(protocolVo.content),
                                "text/html; charset=UTF-8", null);

                    viewHelper.setText(R.id.tv_title, ShopFragment.this.getString(R.string.a_choose_goods_operate_explain));
                    // The button row in the shared protocol layout is hidden, since this dialog is
                    // only for reading.
                    viewHelper.setViewGone(R.id.ll_btn);
                }
            };
        }

        protocolDialog.show();
    }

    @Override
    public void onDestroyView() {
        // The WebView and dialog are torn down before super.onDestroyView. Nulling protocolDialog
        // makes a rebuilt view fetch and create a fresh dialog.
        WebViewUtils.destroyWeb(mRollingWebView);
        if (protocolDialog != null) protocolDialog.dismiss();
        protocolDialog = null;
        super.onDestroyView();
    }
}

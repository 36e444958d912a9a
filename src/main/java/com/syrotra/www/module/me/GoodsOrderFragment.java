/*
 * Shows one order-status tab of a paged, pull-to-refresh order list and lets the user cancel,
 * delete or follow up on each order. The first page is requested only when the fragment is first
 * made visible (lazy load); refresh, load-more, a search keyword from onNotify and the
 * order-changed event all go through getOrderList. Answers come back by URL into showContentView.
 * The fields page and totalPage are shared between the request side and the answer side, so an
 * answer for a page other than the last one requested is dropped.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.WrapperSendFragment;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.GoodsOrderAdapter;
import com.syrotra.www.module.me.vo.OrderListVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsOrderFragment extends WrapperSendFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Read once from the "status" argument and sent as order_status on every list request, so each
     * instance lists a single status.
     */
    private int order_status;

    /**
     * Last page requested, 1-based; it is set before the request goes out and then checked against
     * the page echoed in the answer.
     */
    private int page;
    /**
     * Computed only from a page-1 answer, so load-more relies on a refresh having finished first.
     */
    private int totalPage;
    private GoodsOrderAdapter orderAdapter;
    /**
     * Stays null until onNotify delivers a String; from then on it is sent as the search parameter
     * of each list request.
     */
    private String keyword;

    /**
     * Only instances built here carry the "status" argument that initView reads; getArguments() is
     * null on a fragment made without it.
     */
    public static GoodsOrderFragment newInstance(int status) {
        GoodsOrderFragment fragment = new GoodsOrderFragment();

        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(Bundle argument) {
        super.initView(argument);
        order_status = getArguments().getInt("status");
        initAdapter();
    }

    /**
     * Left empty because the first load starts from onLazyInitView once the fragment becomes
     * visible.
     */
    @Override
    protected void loadData(Bundle argument) {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyInitView(Bundle argument) {
        super.onLazyInitView(argument);
        onRefresh();
    }


    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    public void onLoadMore() {
        // With totalPage 3, successive calls request pages 2 and 3, and a fourth call ends
        // load-more without sending a request.
        if (page < totalPage) {
            page++;
            getOrderList(page);
        } else {
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which also makes any in-flight answer for a later
        // page stale.
        page = 1;
        getOrderList(page);
    }

    @Override
    public void showContentView(String url, BaseVo model) {
        super.showContentView(url, model);
        // Answers are told apart by substring match on the request URL, so each branch has to use
        // the same path as its request method.
        if (url.contains("api/home/v1/selection-order/order-list")) {
            processOrderList((OrderListVo) model);
        } else if (url.contains("api/home/v1/selection-order/cancel-order")) {
            showToast(getString(R.string.a_operate_success));
            onRefresh();
            // After a cancel or delete the list is reloaded and sign 10024 is posted, the same
            // sign the AccountChanged handler below answers with a refresh.
            EventBus.getDefault().post(new AccountChanged(10024));   //订单状态更改
        } else if (url.contains("api/home/v1/selection-order/delete-order")) {
            showToast(getString(R.string.a_operate_success));
            onRefresh();
            EventBus.getDefault().post(new AccountChanged(10024));   //订单状态更改
        }
    }

    private void getOrderList(int page) {
        // List loads run with the presenter's dialog flag off; cancel and delete turn it on.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/selection-order/order-list", new RequestParams().putWithoutEmpty("search", keyword)
                .put("order_status", order_status).put("page", page).put("page_rows", 10).get(), OrderListVo.class);
    }

    private void cancelOrder(int order_id) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/selection-order/cancel-order", new RequestParams().put("order_id", order_id).get(), BaseVo.class);
    }

    private void deleteOrder(int order_id) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/selection-order/delete-order", new RequestParams().put("order_id", order_id).get(), BaseVo.class);
    }

    private void processOrderList(OrderListVo model) {
        // A late answer for another page than the one last asked for is dropped.
        if (model.page != page) return;
        // Page 1 replaces the whole list and ends the pull-to-refresh spinner; later pages append
        // and only finish the load-more footer.
        if (page == 1) {
            // Page count comes from the total with the same page size of 10 that getOrderList
            // sends.
            totalPage = CommonTools.getTotalPage(model.total, 10);
            // A total of 0 or less clears any old rows and shows the empty layout rather than
            // calling setList.
            if (model.total <= 0) {
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setList(model.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            orderAdapter.addData(model.list);
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * The isCancel flag has no effect here; a confirm tap sends cancelOrder for id and then
     * dismisses.
     */
    private void confirmDialog(boolean isCancel, int id) {
        new ConfirmDialog(_mActivity).setHelperCallback((dialog, helper) -> {
            helper.setText(R.id.tv_content, getString(R.string.a_cancel_apply_order_tip));
            helper.setText(R.id.tv_cancel, getString(R.string.a_temp_no_process));
            helper.setText(R.id.tv_confirm, getString(R.string.a_cancel_apply));
            helper.setOnClickListener(R.id.tv_confirm, v -> {
                cancelOrder(id);
                dialog.dismiss();
            });
        }).show();
    }

    private void timeoutDialog() {
        // Popup explaining expired orders, sized 546 by 558 and centred through
        // setDialogAbsParams.
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 546, 558, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_timeout_explain;
            }

            @Override
            public void help(ViewHelper helper) {
                SettingInfoVo infoVo = Helper.getConfigInfo();
                // Uses the customer QR code from the cached config when it has company_info,
                // otherwise the bundled ic_code drawable.
                if (infoVo != null && infoVo.company_info != null) {
                    helper.setImageManager(_mActivity, R.id.iv_code, infoVo.company_info.customer_qr_code);
                } else {
                    helper.setImageResource(R.id.iv_code, R.drawable.ic_code);
                }
                helper.setOnClickListener((v) -> {
                    if (v.getId() == R.id.tv_know) {
                        dismiss();
                    }
                }, R.id.tv_know);
            }
        }.show();
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The child view ids registered on the next line are the ones whose taps reach
        // setOnItemChildClickListener.
        orderAdapter = new GoodsOrderAdapter();
        //对adapter的话设置点击事件
        orderAdapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_delete, R.id.tv_complete_live, R.id.tv_timeout_explain,
                R.id.tv_retry_commit);
        mRecyclerView.setAdapter(orderAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // 上拉加载更多监听
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        //添加Adapter Item监听
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Row taps open the order detail screen for that row's id.
            OrderListVo.ListBean vo = orderAdapter.getItem(position);
            startActivity(GoodsOrderDetailActivity.getIntent(_mActivity, vo.id));
        });
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListVo.ListBean vo = orderAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_timeout_explain:  //查看失效说明
                    timeoutDialog();
                    break;
                case R.id.tv_cancel:  //取消订单
                    confirmDialog(true, vo.id);
                    break;
                case R.id.tv_delete:  //删除订单
                    // Delete goes straight to the request, with no confirmation dialog as cancel
                    // has.
                    deleteOrder(vo.id);
                    break;
                case R.id.tv_complete_live:  //完成直播
                    startActivity(CommitSaleDataActivity.getIntent(_mActivity, vo.id));
                    break;
                case R.id.tv_retry_commit:  //重新提交
                    // Retry opens the same commit screen as completing a live session, with the
                    // row's earlier sale times, sales and sales amount passed along.
                    startActivity(CommitSaleDataActivity.getIntent(_mActivity, vo.id, vo.sale_start_time,
                            vo.sale_end_time, vo.sales, vo.sales_amount));
                    break;

            }
        });
    }


    @Override
    public void onNotify(Object sign) {
        // Only String signs are taken as the new keyword; any other object is ignored.
        if (sign instanceof String) {
            this.keyword = (String) sign;
            onRefresh();
        }
    }

    @Subscribe
    public void AccountChanged(AccountChanged changed) {
        // Any other AccountChanged sign leaves the list as it is.
        if (changed.sign == 10024) {  //订单状态更改
            onRefresh();
        }
    }
}

package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.me.vo.LessonOrderVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 课程订单
 */
public class MyOrderActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private NestedRefreshLayout mNestedRefreshLayout;
    private OrderAdapter orderAdapter;
    private int page;
    private int totalPage;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.scr_my_order));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mNestedRefreshLayout = findViewById(R.id.mNestedRefreshLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new OrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        orderAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(LessonDetailActivity.getIntent(mActivity, orderAdapter.getItem(position).lesson_id)));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderList(page);
    }

    @Override
    public void onLoadMore() {
        if (page < totalPage) {
            page++;
            getOrderList(page);
        } else {
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("api/home/v1/lesson/order-list")) {
            processOrderList((LessonOrderVo) baseVo);
        }
    }

    private void getOrderList(int page) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/order-list", new RequestParams()
                .put("page", page).put("page_rows", 10).get(), LessonOrderVo.class);
    }

    private void processOrderList(LessonOrderVo model) {
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(model.total, 10);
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

    private class OrderAdapter extends BaseQuickAdapter<LessonOrderVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

        public OrderAdapter() {
            super(R.layout.item_my_order);
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, LessonOrderVo.ListBean item) {
            holder.setImageManager(getContext(), R.id.iv_image, item.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
            holder.setText(R.id.tv_name, item.lesson_name);
            holder.setText(R.id.tv_info, String.format("%1$s%2$s", getString(R.string.scr_order_no_), item.no));
            holder.setText(R.id.tv_time, String.format("%1$s%2$s", getString(R.string.scr_order_time_), item.create_time));
            holder.setText(R.id.tv_status, item.status_text);
            holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.pay_money));
        }
    }
}

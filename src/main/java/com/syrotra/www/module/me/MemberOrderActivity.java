/*
 * Lists the user's member orders in a pull-to-refresh list. The first load and every pull call
 * getOrderList, which asks the presenter for the member-order endpoint. The answer comes back
 * through showContentView, which picks it out by URL and passes it to processOrderList.
 * processOrderList stops the refresh indicator and then either fills the adapter or shows an empty
 * layout.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.MemberOrderAdapter;
import com.syrotra.www.module.me.vo.MemberOrderVo;

/**
 * 会员订单
 */
public class MemberOrderActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    
    private MemberOrderAdapter orderAdapter;
    
    
    public static Intent getIntent(Context context) {
        return new Intent(context, MemberOrderActivity.class);
    }
    
    
    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_member_order));
        
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new MemberOrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }
    
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load goes through onRefresh, so the initial load and pull-to-refresh use the
        // same request path.
        onRefresh();
    }
    
    @Override
    public void onRefresh() {
        getOrderList();
    }
    
    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Responses are matched by a substring of the request URL, so this literal must stay in
        // step with the one in getOrderList. The cast assumes the presenter parsed that response
        // into a MemberOrderVo.
        if (url.contains("api/home/v1/college/member-order")) {
            processOrderList((MemberOrderVo) baseVo);
        }
        
    }
    
    private void processOrderList(MemberOrderVo orderVo) {
        // refreshFinish runs before the emptiness check, so the indicator stops for both outcomes.
        mNestedRefreshLayout.refreshFinish();
        // A null response, a null list or a list with zero items all count as empty: the old rows
        // are cleared and the common empty layout is shown. Otherwise setList replaces the rows.
        if (orderVo == null || orderVo.data == null || orderVo.data.size() <= 0) {
            orderAdapter.getData().clear();
            orderAdapter.setEmptyView(getHelperView(mRecyclerView,R.layout.common_empty, null));
            orderAdapter.notifyDataSetChanged();
            return;
        }
        orderAdapter.setList(orderVo.data);
    }
    
    private void getOrderList() {
        // The flag is turned off before every request, so each load, the first one included, runs
        // with setNeedDialog(false).
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/member-order", MemberOrderVo.class);
    }
}

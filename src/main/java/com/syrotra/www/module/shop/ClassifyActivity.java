/*
 * Shows a two-pane shop category browser: top-level categories on the left and their
 * sub-categories in a three-column grid. Both panes load from one endpoint, with parent_id
 * choosing the level, so a first load runs in two steps. The first answer fills the left list and
 * picks a category, which triggers a second request for that category's children. Tapping a
 * category or pulling to refresh requests the children of the current parent_id. Tapping a
 * sub-category or the search bar opens GoodsActivity.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.shop.adapter.ClassifyAdapter;
import com.syrotra.www.module.shop.adapter.ClassifyChildAdapter;
import com.syrotra.www.module.shop.vo.ClassifyVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.widget.WrapperGridLayoutManager;

public class ClassifyActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.classifyRecyclerView)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView goodsRecyclerView;

    private ClassifyAdapter classifyAdapter;
    private ClassifyChildAdapter childAdapter;
    /**
     * 0 means the top-level list has not loaded yet or had no category. After that it holds the
     * selected category's id.
     */
    private int parent_id;

    public static Intent getIntent(Context context) {
        return new Intent(context, ClassifyActivity.class);
    }

    @Override
    protected void setImmersionBar() {
        // Colors the layout's own status bar view with dark icons, as isUseTitle returns false and
        // no title bar is used.
        ImmersionBar.with(mActivity).statusBarView(R.id.status_bar_view).statusBarColor(R.color.colorFore).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        initAdapter();
    }

    @Override
    public void onRefresh() {
        // Once parent_id is above 0, a pull-to-refresh reloads only the children; the top-level
        // list is fetched again only while parent_id is 0.
        getClassify();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getClassify();
    }

    @Override
    public void showContentView(String networkUrl, BaseVo baseVo) {
        super.showContentView(networkUrl, baseVo);
        // Both request levels share this URL, so each answer is routed by the value of parent_id
        // when it arrives.
        if (networkUrl.contains("api/home/v1/mall/product-cate")) {
            processClassify((ClassifyVo) baseVo);
        }
    }

    private void processClassify(ClassifyVo classifyVo) {
        if (parent_id > 0) {
            if (classifyVo != null && classifyVo.data != null && classifyVo.data.size() > 0) {
                // setList replaces the grid's contents, dropping the previous category's children.
                childAdapter.setList(classifyVo.data);
            } else {
                // With no children, the old items are cleared and the empty layout is shown in
                // their place.
                childAdapter.getData().clear();
                View view = getHelperView(goodsRecyclerView, R.layout.common_empty, null);
                childAdapter.setEmptyView(view);
                childAdapter.notifyDataSetChanged();
            }
            // The refresh indicator is stopped here after a child load. A top-level load with
            // categories triggers a second request first.
            mNestedRefreshLayout.refreshFinish();
        } else {
            // First load: fill the top-level categories, then load children of the selected one.
            // With no category, parent_id stays 0 and the refresh ends here.
            classifyAdapter.setList(classifyVo.data);
            // A selected id below 0 is clamped to 0, so it takes the no-category path.
            parent_id = Math.max(classifyAdapter.getSelectedId(), 0);
            if (parent_id > 0) onRefresh(); else mNestedRefreshLayout.refreshFinish();
        }
    }

    private void getClassify() {
        // The request runs without the presenter's dialog; processClassify stops the refresh
        // layout's indicator instead.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/mall/product-cate", new RequestParams()
                .put("type", "normal")
                .put("parent_id", parent_id)
                .get(), ClassifyVo.class);
    }

    @OnClick({R.id.iv_finish, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_search:
                startActivity(GoodsActivity.getIntent(mActivity));
                break;
        }
    }

    private void initAdapter() {
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        classifyAdapter = new ClassifyAdapter();
        classifyRecyclerView.setAdapter(classifyAdapter);

        classifyAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The selection is updated first, then parent_id follows it, so the refresh asks for
            // the tapped category's children.
            classifyAdapter.setSelected(i);
            parent_id = classifyAdapter.getSelectedId();
            onRefresh();
        });

        // Sub-categories are laid out three per row.
        goodsRecyclerView.setLayoutManager(new WrapperGridLayoutManager(mActivity, 3));
        childAdapter = new ClassifyChildAdapter();
        goodsRecyclerView.setAdapter(childAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);

        childAdapter.setOnItemClickListener((adapter, view, i) -> {
            ClassifyVo.DataBean item = childAdapter.getItem(i);
            // Passes the tapped sub-category's id to GoodsActivity; the search bar opens
            // GoodsActivity without an id.
            startActivity(GoodsActivity.getIntent(mActivity, item.id));
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_classify;
    }
}

/*
 * Base screen for a paged lesson list. Subclasses supply the title, the endpoint, the response
 * class, the row binding and a lesson id, and this class runs the paging. onRefresh and onLoadMore
 * both call getList, which asks the presenter for one page of 10 rows. The answer comes back in
 * showContentView, is recognised by its URL, and processList either replaces the rows (page 1) or
 * appends them. The page and totalPage fields are shared by these steps: page is set before a
 * request goes out and is checked again when the answer arrives.
 */
package com.syrotra.www.module.me;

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
import com.syrotra.www.module.me.vo.PageVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 课程分页列表（课程订单、学习记录）：下拉刷新，上拉加载，点击条目进入课程详情
 */
public abstract class LessonListActivity<T> extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private NestedRefreshLayout mNestedRefreshLayout;
    private ListAdapter listAdapter;
    /**
     * 1-based number of the page last requested. onRefresh resets it to 1 and onLoadMore advances
     * it, in both cases before the request is sent.
     */
    private int page;
    /**
     * Page count, worked out only from a page-1 answer. It stays 0 until the first answer arrives,
     * so a load-more fired before then ends loading at once.
     */
    private int totalPage;

    protected abstract int getTitleRes();

    /**
     * Relative path used both to send the request and to recognise its answer, by substring match
     * in showContentView.
     */
    protected abstract String getListUrl();

    /**
     * Must be a PageVo subclass with the same item type T, because showContentView casts the
     * answer to PageVo<T> without a check.
     */
    protected abstract Class<? extends PageVo<T>> getVoClass();

    /**
     * The id passed to LessonDetailActivity when a row is tapped.
     */
    protected abstract int getLessonId(T item);

    protected abstract void convert(BaseRecyclerHolder holder, T item);

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(getTitleRes()));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mNestedRefreshLayout = findViewById(R.id.mNestedRefreshLayout);

        // Refresh and load-more are both wired to this activity, so the two gestures share the
        // same page field.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        listAdapter = new ListAdapter();
        mRecyclerView.setAdapter(listAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // position indexes the adapter's current data, and the subclass's getLessonId turns that
        // row into the id for the detail page.
        listAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(LessonDetailActivity.getIntent(mActivity, getLessonId(listAdapter.getItem(position)))));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load is just a refresh, so it also sets up totalPage.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getList(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, calls made at page 1 and 2 fetch pages 2 and 3. The next
        // call, made at page 3, only marks loading as ended.
        if (page < totalPage) {
            page++;
            getList(page);
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Only answers whose URL contains the list endpoint are treated as a page; any other URL
        // gets just the base handling.
        if (url.contains(getListUrl())) {
            processList((PageVo<T>) baseVo);
        }
    }

    private void getList(int page) {
        presenter.setNeedDialog(false);
        // page_rows is fixed at 10 and must match the 10 passed to getTotalPage in processList,
        // otherwise the page count will be wrong.
        presenter.getData(getListUrl(), new RequestParams()
                .put("page", page).put("page_rows", 10).get(), getVoClass());
    }

    private void processList(PageVo<T> model) {
        // A late answer for another page than the one last asked for is dropped.
        if (model.page != page) return;
        // A page-1 answer rebuilds the list: it recomputes totalPage from total, replaces the rows
        // and stops the pull-to-refresh spinner.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(model.total, 10);
            // An empty result clears the old rows in place and shows the empty layout instead of
            // calling setList.
            if (model.total <= 0) {
                listAdapter.getData().clear();
                listAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setList(model.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            listAdapter.addData(model.list);
            listAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * One row layout, item_my_order, serves every subclass. Implementing LoadMoreModule is what
     * gives the adapter the getLoadMoreModule used for paging.
     */
    private class ListAdapter extends BaseQuickAdapter<T, BaseRecyclerHolder> implements LoadMoreModule {

        public ListAdapter() {
            super(R.layout.item_my_order);
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, T item) {
            // Binding is handed to the subclass's convert; the LessonListActivity.this qualifier
            // keeps this method from calling itself.
            LessonListActivity.this.convert(holder, item);
        }
    }
}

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
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.me.vo.StudyHistoryVo;
import com.syrotra.www.module.utils.RequestParams;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学习记录
 */
public class StudyHistoryActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private NestedRefreshLayout mNestedRefreshLayout;
    private HistoryAdapter historyAdapter;
    private int page;
    private int totalPage;

    public static Intent getIntent(Context context) {
        return new Intent(context, StudyHistoryActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.scr_study_history));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mNestedRefreshLayout = findViewById(R.id.mNestedRefreshLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        historyAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(historyAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        historyAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        historyAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(LessonDetailActivity.getIntent(mActivity, historyAdapter.getItem(position).lessonId)));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getHistoryList(page);
    }

    @Override
    public void onLoadMore() {
        if (page < totalPage) {
            page++;
            getHistoryList(page);
        } else {
            historyAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("api/home/v1/user/learn-log")) {
            processHistoryList((StudyHistoryVo) baseVo);
        }
    }

    private void getHistoryList(int page) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/learn-log", new RequestParams()
                .put("page", page).put("page_rows", 10).get(), StudyHistoryVo.class);
    }

    private void processHistoryList(StudyHistoryVo model) {
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(model.total, 10);
            if (model.total <= 0) {
                historyAdapter.getData().clear();
                historyAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                historyAdapter.notifyDataSetChanged();
            } else {
                historyAdapter.setList(model.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            historyAdapter.addData(model.list);
            historyAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        if (event.sign == 10014) { //学习记录有更新
            onRefresh();
        }
    }

    private class HistoryAdapter extends BaseQuickAdapter<StudyHistoryVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

        public HistoryAdapter() {
            super(R.layout.item_study_history);
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, StudyHistoryVo.ListBean item) {
            holder.setImageManager(getContext(), R.id.iv_image, item.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
            holder.setText(R.id.tv_name, item.lessonName);
            holder.setText(R.id.tv_info, String.format("%1$s%2$s", getString(R.string.scr_study_to_), item.lessonSectionName));
            holder.setText(R.id.tv_time, item.updateTime);
        }
    }
}

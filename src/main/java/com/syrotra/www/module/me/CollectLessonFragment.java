/*
 * Shows the user's saved lessons as a paged list with pull-to-refresh, load-more and a
 * multi-select edit mode for removing saves. Loading waits until the fragment is first shown and
 * then requests page 1 of the lesson type. The page and totalPage fields are shared by refresh,
 * load-more and the reply handler, which drops a reply whose page no longer matches. A Boolean
 * notification switches edit mode. Selection can be toggled by tapping a row in edit mode or by
 * tapping its check view at any time. After confirmation, the selected ids are posted with status
 * 0, and that reply starts a fresh page-1 load.
 */
package com.syrotra.www.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.WrapperSendFragment;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.me.adapter.CollectLessonAdapter;
import com.syrotra.www.module.me.vo.CollectLessonVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.widget.ConfirmDialog;

public class CollectLessonFragment extends WrapperSendFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;

    private CollectLessonAdapter lessonAdapter;
    /**
     * Page most recently requested, reset to 1 on each refresh; totalPage is set only from a
     * page-1 reply.
     */
    private int page;
    private int totalPage;


    public static CollectLessonFragment newInstance() {
        return new CollectLessonFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Because isLazyLoad returns true, this callback rather than loadData starts the first
        // request.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // With 23 saved lessons and 10 rows per page, a page-3 load-more ends the list instead of
        // requesting page 4.
        if (page < totalPage) {
            getList(++page);
        } else {
            lessonAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getList(page);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // The list check has to come first, because the list URL also contains the collect
        // endpoint's path as a substring.
        if (url.contains("api/home/v1/collect/collect-list")) {
            processCollectList((CollectLessonVo) vo);
        } else if (url.contains("api/home/v1/collect/collect")) {
            onRefresh();
        }
    }

    private void processCollectList(CollectLessonVo vo) {
        // A late answer for another page than the one last asked for is dropped.
        if (vo.page != page) return;
        // Only page 1 resets the total, replaces the list and ends the pull-to-refresh; later
        // pages are appended and complete the load-more.
        if (page == 1) {
            // The 10 must stay equal to the page_rows sent by getList, or the page count and the
            // rows actually returned drift apart.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            if (vo.total <= 0) {
                // An empty result clears the old rows and shows the empty layout, so removing the
                // last saved lesson leaves no stale rows.
                lessonAdapter.getData().clear();
                lessonAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                lessonAdapter.notifyDataSetChanged();
            } else {
                lessonAdapter.setList(vo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            lessonAdapter.addData(vo.list);
            lessonAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Clearing selection after each accepted reply keeps ids from an older list out of the
        // next removal.
        lessonAdapter.clearSelection();
    }

    private void getList(int page) {
        // List loads run without the blocking dialog; the removal request turns it on.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/collect/collect-list", new RequestParams()
                .put("type", "lesson")
                .put("page", page)
                .put("page_rows", 10)
                .get(), CollectLessonVo.class);
    }

    private void operateCollect(String ids) {
        presenter.setNeedDialog(true);
        // link_id carries the adapter's id string for the selected lessons, and status 0 is sent
        // for the confirmed cancel-collect action.
        presenter.postData("api/home/v1/collect/collect", new RequestParams()
                .put("link_id", ids)
                .put("type", "lesson")
                .put("status", 0)
                .get(), BaseVo.class);
    }

    private void initAdapter() {
        lessonAdapter = new CollectLessonAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(lessonAdapter);
        lessonAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // The check view toggles selection on every tap, whether or not edit mode is on; a row tap
        // toggles selection only in edit mode.
        lessonAdapter.addChildClickViewIds(R.id.iv_check);
        lessonAdapter.setOnItemChildClickListener((adapter, view, position) -> lessonAdapter.toggleSelection(lessonAdapter.getItem(position)));
        lessonAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (lessonAdapter.isEdit()) {
                lessonAdapter.toggleSelection(lessonAdapter.getItem(position));
            } else {
                CollectLessonVo.ListBean vo = lessonAdapter.getItem(position);
                // Outside edit mode a row tap opens the lesson detail by lesson_id.
                startActivity(LessonDetailActivity.getIntent(_mActivity, vo.lesson_id));
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onNotify(Object msg) {
        // Messages that are not Boolean are ignored; the flag sets edit mode, and the cancel bar's
        // visibility follows the same flag.
        if (msg instanceof Boolean) {
            boolean visible = (Boolean) msg;
            lessonAdapter.setEditMode(visible);
            setGone(tvCancelCollect, !visible);
        }
    }

    @OnClick(R.id.tv_cancel_collect)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_collect:
                // A removal needs at least one selected lesson before the dialog is shown.
                if (lessonAdapter.getSelectedCount() <= 0) {
                    showToast(getString(R.string.a_please_choose_operate_item));
                    return;
                }
                confirmDialog();
                break;
        }
    }

    private void confirmDialog() {
        new ConfirmDialog(_mActivity).setHelperCallback((dialog, helper) -> {
            helper.setText(R.id.tv_content, getString(R.string.a_confirm_cancel_collect));
            helper.setText(R.id.tv_cancel, getString(R.string.a_temp_no_process));
            // Confirm sends the removal and closes the dialog; the cancel button only gets its
            // label here.
            helper.setOnClickListener(R.id.tv_confirm, v -> {
                operateCollect(lessonAdapter.getIds());
                dialog.dismiss();
            });
        }).show();
    }
}

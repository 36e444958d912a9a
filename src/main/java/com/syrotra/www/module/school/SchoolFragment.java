/*
 * Shows a school screen: a pull-to-refresh grid of lesson levels whose lessons can be expanded,
 * with an ability header and member footers. Every refresh sends three requests (lesson list,
 * ability scores, protocol), and showContentView routes each response by URL substring to a
 * process method that rebuilds the adapter's list, header or footer. The header and footer
 * builders read membership and user info from WrapperApplication, so a user-info response stores
 * the new info and then refreshes again. A lesson click stores the lesson and level ids in fields
 * and posts a learn-log request, and its response opens the detail screen with those stored ids.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.SetLessonHistoryVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.school.vo.AbilityVo;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.utils.DoubleUtil;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.LottieView;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.WrapperGridLayoutManager;
import com.syrotra.www.module.widget.XRadarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SchoolFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SchoolAdapter schoolAdapter;
    private RollingWebView mRollingWebView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Lesson and level id of the last lesson clicked; they are read when the learn-log response
     * arrives to open the detail screen.
     */
    private int lessonId;
    private int college_level_id;


    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle arguments) {
        super.initView(arguments);
        initAdapter();
    }

    @Override
    protected void loadData(Bundle arguments) {

    }

    /**
     * Reloads each time the page becomes visible; the presenter check skips the call while
     * presenter is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null) {
                onRefresh();
            }
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * loadData does no loading; this hook, setUserVisibleHint and pull-to-refresh start all the
     * requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            onRefresh();
        }
    }

    /**
     * The footer web view is released before super tears the view down. It is null while no protocol
     * footer is built.
     */
    @Override
    public void onDestroyView() {
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroyView();
    }

    /**
     * Each of the three responses is handled on its own in showContentView; the user-info request
     * is not part of a refresh and is sent only on an account event.
     */
    @Override
    public void onRefresh() {
        getLessonList();
        getAbility();
        getProtocol();
    }

    /**
     * Responses are matched by substring, so routing depends on these path strings matching the
     * ones passed to getData and postData below. The learn-log branch ignores the body and uses
     * only the stored lesson and level ids.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/home/v1/college/lesson-list")) {
            processLessonList((LessonLevelVo) vo);
        } else if (url.contains("api/home/v1/college/exam-ability")) {
            processAbilityLevel((AbilityVo) vo);
        } else if (url.contains("api/home/v1/set-learn-log")) {
            startActivity(SchoolDetailActivity.getIntent(_mActivity, lessonId, college_level_id));
        } else if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) vo);
        } else if (url.contains("api/home/v1/protocol")) {
            processFooterProtocol((ProtocolVo) vo);
        }

        // The spinner stops only once the presenter reports no pending requests, for example after
        // the last of the three refresh responses.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void getLessonList() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/lesson-list", LessonLevelVo.class);
    }

    private void getAbility() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/exam-ability", AbilityVo.class);
    }

    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    /**
     * Only this request and the learn-log post turn the loading dialog on; the list, ability and
     * user-info loads run without it.
     */
    private void getProtocol() {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams().put("type", "member_benefit").get(), ProtocolVo.class);
    }

    private void setLessonHistory(int id) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/set-learn-log", new RequestParams().put("type", "college_lesson").put("lesson_id", id).get(), SetLessonHistoryVo.class);
    }

    /**
     * Drops any earlier header before adding a new one, so repeated refreshes keep exactly one
     * header; members get the radar header, others the open-membership header.
     */
    private void processAbilityLevel(AbilityVo vo) {
        if (schoolAdapter.getHeaderLayoutCount() > 0) {
            schoolAdapter.removeAllHeaderView();
            schoolAdapter.notifyDataSetChanged();
        }
        if (WrapperApplication.isOpenMember()) {
            schoolAdapter.setHeaderView(getLockHeaderView(vo));
        } else {
            schoolAdapter.setHeaderView(getNoLockHeaderView());
        }
    }

    /**
     * Copies each level's lessons into its child list for the node adapter; a level with null
     * lessons gets an empty child list and keeps its expanded state. Example: levels with
     * lock_status 1 and 0 show the first expanded with its lessons and the second collapsed.
     */
    private void processLessonList(LessonLevelVo vo) {
        if (vo != null && vo.data != null) {
            for (int i = 0; i < vo.data.size(); i++) {
                LessonLevelVo.DataBean item = vo.data.get(i);
                item.child = new ArrayList<>();
                if (item.lesson != null) {
                    item.setExpanded(item.lock_status == 1);
                    item.child.addAll(item.lesson);
                }
            }
        }
        schoolAdapter.setList(vo != null ? vo.data : null);
    }

    /**
     * Stores the new user info, then refreshes so the header and footers, which read it from
     * WrapperApplication, are rebuilt.
     */
    private void processUserInfo(UserInfoVo vo) {
        WrapperApplication.setUserInfo(vo);
        onRefresh();
    }


    /**
     * The old web view is destroyed and the field cleared before the footers are removed, so the
     * field never points at a detached view. Non-members get the protocol footer followed by the
     * blank footer; members get only the blank one.
     */
    private void processFooterProtocol(ProtocolVo vo) {
        if (schoolAdapter.getFooterLayoutCount() > 0) {
            WebViewUtils.destroyWeb(mRollingWebView);
            mRollingWebView = null;
            schoolAdapter.removeAllFooterView();
            schoolAdapter.notifyDataSetChanged();
        }

        if (!WrapperApplication.isOpenMember()) {
            schoolAdapter.addFooterView(getFooterView(vo));
        }
        schoolAdapter.addFooterView(getFooterView());
    }

    private void initAdapter() {
        schoolAdapter = new SchoolAdapter();
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.colorFore));
        mRecyclerView.setLayoutManager(new WrapperGridLayoutManager(_mActivity, 2));
        mRecyclerView.setAdapter(schoolAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Only clicks on ll_lock and ll_expand reach the listener below.
        schoolAdapter.addChildClickViewIds(R.id.ll_lock, R.id.ll_expand);
        schoolAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // For ll_lock, non-members see the membership dialog; for members, a lesson row with
            // learn_status 0 shows a toast, and any other lesson row stores its ids and sends the
            // learn-log post. Other node types do nothing here.
            if (view.getId() == R.id.ll_lock) {
                if (!WrapperApplication.isOpenMember()) {
                    openMemberDialog();
                } else {
                    BaseNode item = schoolAdapter.getItem(position);
                    if (item instanceof LessonLevelVo.DataBean.LessonBean) {
                        LessonLevelVo.DataBean.LessonBean vo = (LessonLevelVo.DataBean.LessonBean) item;
                        if (vo.learn_status == 0) {
                            showToast(getString(R.string.a_lever_no_fit));
                        } else {
                            // Stored before the post, because showContentView reads them when the
                            // learn-log response comes back.
                            lessonId = vo.id;
                            college_level_id = vo.college_level_id;
                            setLessonHistory(vo.id);
                        }
                    }
                }
            } else {
                // The other registered id, ll_expand, expands or collapses the node at position
                // with animation.
                schoolAdapter.expandOrCollapse(position, true, true, 110);
            }
        });
    }

    /**
     * Builds the member header: the radar chart of ability scores, the user's level badge and the
     * exam entry points.
     */
    private View getLockHeaderView(AbilityVo vo) {
        return getHelperView(mRecyclerView, R.layout.header_school_lock, helper -> {
            XRadarView mXRadarView = helper.getView(R.id.mXRadarView);
            List<AbilityVo.DataBean> list = vo != null ? vo.knowledge_dimension_list : null;
            // Without ability data, the chart shows six fixed titles with zero percents and
            // values, keeping a full six-axis shape.
            if (vo == null || list == null || list.size() <= 0) {
                mXRadarView.setPercents(new double[]{0, 0, 0, 0, 0, 0});
                mXRadarView.setTitles(new CharSequence[]{"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"});
                mXRadarView.setValues(new CharSequence[]{"0", "0", "0", "0", "0", "0"});
            } else {
                // Otherwise there is one axis per entry: the percent comes from right answers over
                // question count, the title from the name, and the value is the raw right-answer
                // count.
                mXRadarView.setCount(list.size());
                double[] percents = new double[list.size()];
                CharSequence[] titles = new CharSequence[list.size()];
                CharSequence[] values = new CharSequence[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    AbilityVo.DataBean item = list.get(i);
                    // A dimension with zero questions gets 0 without calling DoubleUtil.div, so
                    // there is no division by zero.
                    double percent = item.kd_question_number == 0 ? 0 : DoubleUtil.div(item.right_answer_number, item.kd_question_number, 2);
                    if (percent > item.kd_question_number) {
                        percent = item.kd_question_number;
                    }
                    percents[i] = percent;
                    titles[i] = item.name;
                    values[i] = item.right_answer_number + "";
                }
                mXRadarView.setPercents(percents);
                mXRadarView.setTitles(titles);
                mXRadarView.setValues(values);
            }


            UserInfoVo infoVo = WrapperApplication.getInfoVo();
            if (infoVo != null && infoVo.college_level_info != null) {
                UserInfoVo.College_level_infoBean college_level_info = infoVo.college_level_info;
                helper.setImageManager(_mActivity, R.id.iv_lever, college_level_info.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
                SettingInfoVo configInfo = Helper.getConfigInfo();
                // The label is prefix, level, two spaces, name; with no param_control the prefix
                // is "L", so level 3 named X gives "L3  X".
                helper.setText(R.id.tv_lever, String.format("%1$s%2$s  %3$s", configInfo.param_control != null ? configInfo.param_control.level_prefix : "L", college_level_info.level, college_level_info.name));
            }
            // Both flags are false when no user info is stored, so the exam link shows and a chart
            // tap starts the exam.
            boolean isExam = infoVo != null && infoVo.is_ability_exam == 1;
            boolean isTop = infoVo != null && infoVo.is_top_college_level == 1;
            helper.setVisible(R.id.tv_exam, !isTop);
            // Chart or animation taps open the report once the ability exam is taken, otherwise
            // the exam with true; tv_exam always opens the exam with false.
            helper.setOnClickListener(v -> {
                switch (v.getId()) {
                    case R.id.iv_ability_test:
                    case R.id.mXRadarView:
                        if (isExam) {
                            startActivity(ReportActivity.getIntent(_mActivity));
                        } else {
                            startActivity(ExamActivity.getIntent(_mActivity, true));
                        }
                        break;
                    case R.id.tv_exam:
                        startActivity(ExamActivity.getIntent(_mActivity, false));
                        break;

                }
            }, R.id.tv_exam, R.id.mXRadarView, R.id.iv_ability_test);
            playAnimation("school_test.json", ((LottieView) helper.getView(R.id.iv_ability_test)));
        });
    }

    /**
     * Non-member header: plays its animation and opens the membership screen from tv_open.
     */
    private View getNoLockHeaderView() {
        return getHelperView(mRecyclerView, R.layout.header_school_unlock, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                LottieView mLottieView = helper.getView(R.id.iv_bg);

                playAnimation("no_member.json", mLottieView);

                helper.setOnClickListener(R.id.tv_open, v -> {
                    startActivity(MemberActivity.getIntent(_mActivity));
                });
            }
        });
    }

    /**
     * An empty or null name leaves the view untouched.
     */
    public void playAnimation(String name, LottieView banner) {
        if (!TextUtils.isEmpty(name)) {
            banner.setAnimation(name);
            banner.playAnimation();
        }
    }

    private View getFooterView(ProtocolVo dataVo) {
        return getHelperView(mRecyclerView, R.layout.footer_school, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                // Kept in a field so onDestroyView can destroy it. A rebuild destroys the earlier
                // one first. A null dataVo leaves the page empty.
                mRollingWebView = helper.getView(R.id.mRollingWebView);
                WebViewUtils.initWebView(_mActivity, mRollingWebView);
                if (dataVo != null) {
                    mRollingWebView.loadData(WebViewUtils.formatFont(dataVo.content), "text/html; charset=UTF-8", null);

                }
            }
        });
    }

    private View getFooterView() {
        return getHelperView(mRecyclerView, R.layout.footer_school_blank, null);
    }

    /**
     * Both the open button and the close icon dismiss this dialog, and only btn_open also opens
     * the membership screen; the width is 520 scaled by AutoUtils, centered.
     */
    private void openMemberDialog() {
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(520), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                helper.setOnClickListener(v -> {
                    if (v.getId() == R.id.btn_open) {
                        SchoolFragment.this.startActivity(MemberActivity.getIntent(SchoolFragment.this._mActivity));
                    }
                    dismiss();
                }, R.id.btn_open, R.id.iv_close);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_member;
            }
        }.show();
    }

    /**
     * Account events: sign 10015 reruns the full refresh, and 10020 reloads user info, whose
     * response then triggers a refresh; other signs are ignored.
     */
    @Subscribe
    public void AccountChanged(AccountChanged account) {
        switch (account.sign) {
            case 10015:
                onRefresh();
                break;
            case 10020:
                getUserInfo();
                break;
        }
    }
}

/*
 * Shows the user's exam ability report: a radar chart with one axis per knowledge dimension, the
 * score and total score, and a list below. Both the first load and pull-to-refresh call onRefresh,
 * which requests the exam-ability data. The response arrives in showContentView and is drawn by
 * processAbilityLevel. With no dimension data the chart falls back to six zero-valued placeholder
 * axes, the same ones drawn at start-up.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.school.adapter.ReportAdapter;
import com.syrotra.www.module.school.vo.AbilityVo;
import com.syrotra.www.module.utils.DoubleUtil;
import com.syrotra.www.module.widget.XRadarView;

import java.util.List;

public class ReportActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mTitleView)
    TitleView mTitleView;
    @BindView(R.id.mXRadarView)
    XRadarView mXRadarView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Receives the dimension list with an extra head item that holds the exam time.
     */
    private ReportAdapter reportAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ReportActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        mTitleView.setTitle(getString(R.string.a_ability_report));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        reportAdapter = new ReportAdapter();
        mRecyclerView.setAdapter(reportAdapter);
        // Nested scrolling is off so the list moves with the refresh layout rather than on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Draws the placeholder axes so the chart is not empty before the response arrives.
        initXRadarView();

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();

    }


    @Override
    public void onRefresh() {
        getAbility();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/home/v1/college/exam-ability")) {
            processAbilityLevel((AbilityVo) vo);
        }
        // The refresh spinner stops only once presenter.getRequestCount() reports zero or less.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void getAbility() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/exam-ability", AbilityVo.class);

    }

    private void processAbilityLevel(AbilityVo vo) {
        List<AbilityVo.DataBean> data = vo.knowledge_dimension_list;

        if (vo != null && data != null && data.size() > 0) {
            // Axes, percents, titles and values are parallel arrays of equal length, one slot per
            // dimension in list order.
            mXRadarView.setCount(data.size());
            double[] percents = new double[data.size()];
            CharSequence[] texts = new CharSequence[data.size()];
            CharSequence[] value = new CharSequence[data.size()];
            for (int i = 0; i < data.size(); i++) {
                AbilityVo.DataBean bean = data.get(i);
                double result = 0;
                // A dimension with no questions gets 0, so the division never runs with a zero
                // divisor.
                if (bean.kd_question_number == 0) {
                    result = 0;
                } else {
                    // Ratio of right answers to questions via DoubleUtil.div with a scale argument
                    // of 2; for example, 7 right out of 10 questions gives 7/10 for that axis.
                    result = DoubleUtil.div(bean.right_answer_number, bean.kd_question_number, 2);
                }

                if (result > bean.kd_question_number) {
                    result = bean.kd_question_number;
                }
                percents[i] = result;
                texts[i] = bean.name;
                // The axis value shows the raw count of right answers, not the ratio.
                value[i] = "" + bean.right_answer_number;
            }
            mXRadarView.setPercents(percents);
            mXRadarView.setTitles(texts);
            mXRadarView.setValues(value);
        } else {
            // Missing or empty data resets the chart to the placeholder axes.
            initXRadarView();
        }

        // Score and unit are joined with no separator, e.g. score 80 directly followed by the unit
        // string.
        tvScore.setText(String.format("%1$s%2$s", vo.score, getString(R.string.a_unit_score)));
        tvTotalScore.setText(String.format("%1$s%2$s%3$s", getString(R.string.a_total_score_), vo.total_score, getString(R.string.a_unit_score)));


        if (vo.knowledge_dimension_list != null && vo.knowledge_dimension_list.size() > 0) {
            // Inserts a head item built from exam_time at index 0, shifting the dimensions down
            // one place. This changes the response's own list, after the chart has already been
            // built from it.
            vo.knowledge_dimension_list.add(0, new AbilityVo.DataBean(vo.exam_time));
            reportAdapter.setList(vo.knowledge_dimension_list);
        }

    }

    private void initXRadarView() {
        //初始化数据
        double[] percents = {0, 0, 0, 0, 0, 0};
        // Six zeros match the six placeholder titles and values set next; all three arrays must
        // keep the same length.
        mXRadarView.setPercents(percents);
        mXRadarView.setTitles(new CharSequence[]{"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"});
        mXRadarView.setValues(new CharSequence[]{"0", "0", "0", "0", "0", "0"});
    }

    @OnClick({R.id.iv_finish, R.id.btn_exam})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.btn_exam:
                // Opens the exam screen with the flag true and closes the report, so it is not
                // left under the exam.
                startActivity(ExamActivity.getIntent(mActivity, true));
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns false; the title here is the layout's own mTitleView, set in initView.
     */
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_report;
    }
}

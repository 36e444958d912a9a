/*
 * Shows selection orders in one tab per title string, where each page is a GoodsOrderFragment for
 * status index i, with an indicator strip and a search box above the pages. initView builds the
 * pager first, then the indicator bound to it, then the search handler. A submitted keyword is
 * pushed to every page that is a WrapperSendFragment. The tab count comes from the string array,
 * so the titles array and the status numbers that GoodsOrderFragment expects must stay aligned.
 * Nothing is requested here, so loadData and showContentView are empty.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.component.SolveViewPager;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.TabAdapter;
import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.WrapperSendFragment;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 选品订单：0 全部，1 审核中，2 待直播，3 待结算，4 已完成，5 已结束
 */
public class GoodsOrderActivity extends WrapperSwipeActivity<CommonPresenter> {

    private MagicIndicator mIndicator;
    private SolveViewPager mViewPager;
    private TabAdapter adapter;

    public static Intent getIntent(Context context) {
        // Tab 0 is the "all" list.
        return getIntent(context, 0);
    }

    public static Intent getIntent(Context context, int tab) {
        return new Intent(context, GoodsOrderActivity.class).putExtra("tab", tab);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_order;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.scr_goods_order));
        mIndicator = findViewById(R.id.mIndicator);
        mViewPager = findViewById(R.id.mViewPager);
        String[] titles = getResources().getStringArray(R.array.scr_goods_order_title);
        // The pager must exist before the indicator binds to it, so this call comes before
        // initTitleIndicator. ViewPager clamps an out-of-range tab to the first or last page.
        initAdapter(titles.length, intent.getIntExtra("tab", 0));
        initTitleIndicator(titles);
        initSearch();
    }

    /**
     * 第 i 页即状态 i 的订单列表
     */
    private void initAdapter(int count, int tab) {
        List<WrapperMvpFragment> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Page position equals order status: tab 3 opens the status-3 list.
            list.add(GoodsOrderFragment.newInstance(i));
        }
        adapter = new TabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // 全部页面常驻，搜索词才能传给每一页
        mViewPager.setOffscreenPageLimit(count);
        mViewPager.setCurrentItem(tab);
    }

    private void initTitleIndicator(String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the strip instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                int padding = AutoUtils.getPercentWidthSize(5);
                view.setPadding(padding, 0, padding, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                view.setNormalColor(getResources().getColor(R.color.textMain));
                view.setSelectedColor(getResources().getColor(R.color.textSuper));
                view.setText(titles[index]);
                // Tapping a title moves the pager; the return path, pager to indicator, comes from
                // the bind call at the end.
                view.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentHeightSize(12));
                // The line is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(AutoUtils.getPercentHeightSize(20));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorDeepYellow));
                return indicator;
            }

        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // line.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * 搜索：关键词传给每一页，各页从第一页重新加载
     */
    private void initSearch() {
        EditText etSearch = findViewById(R.id.et_search);
        // Reacts to any editor action, not just search; an empty box sends an empty keyword.
        // Returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            // The keyboard is hidden before the pages are notified.
            hideKeyboard(v);
            transitChild(keyword);
            return true;
        });
    }

    private void transitChild(String keyword) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item's type is checked, so a page that is not a WrapperSendFragment never
            // receives the keyword.
            Fragment item = adapter.getItem(i);
            if (item instanceof WrapperSendFragment) {
                ((WrapperSendFragment) item).onNotify(keyword);
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }
}

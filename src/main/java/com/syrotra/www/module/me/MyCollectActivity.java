/*
 * Shows the user's saved items on two swipeable tabs under a tab strip, goods first and lessons
 * second. initView sets up the title bar, then fills the pager with the two fragments, then builds
 * the strip and binds it to the pager. The right-hand title button toggles a manage mode, and its
 * on/off state is pushed to each page that is a WrapperSendFragment. The activity requests no
 * data, and showContentView ignores any response.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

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
 * 我的收藏
 */
public class MyCollectActivity extends WrapperSwipeActivity<CommonPresenter> {
    
    
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    
    /**
     * Kept so transitChild can reach the pages later; it stays null until initAdapter runs.
     */
    private TabAdapter adapter;
    
    public static Intent getIntent(Context context) {
        return new Intent(context, MyCollectActivity.class);
    }
    
    
    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }
    
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }
    
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setMultiTitle(titleView);
        initAdapter();
        initTitleIndicator();
    }
    
    private void initAdapter() {
        // The page order here must match the order of the entries in a_collect_title, because
        // tapping tab i selects page i.
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(CollectGoodsFragment.newInstance());
        list.add(CollectLessonFragment.newInstance());
        adapter = new TabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments retained while the other one is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
    }
    
    private void initTitleIndicator() {
        
        // The tab count comes from this array's length, not from the page list, so the array needs
        // as many entries as there are pages.
        final String[] titles = getResources().getStringArray(R.array.a_collect_title);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs across the whole strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            
            @Override
            public int getCount() {
                return titles.length;
            }
            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                // AutoUtils results are used as pixel values here (hence COMPLEX_UNIT_PX for the
                // text size), and the same applies to the line height and offset below.
                int padding = AutoUtils.getPercentWidthSize(5);
                view.setPadding(padding, 0, padding, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(32));
                view.setNormalColor(getResources().getColor(R.color.textMain));
                view.setSelectedColor(getResources().getColor(R.color.textSuper));
                view.setText(titles[index]);
                // index is final so the lambda can capture it: a tap on tab i moves the pager to
                // page i, and the bind at the end of this method carries pager changes back to the
                // strip.
                view.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return view;
            }
            
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentHeightSize(12));
                // MODE_WRAP_CONTENT makes the underline as wide as the tab's text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(AutoUtils.getPercentHeightSize(20));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorDeepYellow));
                return indicator;
            }
            
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swipes move the
        // underline and the title colours.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
    
    /**
     * Pushes the manage state to every page. Pages that are not WrapperSendFragment are skipped,
     * and nothing happens while the adapter is still null.
     */
    private void transitChild(boolean editMode) {
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment item = adapter.getItem(i);
                if (item instanceof WrapperSendFragment) {
                    ((WrapperSendFragment) item).onNotify(editMode);
                }
            }
        }
    }
    
    private void setMultiTitle(TitleView titleView) {
        titleView.setTitle(getString(R.string.a_my_collect));
        titleView.setText(R.id.tv_title_right, getString(R.string.a_manage));
        // The button's selected flag holds the manage state: each tap flips it, relabels the
        // button and passes the new value on. Example: the first tap turns false into true, the
        // label becomes a_complete and the pages get true; a second tap returns to false and
        // a_manage.
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                String title = v.isSelected() ? getString(R.string.a_complete) : getString(R.string.a_manage);
                titleView.setText(R.id.tv_title_right, title);
                transitChild(v.isSelected());
            }
        });
    }
    
    
    /**
     * Left empty, so responses reaching the activity are ignored; loadData also issues no request.
     */
    @Override
    public void showContentView(String url, BaseVo baseVo) {
    
    }
}

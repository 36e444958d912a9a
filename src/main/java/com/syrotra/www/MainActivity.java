/*
 * Hosts the bottom-tab home screen, where building the pages waits for the server settings.
 * loadData requests the setting list, and showContentView saves it through Helper before calling
 * showTabs; onError falls back to showTabs only when settings were saved earlier. showTabs adds
 * every page hidden and wires the tab bar to switchTab, which shows one page and updates each
 * page's visible hint. The tab field holds the wanted index from the launch or a new intent until
 * the pages exist, and after that tracks the selected page.
 */
package com.syrotra.www;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.MeFragment;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.school.SchoolFragment;
import com.syrotra.www.module.shop.ShopFragment;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.widget.FloatTabBar;

/**
 * 首页：底部 tab（0 学院，2 选品，3 我的；1 没有页面，不显示）
 */
public class MainActivity extends WrapperMvpActivity<CommonPresenter> {

    private FloatTabBar mFloatBar;
    /**
     * Indexed by tab position; slot 1 stays null, so every loop skips it.
     */
    private final Fragment[] fragments = new Fragment[4];
    private int tab;

    /**
     * 登录后打开，清空任务栈
     */
    public static Intent getResetIntent(Context context) {
        return new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 回到首页并切到第 tab 页
     */
    public static Intent getIntentTop(Context context, int tab) {
        return new Intent(context, MainActivity.class).putExtra("tab", tab)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Defaults to tab 0 when the intent has no extra.
        tab = intent.getIntExtra("tab", 0);
        mFloatBar = findViewById(R.id.mFloatBar);
        // The second tab cell is hidden because no page sits at index 1.
        mFloatBar.findViewById(R.id.fl_two).setVisibility(View.GONE);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // 各页面直接读取配置，先加载配置再显示页面
        presenter.setNeedDialog(false);
        // This startup request runs without the presenter's dialog.
        presenter.getData("api/home/v1/setting/list", SettingInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/home/v1/setting/list")) {
            Helper.saveConfigInfo((SettingInfoVo) vo);
            showTabs();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Tabs are built from saved settings only if an earlier load stored them.
        if (Helper.getConfigInfo() != null) {
            showTabs();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the current tab when the new intent has no extra; the bar is switched only if the
        // page exists or settings are saved, otherwise showTabs applies the stored tab later.
        tab = intent.getIntExtra("tab", tab);
        if (fragments[tab] != null || Helper.getConfigInfo() != null) {
            mFloatBar.setTabSelect(tab);
        }
    }

    /**
     * 三个页面一起创建（各自的 EventBus 事件都有人接收），再切到 tab
     */
    private void showTabs() {
        fragments[0] = SchoolFragment.newInstance();
        fragments[2] = ShopFragment.newInstance();
        fragments[3] = MeFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // Each page starts hidden; only a later tab selection reveals one.
                transaction.add(R.id.fl_container, fragment).hide(fragment);
            }
        }
        // Committed at once so the pages exist before the tab bar selects one.
        transaction.commitNowAllowingStateLoss();
        // The listener is attached after the commit, so switchTab cannot run before the pages are
        // added.
        mFloatBar.setOnTabSelectedListener(this::switchTab);
        mFloatBar.setTabSelect(tab);
    }

    /**
     * 显示选中的页面、隐藏其余；页面可见与否有变化时用 setUserVisibleHint 告诉它
     */
    private void switchTab(int pos) {
        tab = pos;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction = fragment == fragments[pos] ? transaction.show(fragment) : transaction.hide(fragment);
            }
        }
        // Committed at once so visibility is already applied when the hints below are updated.
        transaction.commitNowAllowingStateLoss();
        for (Fragment fragment : fragments) {
            // A hint is set only when it differs, so a page's setUserVisibleHint runs only on a
            // real change.
            if (fragment != null && fragment.getUserVisibleHint() != (fragment == fragments[pos])) {
                fragment.setUserVisibleHint(fragment == fragments[pos]);
            }
        }
    }
}

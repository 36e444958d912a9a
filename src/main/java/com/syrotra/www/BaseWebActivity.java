/*
 * Shows one web page below the title bar. Callers build the launch intent with getIntent, and
 * initView reads the same url and title extras back, sets up the scrolling web view through
 * WebViewUtils and loads the url. onDestroy hands the view back to WebViewUtils before the base
 * class tears down.
 */
package com.syrotra.www;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperActivity;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.RollingWebView;

/**
 * 通用网页页面：标题栏显示 title，WebView 打开 url
 */
public class BaseWebActivity extends WrapperActivity {
    private RollingWebView mRollingWebView;

    /**
     * The extra keys must match the ones read in initView.
     */
    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, BaseWebActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(intent.getStringExtra("title"));
        mRollingWebView = findViewById(R.id.mRollingWebView);
        WebViewUtils.initWebView(mActivity, mRollingWebView);
        mRollingWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the base class teardown runs.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }
}

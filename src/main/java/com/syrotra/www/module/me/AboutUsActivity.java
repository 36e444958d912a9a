/*
 * Shows company information loaded from the settings list endpoint. loadData sends one request
 * with a loading dialog. showContentView picks the response out by URL substring and hands it to
 * processCompanyInfo, which copies five text fields into their views.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.SettingInfoVo;

/**
 * 关于我们
 */
public class AboutUsActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.scr_about_us));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        // The class passed here is what showContentView casts the response to, so the two must
        // match.
        presenter.getData("api/home/v1/setting/list", SettingInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // A substring match on the request path; responses for any other URL are ignored.
        if (url.contains("api/home/v1/setting/list")) {
            processCompanyInfo((SettingInfoVo) vo);
        }
    }

    private void processCompanyInfo(SettingInfoVo vo) {
        // When company_info is absent the views keep their layout text and nothing else is shown.
        if (vo.company_info == null) return;
        SettingInfoVo.CompanyInfoBean info = vo.company_info;
        ((TextView) findViewById(R.id.tv_company_desc)).setText(info.company_desc);
        ((TextView) findViewById(R.id.tv_project_desc)).setText(info.project_desc);
        ((TextView) findViewById(R.id.tv_phone)).setText(info.phone);
        ((TextView) findViewById(R.id.tv_email)).setText(info.email);
        ((TextView) findViewById(R.id.tv_address)).setText(info.address);
    }
}

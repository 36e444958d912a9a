/*
 * Activity that shows the activity_test layout, with the FloatTabBar held in mFloatBar and set by
 * TestActivity_ViewBinding. getIntent builds the explicit intent that opens it.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.widget.FloatTabBar;

public class TestActivity extends WrapperActivity {
    @BindView(R.id.mFloatBar)
    FloatTabBar mFloatBar;

    public static Intent getIntent(Context context) {
        return new Intent(context, TestActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_test;

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {

    }
}

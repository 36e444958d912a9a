// Stand-in for the app maker's com.sky framework (not published): MVP activity that sets the status bar with ImmersionBar.
package com.sky.wrapper.base.view;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.wrapper.base.presenter.MvpBasePresenter;

public abstract class WrapperStatusActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setImmersionBar();
    }

    /** 默认：有标题时标题区延伸到状态栏下，否则白色状态栏；深色字体 */
    protected void setImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(mActivity).statusBarDarkFont(true, 0.2f);
        if (layoutTitle.getVisibility() == View.VISIBLE) bar.titleBar(layoutTitle);
        else bar.fitsSystemWindows(true).statusBarColor(android.R.color.white);
        bar.init();
    }
}

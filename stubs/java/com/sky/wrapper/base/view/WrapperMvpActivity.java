// Stand-in for the app maker's com.sky framework (not published): activity with a presenter made from its type argument.
package com.sky.wrapper.base.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.presenter.MvpView;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends WrapperActivity implements MvpView {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = MvpBasePresenter.create(this, this);
        super.onCreate(savedInstanceState);
    }

    /** 请求成功，主线程回调 */
    @Override
    public void showContentView(String url, BaseVo vo) {
    }

    /** 请求失败，主线程回调：提示服务端消息 */
    @Override
    public void onError(ResponseInfo info) {
        if (!TextUtils.isEmpty(info.getMsg())) showToast(info.getMsg());
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}

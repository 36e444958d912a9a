package com.syrotra.www.module.basic;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.view.WrapperMvpFragment;

/**
 * 可接收宿主页面消息的子页面
 */
public abstract class WrapperSendFragment<P extends MvpBasePresenter> extends WrapperMvpFragment<P> {

    /**
     * 宿主发来的消息
     */
    public void onNotify(Object msg) {
    }
}

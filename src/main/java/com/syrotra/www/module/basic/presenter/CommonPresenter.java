/*
 * Adds nothing to MvpBasePresenter; screens use it as their concrete presenter type.
 */
package com.syrotra.www.module.basic.presenter;

import com.sky.wrapper.base.presenter.MvpBasePresenter;

public class CommonPresenter extends MvpBasePresenter {
}

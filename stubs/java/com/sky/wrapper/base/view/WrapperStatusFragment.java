// Stand-in for the app maker's com.sky framework (not published): MVP fragment base of the main tabs (each sets its own status bar).
package com.sky.wrapper.base.view;

import com.sky.wrapper.base.presenter.MvpBasePresenter;

public abstract class WrapperStatusFragment<P extends MvpBasePresenter> extends WrapperMvpFragment<P> {
}

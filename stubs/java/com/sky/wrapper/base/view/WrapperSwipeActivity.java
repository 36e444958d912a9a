// Stand-in for the app maker's com.sky framework (not published): MVP activity base of the secondary screens.
package com.sky.wrapper.base.view;

import com.sky.wrapper.base.presenter.MvpBasePresenter;

public abstract class WrapperSwipeActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
}

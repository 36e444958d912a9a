// Stand-in for the app maker's com.sky framework (not published): what a presenter reports back to.
package com.sky.wrapper.base.presenter;

import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

public interface MvpView {
    void showContentView(String url, BaseVo vo);

    void onError(ResponseInfo info);
}

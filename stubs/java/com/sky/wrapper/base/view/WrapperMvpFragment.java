// Stand-in for the app maker's com.sky framework (not published): MVP fragment with ButterKnife, EventBus and lazy loading on first visibility.
package com.sky.wrapper.base.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.presenter.MvpView;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends Fragment implements MvpView {
    protected P presenter;
    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyInited, supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
        if (presenter == null) presenter = MvpBasePresenter.create(this, _mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        WrapperActivity.register(this);
        initView(savedInstanceState);
        if (!isLazyLoad()) loadData(savedInstanceState);
    }

    protected abstract int getViewLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    /** true 时首次加载推迟到页面第一次可见（onLazyInitView） */
    protected boolean isLazyLoad() {
        return false;
    }

    /** 页面第一次可见时调用一次 */
    public void onLazyInitView(Bundle savedInstanceState) {
        if (isLazyLoad()) loadData(savedInstanceState);
    }

    /** 每次页面变为可见时调用 */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible || getView() == null) return;
        supportVisible = visible;
        if (!visible) return;
        if (!lazyInited) {
            lazyInited = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
    }

    @Override
    public void onError(ResponseInfo info) {
        if (!TextUtils.isEmpty(info.getMsg())) showToast(info.getMsg());
    }

    public void showToast(String msg) {
        ToastView.showToast(_mActivity, msg);
    }

    public void setGone(View v, boolean gone) {
        v.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setInVisible(View v, boolean invisible) {
        v.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public View getHelperView(ViewGroup parent, int layoutRes, OnViewHelper helper) {
        return WrapperActivity.helperView(parent, layoutRes, helper);
    }

    @Override
    public void onDestroyView() {
        WrapperActivity.unregister(this);
        unbinder.unbind();
        lazyInited = supportVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}

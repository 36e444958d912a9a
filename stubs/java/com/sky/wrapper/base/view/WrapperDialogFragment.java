// Stand-in for the app maker's com.sky framework (not published): MVP dialog fragment (android.app, shown with Activity#getFragmentManager).
package com.sky.wrapper.base.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.presenter.MvpView;
import com.sky.wrapper.core.network.ResponseInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class WrapperDialogFragment<P extends MvpBasePresenter> extends DialogFragment implements MvpView {
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        presenter = MvpBasePresenter.create(this, getActivity());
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
        initView(savedInstanceState);
        loadData(savedInstanceState);
    }

    protected abstract int getViewLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onError(ResponseInfo info) {
        if (!TextUtils.isEmpty(info.getMsg())) showToast(info.getMsg());
    }

    public void showToast(String msg) {
        ToastView.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}

// Stand-in for the app maker's com.sky framework (not published): base activity (title bar + content, ButterKnife, EventBus, initView then loadData).
package com.sky.wrapper.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sky.widget.usage.TitleView;
import com.sky.widget.usage.ToastView;
import com.sky.widget.utils.DensityUtils;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.widget.LoadingDialog;
import com.syrotra.www.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class WrapperActivity extends AppCompatActivity {
    protected Activity mActivity;
    /** 标题区域（内含 TitleView），isUseTitle() 为 false 时隐藏 */
    protected View layoutTitle;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout title = new LinearLayout(this);
        TitleView titleView = new TitleView(this, null);
        title.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 48));
        title.setVisibility(isUseTitle() ? View.VISIBLE : View.GONE);
        layoutTitle = title;
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getLayoutInflater().inflate(getViewLayout(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        register(this);
        // 不用标题区域时，布局里自带的 TitleView（id mTitleView）接收标题
        TitleView own = isUseTitle() ? null : content.findViewById(R.id.mTitleView);
        initView(savedInstanceState, own != null ? own : titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    protected abstract int getViewLayout();

    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    }

    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    protected boolean isUseTitle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        unregister(this);
        unbinder.unbind();
        onStopLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** 默认：有回退栈则出栈，否则关闭 */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    public void showToast(String msg) {
        ToastView.showToast(this, msg);
    }

    public void setGone(View v, boolean gone) {
        v.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public View getHelperView(ViewGroup parent, int layoutRes, OnViewHelper helper) {
        return helperView(parent, layoutRes, helper);
    }

    public void setKeyboardVisible(View v, boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(View v) {
        setKeyboardVisible(v, false);
    }

    public void showLoadingView() {
        runOnUiThread(() -> {
            if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
            if (!loadingDialog.isShowing() && !isFinishing()) loadingDialog.show();
        });
    }

    /** 可在任意线程调用；未显示时无影响 */
    public void onStopLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        });
    }

    static View helperView(ViewGroup parent, int layoutRes, OnViewHelper helper) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (helper != null) helper.help(new ViewHelper(view));
        return view;
    }

    /** 类中有 @Subscribe 方法才注册 EventBus */
    static void register(Object target) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    EventBus.getDefault().register(target);
                    return;
                }
            }
        }
    }

    static void unregister(Object target) {
        if (EventBus.getDefault().isRegistered(target)) EventBus.getDefault().unregister(target);
    }
}

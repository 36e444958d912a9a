/*
 * Pops up a full-width list of five sort choices under an anchor view. Each choice pairs a display
 * label with a sort key. Tapping a row marks it selected, passes the chosen item to the registered
 * callback if one is set, and closes the popup. Calling show again while it is open closes it.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.utils.UIUtils;
import com.sky.wrapper.widget.ColorDrawable;
import com.syrotra.www.R;
import com.syrotra.www.module.shop.adapter.SortAdapter;
import com.syrotra.www.module.shop.vo.TempBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 排序popup
 */
public class SortPopupWindow extends PopupWindow {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private SortAdapter sortAdapter;
    private OptionResultCallback optionResultCallback;

    public SortPopupWindow(Context context) {
        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_sort_goods, null);
        // The popup content is set before binding, and binding happens before initAdapter, because
        // initAdapter uses mRecyclerView, which ButterKnife.bind assigns.
        setPopup(contentView);

        ButterKnife.bind(this, contentView);

        //初始化RecyclerView
        initAdapter();
    }

    /**
     * 初始化RecyclerView
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sortAdapter = new SortAdapter();
        mRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setList(getList());
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is marked selected before getSelectedValue is read, so the callback gets the
            // row just tapped.
            sortAdapter.setSelected(position);

            if (optionResultCallback != null)
                optionResultCallback.optionResult(sortAdapter.getSelectedValue());

            dismiss();
        });
    }

    /**
     * 设置popup
     */
    private void setPopup(View contentView) {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup close it. The
        // transparent background leaves the layout's own look in place.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private List<TempBean> getList() {
        List<TempBean> tempBeans = new ArrayList<>();
        // The default entry has an empty key, while the other four carry the sort keys shown.
        tempBeans.add(new TempBean(UIUtils.getString(mContext, R.string.a_default_sort), ""));
        tempBeans.add(new TempBean(UIUtils.getString(mContext, R.string.a_sort_min), "price_asc"));
        tempBeans.add(new TempBean(UIUtils.getString(mContext, R.string.a_sort_max), "price_desc"));
        tempBeans.add(new TempBean(UIUtils.getString(mContext, R.string.a_sort_commission_max), "commission_desc"));
        tempBeans.add(new TempBean(UIUtils.getString(mContext, R.string.a_sort_commission_ratio_max), "commission_rate_desc"));

        return tempBeans;
    }

    @OnClick(R.id.v_dismiss)
    public void onViewClicked(View view) {
        // v_dismiss is a view in the popup layout whose tap closes the popup.
        if (view.getId() == R.id.v_dismiss)
            dismiss();
    }

    public void show(View parentView) {
        // Works as a toggle: a second call while the popup is visible dismisses it.
        if (!isShowing()) {
            // From KitKat on, the gravity overload of showAsDropDown is used. Older versions use a
            // computed x offset instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(parentView, 0, 0, Gravity.START);
            } else {
                showAsDropDown(parentView, AutoUtils.getPercentHeightSize(-parentView.getWidth() - 15), 0);
            }
        } else
            dismiss();
    }

    /**
     * May be left unset; selections then only update the list and close the popup.
     */
    public void setOptionResultCallback(OptionResultCallback optionResultCallback) {
        this.optionResultCallback = optionResultCallback;
    }

    /**
     * 结果回调
     */
    public interface OptionResultCallback {

        void optionResult(TempBean tempBean);

    }
}

/*
 * Shows a dropdown filter panel with min and max price inputs, a three-column grid of product
 * kinds and a three-column grid of commission ratio ranges. The constructor inflates the layout,
 * binds fields, and only then builds the adapters, because initAdapter uses the bound views. show
 * toggles the popup and loads the kind list each time it opens. Confirm reads the trimmed price
 * text, the selected ratio range and the selected kind id, and passes them to the registered
 * callback; reset clears all four inputs.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.shop.adapter.KindAdapter;
import com.syrotra.www.module.shop.adapter.RatioAdapter;
import com.syrotra.www.module.shop.vo.ClassifyVo;
import com.syrotra.www.module.shop.vo.TempBean;
import com.syrotra.www.module.utils.MoneyValueFilter;

import java.util.ArrayList;
import java.util.List;

public class OptionPopupWindow extends PopupWindow {

    private Context mContext;

    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;
    @BindView(R.id.kindRecyclerView)
    RecyclerView kindRecyclerView;
    @BindView(R.id.ratioRecyclerView)
    RecyclerView ratioRecyclerView;

    private KindAdapter kindAdapter;
    private RatioAdapter ratioAdapter;
    private OptionResultCallback optionResultCallback;

    /**
     * The order matters: ButterKnife.bind must run before initAdapter, or the RecyclerView and
     * EditText fields would still be null.
     */
    public OptionPopupWindow(Context mContext) {
        this.mContext = mContext;
        View rootView = LayoutInflater.from(mContext).
                inflate(R.layout.view_option_goods, null);
        setPopup(rootView);
        ButterKnife.bind(this, rootView);
        initAdapter();
    }

    private void setPopup(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null transparent background together let a touch
        // outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initAdapter() {
        kindRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        kindAdapter = new KindAdapter();
        kindRecyclerView.setAdapter(kindAdapter);
        // Tapping a grid item hands its position to the adapter's setSelected; the ratio grid
        // below works the same way.
        kindAdapter.setOnItemClickListener((adapter, view, position) -> kindAdapter.setSelected(position));

        ratioRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        ratioAdapter = new RatioAdapter(getRatioList());
        ratioRecyclerView.setAdapter(ratioAdapter);
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> ratioAdapter.setSelected(position));
        // Both price fields are limited by MoneyValueFilter.
        etMaxPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etMinPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    /**
     * Acts as a toggle: calling it while open dismisses the popup instead of reopening it.
     */
    public void show(View anchorView, List<ClassifyVo.DataBean> kindList) {
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(anchorView, 0, 0, Gravity.START);
            } else {
                // Before KitKat there is no gravity overload, so an x offset is used instead: for
                // an anchor 100 px wide, -115 goes into AutoUtils.getPercentHeightSize.
                showAsDropDown(anchorView, AutoUtils.getPercentHeightSize(-anchorView.getWidth() - 15), 0);
            }
            // The kind list is replaced on every open, after the popup is shown.
            kindAdapter.setList(kindList);
        } else {
            dismiss();
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_confirm, R.id.v_dismiss})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.v_dismiss:
                dismiss();
                break;
            case R.id.tv_reset:
                etMinPrice.setText("");
                etMaxPrice.setText("");
                // Reset passes -1 to both adapters' setSelected and leaves the popup open.
                kindAdapter.setSelected(-1);
                ratioAdapter.setSelected(-1);
                break;
            case R.id.tv_confirm:
                // Trimmed texts are passed on unchanged, so an untouched field arrives as an empty
                // string.
                String minPrice = etMinPrice.getText().toString().trim();
                String maxPrice = etMaxPrice.getText().toString().trim();
                if (optionResultCallback != null) {
                    TempBean ratioBean = ratioAdapter.getSelectedTempBean();
                    // The ratio bounds come from the selected TempBean's min and max, and the kind
                    // from kindAdapter.getSelectedId().
                    optionResultCallback.optionResult(minPrice, maxPrice, ratioBean.min, ratioBean.max, kindAdapter.getSelectedId());
                }
                // The popup closes on confirm even when no callback is registered.
                dismiss();
                break;
        }
    }

    /**
     * Ratio choices as label plus min and max; the first and last ranges are open-ended, with -1
     * on the open side (for example min -1, max 10 for the lowest range).
     */
    private List<TempBean> getRatioList() {
        List<TempBean> list = new ArrayList<>();
        list.add(new TempBean(String.format("%1$s%2$s", "10%", UIUtils.getString(mContext, R.string.a_limit_down)), -1, 10));
        list.add(new TempBean("10%-20%", 10, 20));
        list.add(new TempBean("20%-30%", 20, 30));
        list.add(new TempBean("25%-30%", 25, 30));
        list.add(new TempBean(String.format("%1$s%2$s", "30%", UIUtils.getString(mContext, R.string.a_limit_up)), 30, -1));
        return list;
    }

    public void setOptionResultCallback(OptionResultCallback optionResultCallback) {
        this.optionResultCallback = optionResultCallback;
    }

    /**
     * Receives the filter from confirm: price bounds as raw text, ratio bounds as ints, and the
     * kind id.
     */
    public interface OptionResultCallback {
        void optionResult(String minPrice, String maxPrice, int minRatio, int maxRatio, int kindId);
    }
}

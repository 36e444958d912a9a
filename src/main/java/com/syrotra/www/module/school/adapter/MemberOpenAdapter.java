/*
 * Lists membership purchase options for a single-choice picker. operateData keeps only entries
 * whose is_open is "1". convert highlights the row at the selected position and shows its prices.
 * getOpenType reads the type of the selected entry, so positions refer to the filtered list.
 */
package com.syrotra.www.module.school.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.utils.OperateUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberOpenAdapter extends BaseQuickAdapter<SettingInfoVo.MonthBean, BaseRecyclerHolder> {

    /**
     * Position in the filtered list; it starts at 0, so the first option is highlighted before any
     * setSelected call.
     */
    private int selected;

    public MemberOpenAdapter() {
        super(R.layout.item_member_open);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseRecyclerHolder holder, SettingInfoVo.MonthBean item) {
        holder.getView(R.id.ll_member_pay).setSelected(holder.getAdapterPosition() == selected);
        holder.setText(R.id.tv_time, OperateUtil.getMonth(getContext(), item.type));
        // Falls back to origin_price when price is 0 or less; for example, price 0 and
        // origin_price 98 give "98.00" and hide the origin row.
        holder.setText(R.id.tv_price, String.format("%1$.2f", item.price > 0 ? item.price : item.origin_price));
        holder.setTextDelete(R.id.tv_origin_price, String.format("%1$.2f", item.origin_price));
        holder.setVisible(R.id.tv_origin_price, item.price > 0);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so the previous highlight is cleared.
        notifyDataSetChanged();
    }

    public void operateData(List<SettingInfoVo.MonthBean> data) {
        List<SettingInfoVo.MonthBean> list = new ArrayList<>();
        for (SettingInfoVo.MonthBean monthBean : data) {
            if (TextUtils.equals("1", monthBean.is_open)) {
                list.add(monthBean);
            }
        }
        setList(list);
    }

    public String getOpenType() {
        // List.get throws if the list is empty or selected is past its end, so call this only
        // after data holding an open entry has been set.
        return getData().get(selected).type;
    }
}

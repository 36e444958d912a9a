/*
 * Renders membership purchase records with load-more support, showing the creation time, a
 * duration that OperateUtil.getMonth derives from the order type, the expiry time, the payment
 * type and the amount paid.
 */
package com.syrotra.www.module.me.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.MemberOrderVo;
import com.syrotra.www.module.utils.OperateUtil;

public class MemberOrderAdapter extends BaseQuickAdapter<MemberOrderVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {

    public MemberOrderAdapter() {
        super(R.layout.item_member_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, MemberOrderVo.DataBean listBean) {
        holder.setText(R.id.tv_time, listBean.create_time);
        // The label keeps the default colour while the value is wrapped in a font tag coloured
        // #333333, and Html.fromHtml turns the whole string into styled text.
        holder.setText(R.id.tv_duration, Html.fromHtml(String.format("%1$s<font color ='#333333'>%2$s</font>", UIUtils.getString(getContext(), R.string.a_member_duration_), OperateUtil.getMonth(getContext(), listBean.type))));
        holder.setText(R.id.tv_limit, Html.fromHtml(String.format("%1$s<font color ='#333333'>%2$s</font>", UIUtils.getString(getContext(), R.string.a_limit_), listBean.expired_time)));
        holder.setText(R.id.tv_type, listBean.pay_type_text);
        // %2$.2f needs pay_money to be a floating-point or BigDecimal value; 30.5 prints as
        // ￥30.50.
        holder.setText(R.id.tv_amount, String.format("%1$s%2$.2f", "￥", listBean.pay_money));
    }
}

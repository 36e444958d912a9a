/*
 * Course-order list built on LessonListActivity. It fixes the order-list endpoint and the
 * LessonOrderVo response class, and fills each row with the image, name, order number, time,
 * status text and paid amount.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;

import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.LessonOrderVo;

/**
 * 课程订单
 */
public class MyOrderActivity extends LessonListActivity<LessonOrderVo.ListBean> {

    public static Intent getIntent(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.scr_my_order;
    }

    @Override
    protected String getListUrl() {
        return "api/home/v1/lesson/order-list";
    }

    @Override
    protected Class<LessonOrderVo> getVoClass() {
        // The return type narrows the base signature, which LessonOrderVo satisfies by extending
        // PageVo<ListBean>.
        return LessonOrderVo.class;
    }

    @Override
    protected int getLessonId(LessonOrderVo.ListBean item) {
        return item.lesson_id;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, LessonOrderVo.ListBean item) {
        holder.setImageManager(mActivity, R.id.iv_image, item.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        holder.setText(R.id.tv_name, item.lesson_name);
        // The label comes from a string resource and is joined straight to the value, with no
        // separator added.
        holder.setText(R.id.tv_info, String.format("%1$s%2$s", getString(R.string.a_order_no_), item.no));
        holder.setText(R.id.tv_time, String.format("%1$s%2$s", getString(R.string.scr_order_time_), item.create_time));
        holder.setText(R.id.tv_status, item.status_text);
        // pay_money is printed with two decimals after a yuan sign; for example, 12.5 becomes
        // ￥12.50.
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.pay_money));
    }
}

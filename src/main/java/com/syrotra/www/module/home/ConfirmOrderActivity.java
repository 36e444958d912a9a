/*
 * Confirmation screen for buying one lesson. loadData fetches the lesson by id, and
 * showContentView routes each response by its url: the lesson detail fills the views and is kept
 * in detailVo, while an order response starts payment through WXPayUtil. The pay button sends the
 * order only once detailVo is set, and the screen closes when an AccountChanged event with sign
 * 10019 arrives.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.LessonDetailVo;
import com.syrotra.www.module.home.vo.OrderPayVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WXPayUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程-确认订单
 */
public class ConfirmOrderActivity extends WrapperStatusActivity<CommonPresenter> {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvPrice;
    private TextView tvTotal;

    /**
     * Defaults to 0 when the intent has no id; used by both the detail request and the order.
     */
    private int lessonId;
    /**
     * Null until the detail arrives; it guards against ordering before the lesson is loaded.
     */
    private LessonDetailVo detailVo;

    public static Intent getIntent(Context context, int lessonId) {
        return new Intent(context, ConfirmOrderActivity.class)
                .putExtra("lessonId", lessonId);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_order_confirm));
        lessonId = intent.getIntExtra("lessonId", 0);
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvPrice = findViewById(R.id.tv_price);
        tvTotal = findViewById(R.id.tv_total);
        findViewById(R.id.btn_pay).setOnClickListener(v -> commitOrder());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getLessonDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/home/v1/lesson/lesson-info")) {
            processLessonDetail((LessonDetailVo) vo);
        } else if (url.contains("api/home/v1/pay/confirm-lesson-order")) {
            //微信支付，结果由 WXPayEntryActivity 处理
            new WXPayUtil(this, (OrderPayVo) vo, "orderPay");
        }
    }

    private void processLessonDetail(LessonDetailVo vo) {
        this.detailVo = vo;
        ImageManager.load(mActivity, ivImage, vo.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        tvTitle.setText(vo.name);
        tvSubtitle.setText(vo.subtitle);
        // 与课程详情一致：现价为0时按原价
        double price = vo.price > 0 ? vo.price : vo.originPrice;
        // Formats the price with the currency sign and two decimals, e.g. 9.9 becomes ￥9.90; the
        // same text fills both the unit price and the total.
        String priceText = String.format("%1$s%2$.2f", "￥", price);
        tvPrice.setText(priceText);
        tvTotal.setText(priceText);
    }

    private void getLessonDetail() {
        // The detail loads without the presenter dialog, while the order submission below shows
        // it.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/lesson-info", new RequestParams()
                .put("id", lessonId).get(), LessonDetailVo.class);
    }

    private void commitOrder() {
        // Pressing pay before the lesson detail has loaded does nothing.
        if (detailVo == null) return;
        presenter.setNeedDialog(true);
        // The payment type is fixed; the resulting OrderPayVo comes back through showContentView.
        presenter.postData("api/home/v1/pay/confirm-lesson-order", new RequestParams()
                .put("lesson_id", lessonId)
                .put("pay_type", "wechat")
                .get(), OrderPayVo.class);
    }

    /**
     * Any sign other than 10019 is ignored.
     */
    @Subscribe
    public void AccountChanged(AccountChanged event) {
        if (event.sign == 10019) { //课程支付成功
            finish();
        }
    }
}

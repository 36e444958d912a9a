/*
 * Shows the detail of one goods order. initView takes the order id from the launching intent,
 * loadData requests the order info, and showContentView sends the response to processOrderDetail.
 * processOrderDetail fills the fixed product and buyer fields, sets the title to the status text
 * and swaps in a panel chosen by the order status. In the under-review panel, cancelling goes
 * through a confirmation dialog and then posts a cancel request. A cancel response, or an
 * account-change event with the matching sign, triggers a fresh detail request, so the whole
 * screen is rebuilt from the server's data.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.imageview.ShapeableImageView;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.StringUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.GoodsOrderDetailVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.widget.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 订单详情
 */
public class GoodsOrderDetailActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Each bound view is filled by GoodsOrderDetailActivity_ViewBinding, which throws if the id is
     * missing from the layout or has another view type.
     */
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.iv_image)
    ShapeableImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;

    /**
     * The "orderId" extra key must match the one initView reads back; a caller that omits it makes
     * the screen query order id 0.
     */
    public static Intent getIntent(Context context, int orderId) {
        return new Intent(context, GoodsOrderDetailActivity.class)
                .putExtra("orderId", orderId);
    }

    /**
     * Kept from initView so processOrderDetail can later replace the title with the order's status
     * text.
     */
    private TitleView titleView;
    /**
     * Sent as order_id by both getOrderDetail and confirmDialog, and passed on to the upload
     * screen from the wait-live panel.
     */
    private int orderId;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        this.titleView = titleView;
        // When the extra is absent, the default 0 is stored and later sent as the order id.
        orderId = intent.getIntExtra("orderId", 0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Only starts the request; the result arrives asynchronously through showContentView.
        getOrderDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are routed by URL substring. After a cancel, the detail is fetched again
        // instead of being patched locally, so the status panel shows whatever state the server
        // now reports. Responses for other URLs get only the base handling.
        if (url.contains("api/home/v1/selection-order/order-info")) {
            processOrderDetail((GoodsOrderDetailVo) vo);
        } else if (url.contains("api/home/v1/selection-order/cancel-order")) {
            getOrderDetail();
        }
    }

    private void processOrderDetail(GoodsOrderDetailVo vo) {

        // getFirstProduct never returns null, so the product fields below can be read even when
        // the order has no products.
        GoodsOrderDetailVo.OrderProductBean productBean = getFirstProduct(vo);

        // 基本信息
        ImageManager.load(mActivity, ivImage, productBean.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        tvTitle.setText(productBean.name);
        // The price is prefixed with the yuan sign, e.g. value 12.5 gives "￥12.5", before
        // StringUtils.getFirstTxtSize is applied with 22.
        tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "￥", productBean.attr_item_value_price), 22));
        tvSpec.setText(productBean.attr_item_value_name);
        titleView.setTitle(vo.status_text);

        // 用户信息
        tvPeople.setText(vo.name);
        tvTel.setText(CommonTools.getEncryptTel(vo.phone));
        // The four address parts are joined with no separators, e.g. province + city + area +
        // street in one run.
        tvAddress.setText(String.format("%1$s%2$s%3$s%4$s", vo.province, vo.city, vo.area, vo.address));
        tvNo.setText(String.format("%1$s%2$s", getString(R.string.a_order_no_), vo.no));

        // The old panel is removed first; otherwise each reload after a cancel or an event would
        // stack another panel in the container.
        layoutContainer.removeAllViews();
        View statusView = getStatusView(vo, productBean);
        // An unknown status gives null, which leaves the container empty.
        if (statusView != null) {
            layoutContainer.addView(statusView);
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The presenter is shared with cancelOrder, which sets this flag to true, so it is reset
        // on every detail request.
        presenter.setNeedDialog(false);
        // The result is parsed as GoodsOrderDetailVo, which showContentView casts after matching
        // this same path.
        presenter.getData("api/home/v1/selection-order/order-info", new RequestParams()
                .put("order_id", orderId)
                .get(), GoodsOrderDetailVo.class);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int orderId) {
        // This flag stays true for the presenter until getOrderDetail resets it to false.
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/selection-order/cancel-order", new RequestParams()
                .put("order_id", orderId)
                .get(), BaseVo.class);
    }

    /**
     * 根据不同订单状态获取视图
     */
    private View getStatusView(GoodsOrderDetailVo vo, GoodsOrderDetailVo.OrderProductBean productBean) {
        View view;
        // Only -1 and 0 to 7 have panels. Only the builders that show discount data receive the
        // product bean.
        switch (vo.status) {
            case 0: // 审核中
                view = getCheckingView(vo, productBean);
                break;
            case 1: // 待直播
                view = getWaitLiveView(vo, productBean);
                break;
            case 2: // 审核不通过
                view = getCheckNoPassView(vo);
                break;
            case 3: // 待结算
                view = getSettleView(vo);
                break;
            case 4: // 提交超时
                view = getTimeoutView(vo, productBean);
                break;
            case 5: // 提交错误
                view = getErrorView(vo);
                break;
            case 6: // 已结算
                view = getCompleteView(vo);
                break;
            case 7: // 结算不通过
                view = getSettleNoPassView(vo);
                break;
            case -1: // 已取消
                view = getCancelView(vo);
                break;
            default:
                view = null;
        }
        return view;
    }

    /**
     * 审核中
     */
    private View getCheckingView(GoodsOrderDetailVo vo, GoodsOrderDetailVo.OrderProductBean productBean) {
        // The cancel button does not cancel directly; it opens confirmDialog, and only that
        // dialog's confirm button sends the request.
        return getHelperView(layoutContainer, R.layout.view_checking,
                helper -> {
                    // 优惠
                    helper.setText(R.id.tv_name, productBean.discount_name);
                    // The discount period is built as start time, the localized "to" string, then
                    // end time, with no added spaces.
                    helper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", productBean.discount_start_time,
                            getString(R.string.a_to), productBean.discount_end_time));

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);

                    helper.setOnClickListener(R.id.btn_cancel, view -> {
                        confirmDialog();
                    });
                });
    }

    /**
     * 审核不通过
     */
    private View getCheckNoPassView(GoodsOrderDetailVo detailVo) {
        // The review reply comes from the order log through getCheckReply, so it is empty when no
        // log or log content exists.
        return getHelperView(layoutContainer, R.layout.view_check_no_pass, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {

                helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", detailVo.price));
                helper.setText(R.id.tv_send_time, detailVo.create_time);
                helper.setText(R.id.tv_check_time, detailVo.check_time);

                helper.setText(R.id.tv_check_reply, getCheckReply(detailVo.log));
            }
        });
    }

    /**
     * 审核通过：待直播
     */
    private View getWaitLiveView(GoodsOrderDetailVo detailVo, GoodsOrderDetailVo.OrderProductBean productBean) {
        // The discount block is hidden only when discount_type is exactly "none". The copy-link
        // button is shown only when it is "coupon". A null type therefore shows the block but
        // hides the link, because TextUtils.equals(null, "none") is false.
        return getHelperView(layoutContainer, R.layout.view_wait_live, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_express_company, detailVo.express_name);
                helper.setText(R.id.tv_express_no, detailVo.express_no);
                // 优惠
                helper.setText(R.id.tv_name, productBean.discount_name);
                helper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", productBean.discount_start_time,
                        getString(R.string.a_to), productBean.discount_end_time));
                // 是否展开链接、优惠详情
                helper.setVisible(R.id.tv_copy_link, TextUtils.equals(productBean.discount_type, "coupon"));
                helper.setVisible(R.id.ll_discount, !TextUtils.equals(productBean.discount_type, "none"));

                helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", detailVo.price));
                helper.setText(R.id.tv_send_time, detailVo.create_time);
                helper.setText(R.id.tv_check_time, detailVo.check_time);
                helper.setText(R.id.tv_upload_limit, detailVo.real_expire_time);

                // One listener serves all three ids listed after it and dispatches on the clicked
                // id. An id left out of that list gets no listener.
                helper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.btn_commit: // 上传销售数据
                            // The upload screen receives only the order id here. The
                            // settle-rejected panel instead passes the sale period and figures.
                            startActivity(CommitSaleDataActivity.getIntent(mActivity, orderId));
                            break;
                        case R.id.tv_copy:
                            CommonTools.copyContent(mActivity, detailVo.express_no);
                            showToast(getString(R.string.a_copy_success));
                            break;
                        case R.id.tv_copy_link:
                            CommonTools.copyContent(mActivity, productBean.discount_url);
                            showToast(getString(R.string.a_copy_success));
                            break;
                        default:
                    }
                }, R.id.btn_commit, R.id.tv_copy, R.id.tv_copy_link);
            }
        });
    }

    /**
     * 提交超时：提交销售超时
     */
    private View getTimeoutView(GoodsOrderDetailVo vo, GoodsOrderDetailVo.OrderProductBean productBean) {
        // Same fields and visibility rules as the wait-live panel, but there is no upload button.
        // Its extra button opens timeoutDialog instead.
        return getHelperView(layoutContainer, R.layout.view_timeout,
                helper -> {
                    helper.setText(R.id.tv_express_company, vo.express_name);
                    helper.setText(R.id.tv_express_no, vo.express_no);
                    // 优惠
                    helper.setText(R.id.tv_name, productBean.discount_name);
                    helper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", productBean.discount_start_time,
                            getString(R.string.a_to), productBean.discount_end_time));
                    // 是否展开链接、优惠详情
                    helper.setVisible(R.id.tv_copy_link, TextUtils.equals(productBean.discount_type, "coupon"));
                    helper.setVisible(R.id.ll_discount, !TextUtils.equals(productBean.discount_type, "none"));

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_check_time, vo.check_time);
                    helper.setText(R.id.tv_upload_limit, vo.real_expire_time);

                    helper.setOnClickListener(view -> {
                        switch (view.getId()) {
                            case R.id.tv_copy:
                                CommonTools.copyContent(mActivity, vo.express_no);
                                showToast(getString(R.string.a_copy_success));
                                break;
                            case R.id.tv_copy_link:
                                CommonTools.copyContent(mActivity, productBean.discount_url);
                                showToast(getString(R.string.a_copy_success));
                                break;
                            case R.id.btn_explain:
                                timeoutDialog();
                                break;
                            default:
                        }
                    }, R.id.btn_explain, R.id.tv_copy_link, R.id.tv_copy);
                });
    }

    /**
     * 提交错误
     */
    private View getErrorView(GoodsOrderDetailVo vo) {
        // Shows the express and time fields, with copying of the express number as the only
        // action.
        return getHelperView(layoutContainer, R.layout.view_error,
                helper -> {
                    helper.setText(R.id.tv_express_company, vo.express_name);
                    helper.setText(R.id.tv_express_no, vo.express_no);

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_check_time, vo.check_time);
                    helper.setText(R.id.tv_upload_limit, vo.real_expire_time);

                    helper.setOnClickListener(view -> {
                        if (view.getId() == R.id.tv_copy) {
                            CommonTools.copyContent(mActivity, vo.express_no);
                            showToast(getString(R.string.a_copy_success));
                        }
                    }, R.id.tv_copy);
                });
    }

    /**
     * 已结算
     */
    private View getCompleteView(GoodsOrderDetailVo vo) {
        // Adds the sale period, the sales count and amount, and the settle time to the shared
        // express and time fields.
        return getHelperView(layoutContainer, R.layout.view_yet_complete,
                helper -> {
                    helper.setText(R.id.tv_express_company, vo.express_name);
                    helper.setText(R.id.tv_express_no, vo.express_no);
                    helper.setText(R.id.tv_time_limit, String.format("%1$s%2$s%3$s", vo.sale_start_time, getString(R.string.a_to),
                            vo.sale_end_time));
                    // The count and unit are joined with a space, e.g. sales 3 gives "3 " followed
                    // by the unit string.
                    helper.setText(R.id.tv_num, String.format("%1$s %2$s", vo.sales, getString(R.string.a_unit_jian)));
                    helper.setText(R.id.tv_sale_amount, String.format("%1$s%2$s", "￥", vo.sales_amount));

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_check_time, vo.check_time);
                    helper.setText(R.id.tv_commit_time, vo.return_time);
                    helper.setText(R.id.tv_settle_time, vo.settle_time);

                    helper.setOnClickListener(view -> {
                        if (view.getId() == R.id.tv_copy) {
                            CommonTools.copyContent(mActivity, vo.express_no);
                            showToast(getString(R.string.a_copy_success));
                        }
                    }, R.id.tv_copy);
                });
    }

    /**
     * 已取消
     */
    private View getCancelView(GoodsOrderDetailVo vo) {
        // The cancel time is taken from update_time, since the order carries no separate cancel
        // timestamp field here.
        return getHelperView(layoutContainer, R.layout.view_cancel,
                helper -> {

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_cancel_time, vo.update_time);
                });
    }

    /**
     * 待结算
     */
    private View getSettleView(GoodsOrderDetailVo vo) {
        // Same layout filling as the settled panel except that no settle time is set.
        return getHelperView(layoutContainer, R.layout.view_settle_now,
                helper -> {
                    helper.setText(R.id.tv_express_company, vo.express_name);
                    helper.setText(R.id.tv_express_no, vo.express_no);
                    helper.setText(R.id.tv_time_limit, String.format("%1$s%2$s%3$s", vo.sale_start_time, getString(R.string.a_to), vo.sale_end_time));
                    helper.setText(R.id.tv_num, String.format("%1$s %2$s", vo.sales, getString(R.string.a_unit_jian)));
                    helper.setText(R.id.tv_sale_amount, String.format("%1$s%2$s", "￥", vo.sales_amount));

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_check_time, vo.check_time);
                    helper.setText(R.id.tv_commit_time, vo.return_time);

                    helper.setOnClickListener(view -> {
                        if (view.getId() == R.id.tv_copy) {
                            CommonTools.copyContent(mActivity, vo.express_no);
                            showToast(getString(R.string.a_copy_success));
                        }
                    }, R.id.tv_copy);
                });
    }

    /**
     * 结算不通过
     */
    private View getSettleNoPassView(GoodsOrderDetailVo vo) {
        return getHelperView(layoutContainer, R.layout.view_settle_no_pass,
                helper -> {
                    helper.setText(R.id.tv_express_company, vo.express_name);
                    helper.setText(R.id.tv_express_no, vo.express_no);
                    helper.setText(R.id.tv_time_limit, String.format("%1$s%2$s%3$s", vo.sale_start_time, getString(R.string.a_to), vo.sale_end_time));
                    helper.setText(R.id.tv_num, String.format("%1$s %2$s", vo.sales, getString(R.string.a_unit_jian)));
                    helper.setText(R.id.tv_sale_amount, String.format("%1$s%2$s", "￥", vo.sales_amount));

                    helper.setText(R.id.tv_settle_time, vo.settle_time);
                    // The settlement rejection reason reuses getCheckReply, so it reads the same
                    // log remark field as the review-rejection panel.
                    helper.setText(R.id.tv_settle_reply, getCheckReply(vo.log));

                    helper.setText(R.id.tv_freeze_limit, String.format("%1$s%2$s", "￥", vo.price));
                    helper.setText(R.id.tv_send_time, vo.create_time);
                    helper.setText(R.id.tv_check_time, vo.check_time);
                    helper.setText(R.id.tv_commit_time, vo.return_time);

                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.btn_commit: // 上传销售数据
                                    // The form is pre-filled from this order: vo.id, the sale
                                    // period, the count and the amount.
                                    startActivity(CommitSaleDataActivity.getIntent(mActivity, vo.id,
                                            vo.sale_start_time, vo.sale_end_time, vo.sales, vo.sales_amount));
                                    break;
                                case R.id.tv_copy:
                                    CommonTools.copyContent(mActivity, vo.express_no);
                                    showToast(getString(R.string.a_copy_success));
                                    break;
                            }
                        }
                    }, R.id.btn_commit, R.id.tv_copy);
                });
    }

    /**
     * 确认/取消申请对话框
     */
    private void confirmDialog() {
        // Only the confirm button gets a listener in this callback. Pressing it posts the cancel
        // for the stored order id, then closes the dialog.
        new ConfirmDialog(mActivity)
                .setHelperCallback((dialog, helper) -> {
                    helper.setText(R.id.tv_content, getString(R.string.a_cancel_apply_order_tip));
                    helper.setText(R.id.tv_cancel, getString(R.string.a_temp_no_process));
                    helper.setText(R.id.tv_confirm, getString(R.string.a_cancel_apply));

                    helper.setOnClickListener(R.id.tv_confirm, view -> {
                        cancelOrder(orderId);
                        dialog.dismiss();
                    });
                }).show();
    }

    /**
     * 提交销售超时，超时说明
     */
    private void timeoutDialog() {
        // The dialog has fixed size parameters, is centered, and uses the timeout-explanation
        // layout.
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 546, 558, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // When config info is available, the QR image is loaded from its customer_qr_code.
                // Otherwise the bundled drawable is shown.
                SettingInfoVo infoVo = Helper.getConfigInfo();
                if (infoVo != null) {
                    helper.setImageManager(mActivity, R.id.iv_code, infoVo.company_info.customer_qr_code);
                } else {
                    helper.setImageResource(R.id.iv_code, R.drawable.ic_code);
                }

                helper.setOnClickListener(view -> {
                    // Only the acknowledge button is wired, and it just closes the dialog.
                    if (view.getId() == R.id.tv_know) {
                        dismiss();
                    }
                }, R.id.tv_know);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_timeout_explain;
            }
        }.show();
    }

    /**
     * 获取第一个商品
     */
    private GoodsOrderDetailVo.OrderProductBean getFirstProduct(GoodsOrderDetailVo detailVo) {
        // A null order, a null product list or an empty product list each yield a fresh empty
        // bean. Otherwise only the first product is returned, and any further products are never
        // shown.
        if (detailVo == null || detailVo.order_product == null || detailVo.order_product.size() <= 0) {
            return new GoodsOrderDetailVo.OrderProductBean();
        }
        return detailVo.order_product.get(0);
    }

    /**
     * 从日志中获取审核回复
     */
    private String getCheckReply(GoodsOrderDetailVo.LogBean logBean) {
        // Returns "" when the log or its content is missing; otherwise the remark is returned as
        // stored, which may itself be null.
        if (logBean == null || logBean.content == null) {
            return "";
        }
        return logBean.content.remark;
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Only an event whose sign equals 10024 triggers a reload; all other signs are ignored.
        if (event.sign == 10024) {
            getOrderDetail();
        }
    }
}

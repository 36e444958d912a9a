/*
 * Confirms an order for one product and spec before submitting it. loadData fetches a preview
 * using the product and spec ids from the launch intent, and processInfo fills the address block,
 * image, name, price, spec text and two quota values. address_id comes from that preview or from
 * the address picker's result, and both paths go through handleAddress. Submitting posts the
 * product, address and spec ids. On success it posts an AccountChanged event on EventBus, opens
 * ApplySuccessActivity with the returned id and closes this screen.
 */
package com.syrotra.www.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.AddressActivity;
import com.syrotra.www.module.me.vo.AddressBean;
import com.syrotra.www.module.shop.vo.CalculateVo;
import com.syrotra.www.module.shop.vo.CommitGoodsOrderVo;
import com.syrotra.www.module.utils.RequestParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单页面
 */
public class GoodsConfirmOrderActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * 选品库id
     */
    private int product_id;
    /**
     * 商品规格id
     */
    private int attr_item_value_id;
    /**
     * 地址id
     */
    private int address_id;

    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_current_limit)
    TextView tvCurrentLimit;
    @BindView(R.id.tv_last_limit)
    TextView tvLastLimit;

    /**
     * initView reads both ids back, defaulting to 0 when absent.
     */
    public static Intent getIntent(Context context, int product_id, int attr_item_value_id) {
        return new Intent(context, GoodsConfirmOrderActivity.class)
                .putExtra("product_id", product_id)
                .putExtra("attr_item_value_id", attr_item_value_id);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // The title container and the title view are both given the same background color.
        layoutTitle.setBackgroundColor(UIUtils.getColor(R.color.colorDeepYellow));
        title.setBackgroundColor(UIUtils.getColor(R.color.colorDeepYellow));
        product_id = intent.getIntExtra("product_id", 0);
        attr_item_value_id = intent.getIntExtra("attr_item_value_id", 0);
        title.setTitle(getString(R.string.a_order_confirm));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The preview request runs with the presenter's dialog flag off; only submitting turns it
        // on.
        getInfo();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Preview and submit answers share this callback, so the URL picks the handler and the
        // cast.
        if (url.contains("api/home/v1/selection-order/confirm-order")) {
            processInfo((CalculateVo) vo);
        } else if (url.contains("api/home/v1/selection-order/submit-order")) {
            processCommit((CommitGoodsOrderVo) vo);
        }
    }

    /**
     * 处理提交
     *
     * @param vo vo
     */
    private void processCommit(CommitGoodsOrderVo vo) {
        //发送账户更新消息
        EventBus.getDefault().post(new AccountChanged(10024));
        startActivity(ApplySuccessActivity.getIntent(mActivity, vo.id));
        // Finishing here means going back from the success screen does not return to this form.
        finish();
    }

    /**
     * 获取基本信息
     */
    private void getInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/selection-order/confirm-order",
                new RequestParams()
                        .put("product_id", product_id)
                        .put("attr_item_value_id", attr_item_value_id)
                        .get()
                , CalculateVo.class);
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        presenter.setNeedDialog(true);
        // onClick sends this only when address_id is positive.
        presenter.postData("api/home/v1/selection-order/submit-order",
                new RequestParams()
                        .put("product_id", product_id)
                        .put("address_id", address_id)
                        .put("attr_item_value_id", attr_item_value_id)
                        .get()
                , CommitGoodsOrderVo.class);
    }

    /**
     * 处理基本信息
     */
    private void processInfo(CalculateVo vo) {
        handleAddress(vo.address);
        ImageManager.load(mActivity, ivImage, vo.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        tvName.setText(vo.name);
        tvPrice.setText(vo.price);
        // getSpec joins the spec names, with a fallback text when there are none.
        tvSpec.setText(getSpec(vo.attr_item));
        // %1$s prints each quota through its string form, whatever its type.
        tvCurrentLimit.setText(String.format("%1$s", vo.rest_quota));
        tvLastLimit.setText(String.format("%1$s", vo.new_rest_quota));
    }

    /**
     * 处理地址
     */
    private void handleAddress(AddressBean vo) {
        // A null address leaves address_id as it was and shows the no-address row, so submitting
        // stays blocked unless an id was set earlier.
        if (vo != null) {
            address_id = vo.id;
            tvPeople.setText(vo.name);
            // The phone number is shown as transformed by CommonTools.getEncryptTel, not as
            // received.
            tvTel.setText(CommonTools.getEncryptTel(vo.phone));
            // Province, city, area and street are joined with no separator.
            tvAddress.setText(String.format("%1$s%2$s%3$s%4$s", vo.province, vo.city, vo.area, vo.address));
            // The default badge is gone when is_default is 0.
            setGone(tvDefault, vo.is_default == 0);
            // The filled address block takes the place of the no-address prompt.
            setGone(llNoAddress, true);
            setGone(rlAddress, false);
        } else {
            setGone(llNoAddress, false);
            setGone(rlAddress, true);
        }
    }

    /**
     * 处理规格显示
     */
    private String getSpec(List<CalculateVo.AttrItemBean> specs) {
        // Example: names Red and XL give "Red;XL"; a null or empty list leaves builder null and
        // returns the no-spec string.
        StringBuilder builder = null;
        if (specs != null) {
            for (CalculateVo.AttrItemBean item : specs) {
                if (builder == null) {
                    builder = new StringBuilder(item.name);
                } else {
                    builder.append(";").append(item.name);
                }
            }
        }
        return builder == null ? getString(R.string.a_temp_no_spec) : builder.toString();
    }

    @OnClick({R.id.rl_address, R.id.ll_no_address, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
            case R.id.ll_no_address:
                // Either address row opens AddressActivity for a result, and its answer arrives in
                // onActivityResult.
                startActivityForResult(AddressActivity.getIntent(mActivity, true), 16);
                break;
            case R.id.btn_commit:
                // Without a positive address id no order is sent, and a prompt to add an address
                // is shown.
                if (address_id > 0) {
                    commitOrder();
                } else {
                    showToast(getString(R.string.a_please_add_address));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker is started for a result here, so an OK result with data is read
        // as the chosen AddressBean under the "item" extra.
        if (resultCode == RESULT_OK && data != null) {
            handleAddress((AddressBean) data.getSerializableExtra("item"));
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_confirm_order;
    }
}

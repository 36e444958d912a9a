/*
 * Bottom dialog for choosing a product specification before ordering. The product id, image and
 * starting price come in as arguments. loadData fetches the product's attributes into the adapter,
 * and each change to the selection updates the shown price and spec name. Commit checks that the
 * selection is complete and requests the confirm-order data for the chosen value. That reply opens
 * the confirm-order screen and closes this dialog.
 */
package com.syrotra.www.module.shop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.view.WrapperDialogFragment;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.StringUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.shop.adapter.GoodsSpecAdapter;
import com.syrotra.www.module.shop.vo.CalculateVo;
import com.syrotra.www.module.shop.vo.GoodsSpecVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * @desc 选择规格
 */
public class SpecDialogFragment extends WrapperDialogFragment<CommonPresenter> {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String price;
    private String imageUrl;
    private int id;
    private GoodsSpecAdapter specAdapter;

    /**
     * The bundle keys here must match the ones read in initView.
     */
    public static SpecDialogFragment newInstance(int id, String imageUrl, String price) {
        SpecDialogFragment fragment = new SpecDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("price", price);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_spec_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, height scaled from 1000 units, pinned to the bottom of the screen, with
            // a transparent window so the layout supplies its own background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1000));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A tap outside does not close the dialog. The close icon and a successful commit
            // dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        id = getArguments().getInt("id");
        price = getArguments().getString("price");
        imageUrl = getArguments().getString("imageUrl");

        // The price is shown with a currency sign in front, formatted through getFirstTxtSize with
        // size 22.
        tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "\uffe5", price), 22));
        ImageManager.load(getActivity(), ivImage, imageUrl);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        specAdapter = new GoodsSpecAdapter();
        mRecyclerView.setAdapter(specAdapter);

        specAdapter.setSpecResultCallback(specResultBean -> {
            // A null result leaves the earlier price and spec text as they were.
            if (specResultBean != null) {
                tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "\uffe5", specResultBean.price), 22));
                tvSpec.setText(String.format("%1$s%2$s", getString(R.string.a_choose_spec_), specResultBean.item_name));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getSpec();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Replies are routed by URL substring, and each cast matches the class passed with that
        // URL in getSpec or getInfo.
        if (url.contains("api/home/v1/mall/product-attr")) {
            GoodsSpecVo goodsSpecVo = (GoodsSpecVo) baseVo;
            processGoodsSpec(goodsSpecVo);
        } else if (url.contains("api/home/v1/selection-order/confirm-order")) {
            CalculateVo calculateVo = (CalculateVo) baseVo;
            processCheck(calculateVo);
        }
    }

    /**
     * 处理中检验
     */
    private void processCheck(CalculateVo calculateVo) {
        // The attribute value id is taken from the reply, not from the local selection.
        // dismissAllowingStateLoss lets the dialog close even if state has already been saved.
        getActivity().startActivity(GoodsConfirmOrderActivity.getIntent(getActivity(), id, calculateVo.attr_item_value_id));
        dismissAllowingStateLoss();
    }

    /**
     * 处理商品规格
     */
    private void processGoodsSpec(GoodsSpecVo goodsSpecVo) {
        specAdapter.operateData(goodsSpecVo);
    }

    /**
     * 规格接口
     */
    private void getSpec() {
        // The attribute load turns the presenter's dialog flag on, while the price check in
        // getInfo turns it off.
        presenter.setNeedDialog(true);
        RequestParams requestParams = new RequestParams().put("product_id", id);
        presenter.getData("api/home/v1/mall/product-attr", requestParams.get(), GoodsSpecVo.class);
    }

    /**
     * 计算已选商品价格
     */
    private void getInfo(int attrItemValueId) {
        presenter.setNeedDialog(false);
        RequestParams requestParams = new RequestParams()
                .put("product_id", id)
                .put("attr_item_value_id", attrItemValueId);
        presenter.getData("api/home/v1/selection-order/confirm-order", requestParams.get(), CalculateVo.class);
    }

    @OnClick({R.id.btn_commit, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The two failures are reported separately: an incomplete selection, and a
                // complete selection for which getSelectAttr finds no value.
                if (specAdapter.isFinishSelect()) {
                    GoodsSpecVo.ProductAttrItemValueBean selectSpec = specAdapter.getSelectAttr();
                    if (selectSpec != null) {
                        getInfo(selectSpec.id);
                    } else
                        showToast(getString(R.string.a_spec_error_tip));
                } else
                    showToast(getString(R.string.a_please_choose_complete_spec));
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }
}

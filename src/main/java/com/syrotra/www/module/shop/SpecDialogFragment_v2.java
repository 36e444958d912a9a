/*
 * Shows a bottom-anchored dialog where the user picks a spec for one product and then goes on to
 * order confirmation. The product id, image URL and price come in through the arguments set by
 * newInstance, and the spec list is fetched with that id and handed to GoodsSpecAdapter_v2. The
 * adapter's selection callback rewrites the price and spec texts. On commit the chosen attribute's
 * id goes to the confirm-order endpoint, and that response opens GoodsConfirmOrderActivity and
 * dismisses the dialog; both responses arrive through showContentView and are told apart by URL.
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
import com.syrotra.www.module.shop.adapter.GoodsSpecAdapter_v2;
import com.syrotra.www.module.shop.vo.CalculateVo;
import com.syrotra.www.module.shop.vo.GoodsSpecVo;
import com.syrotra.www.module.utils.RequestParams;

@Deprecated
public class SpecDialogFragment_v2 extends WrapperDialogFragment<CommonPresenter> {
  /**
   * Filled by SpecDialogFragment_v2_ViewBinding and set to null by its unbind, so these views are
   * usable only while bound.
   */
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_spec)
  TextView tvSpec;

  @BindView(R.id.iv_image)
  ImageView ivImage;

  /**
   * Product id from the arguments; it is sent as product_id in both requests and passed on to
   * GoodsConfirmOrderActivity.
   */
  private int id;
  private String imageUrl, price;

  private GoodsSpecAdapter_v2 specAdapter;

  /**
   * The bundle keys here must match those read back in initView.
   */
  public static SpecDialogFragment_v2 newInstance(int id, String imageUrl, String price) {
    SpecDialogFragment_v2 fragment = new SpecDialogFragment_v2();
    Bundle bundle = new Bundle();
    bundle.putInt("id", id);
    bundle.putString("imageUrl", imageUrl);
    bundle.putString("price", price);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (null != dialog) {
      // MATCH_PARENT fills the full width. The height is 1000 passed through AutoUtils' scaling.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1000));
      // Bottom gravity with a transparent window background; touches outside do not cancel, so the
      // close icon is the on-screen way out.
      dialog.getWindow().setGravity(Gravity.BOTTOM);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public int getViewLayout() {
    return R.layout.fragment_spec_dialog;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    // getArguments is non-null only when the fragment was created through newInstance or was
    // otherwise given arguments.
    id = getArguments().getInt("id");
    price = getArguments().getString("price");
    imageUrl = getArguments().getString("imageUrl");
    //价格
    tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "￥", price), 22));

    ImageManager.load(getActivity(), ivImage, imageUrl);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    specAdapter = new GoodsSpecAdapter_v2();
    mRecyclerView.setAdapter(specAdapter);

    // The adapter reports the selected attribute; a null one leaves both texts as they are, and a
    // non-null one swaps in its price and item_name.
    specAdapter.setSpecResultCallback(attr -> {
      if (attr != null) {
        tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "￥", attr.price), 22));
        tvSpec.setText(String.format("%1$s%2$s", getString(R.string.a_choose_spec_), attr.item_name));
      }
    });
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    getSpec();
  }

  @Override
  public void showContentView(String url, BaseVo vo) {
    // The URL substrings must match those passed in getSpec and getInfo, and the casts rely on the
    // presenter building the class given there; other URLs are ignored.
    if (url.contains("api/home/v1/mall/product-attr")) {
      processGoodsSpec((GoodsSpecVo) vo);
    } else if (url.contains("api/home/v1/selection-order/confirm-order")) {
      processCheck((CalculateVo) vo);
    }
  }

  /**
   * dismissAllowingStateLoss lets the dismissal go through even if the fragment's state has
   * already been saved.
   */
  private void processCheck(CalculateVo vo) {
    getActivity().startActivity(GoodsConfirmOrderActivity.getIntent(getActivity(), id, vo.attr_item_value_id));
    dismissAllowingStateLoss();
  }

  private void processGoodsSpec(GoodsSpecVo vo) {
    specAdapter.operateData(vo);
  }

  private void getSpec() {
    presenter.setNeedDialog(true);
    RequestParams params = new RequestParams()
        .put("product_id", id);
    presenter.getData("api/home/v1/mall/product-attr", params.get(), GoodsSpecVo.class);
  }

  private void getInfo(int attrItemValueId) {
    presenter.setNeedDialog(false);
    RequestParams params = new RequestParams()
            .put("product_id", id)
            .put("attr_item_value_id",attrItemValueId);
    presenter.getData("api/home/v1/selection-order/confirm-order", params.get(), CalculateVo.class);
  }

  @OnClick({R.id.iv_close, R.id.btn_commit })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismissAllowingStateLoss();
        break;
      case R.id.btn_commit:
        // Two guards run before any request: the adapter must report a finished selection, and
        // then it must yield a selected attribute; only then is that attribute's id sent through
        // getInfo.
        if (!specAdapter.isFinishSelect()) {
          showToast(getString(R.string.a_please_choose_complete_spec));
          return;
        }
        GoodsSpecVo.ProductAttrItemValueBean attr = specAdapter.getSelectAttr();
        if (attr == null) {
          showToast(getString(R.string.a_spec_error_tip));
          return;
        }
        getInfo(attr.id);
        break;
      default:
        break;
    }
  }
}

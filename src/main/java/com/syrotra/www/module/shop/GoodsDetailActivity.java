/*
 * Shows one product's detail page: it reads the product id from the launching Intent, fetches the
 * detail once views are set up, and fills the name, price, commission, benefit text, HTML
 * description and image banner from the reply. The detail fetch and the collect toggle share one
 * presenter, and showContentView tells their replies apart by URL. The text fields tickLink,
 * price, benefit_desc and desc, and imageUrl, are refilled on each detail load and read later by
 * the click handlers, so copy, explain and "get" use whatever the last successful load stored. An
 * AccountChanged event carrying the matching sign refetches the detail so the benefit line follows
 * the login state.
 */
package com.syrotra.www.module.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.StringUtils;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.ImagePreviewActivity;
import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.me.TickTockAuthActivity;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.MemberActivity;
import com.syrotra.www.module.shop.vo.GoodsDetailVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.ConfirmDialog;
import com.syrotra.www.module.widget.RollingWebView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Builds the launch Intent; the "id" extra put here is the one initView reads back.
     */
    public static Intent getIntent(Context context, int goodsId) {
        return new Intent(context, GoodsDetailActivity.class).putExtra("id", goodsId);
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_ratio)
    TextView tvRatio;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_benefit)
    TextView tvBenefit;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;
    @BindView(R.id.mBGABanner)
    BGABanner mBGABanner;

    /**
     * Product id from the Intent; 0 when the extra is absent, and that 0 is still sent in the
     * detail and collect requests.
     */
    private int id;
    /**
     * The fields below are refilled by processGoodsDetail and stay null until the first detail
     * reply arrives.
     */
    private String tickLink;
    private String price;
    private String benefit_desc;
    private String desc;
    private String imageUrl;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Runs before loadData, so the id is set before getGoodsDetail reads it.
        id = intent.getIntExtra("id", 0);
        WebViewUtils.initWebView(mActivity, mRollingWebView);
        // Each banner page loads its product image through ImageManager, with the same placeholder
        // drawable used for loading and for error.
        mBGABanner.setAdapter((BGABanner.Adapter<ImageView, GoodsDetailVo.ProductImageBean>) (banner, itemView, model, position) -> ImageManager.load(mActivity, itemView, model.image_url,
                R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2));
        // Tapping a banner page previews only that one image: a one-element list opened at index
        // 0, not the whole gallery.
        mBGABanner.setDelegate((BGABanner.Delegate<ImageView, GoodsDetailVo.ProductImageBean>) (banner, itemView, model, position) -> {
            ArrayList<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(model.image_url);
            startActivity(ImagePreviewActivity.getIntent(mActivity, imageUrlList, 0));

        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getGoodsDetail();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Replies are routed by substring match on the request URL, so each path checked here must
        // match the one passed to getData or postData.
        if (url.contains("api/home/v1/mall/product-info")) {
            processGoodsDetail((GoodsDetailVo) baseVo);
        } else if (url.contains("api/home/v1/collect/collect")) {
            showToast(getString(R.string.a_operate_success));
        }
    }

    private void getGoodsDetail() {
        // The dialog flag lives on the shared presenter, so each request sets it explicitly: off
        // for the detail fetch, on for the collect post.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/mall/product-info", new RequestParams().put("id", id).get(), GoodsDetailVo.class);
    }

    private void operateCollect(int status) {
        presenter.setNeedDialog(true);
        // Posts the collect state for this product: link_id is the product id, type is fixed to
        // "product", and status is 1 to collect or 0 to undo.
        presenter.postData("api/home/v1/collect/collect", new RequestParams().put("link_id", id)
                .put("type", "product").put("status", status).get(), BaseVo.class);
    }


    private void processGoodsDetail(GoodsDetailVo data) {
        tickLink = data.dou_url;
        price = data.price;
        benefit_desc = data.benefit_desc;
        desc = data.desc;
        tvName.setText(data.name);
        // The price gets a leading ￥ (for example "19.9" becomes "￥19.9") before
        // StringUtils.getFirstTxtSize is applied with 20.
        tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "￥", data.price), 20));
        tvMarketPrice.setText(String.format("%1$s%2$s", "￥", data.market_price));
        // setFlags replaces the paint's existing flags, so only strike-through and anti-alias are
        // left on the market price.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Html.fromHtml renders the label as plain text followed by the commission value in bold;
        // the ratio line below uses the same pattern with a different colour.
        tvCommission.setText(Html.fromHtml(String.format("%1$s<strong><font color='#000000'> %2$s</font></strong>", getString(R.string.a_commission), data.commission)));
        tvRatio.setText(Html.fromHtml(String.format("%1$s<strong><font color ='#EB3250'> %2$s</font></strong>", getString(R.string.a_ratio), data.commission_rate_text)));
        tvType.setText(data.promote_type_text);
        tvFansNum.setText(String.format("%1$s%2$s", getString(R.string.a_fans_num_), data.purchase_condition));
        tvExplain.setText(data.desc);
        // The real benefit text, in red, is shown only when a user is logged in and has
        // talent_info; otherwise a "condition not met" message appears in the minor text colour.
        if (WrapperApplication.getInfoVo() == null || WrapperApplication.getInfoVo().talent_info == null) {
            tvBenefit.setText(getString(R.string.a_no_satisfy_test_condition));
            tvBenefit.setTextColor(UIUtils.getColor(R.color.textMinor));
        } else {
            tvBenefit.setText(data.benefit_desc);
            tvBenefit.setTextColor(UIUtils.getColor(R.color.colorRed));
        }
        // Product content is HTML passed through WebViewUtils.formatFont and loaded as an inline
        // UTF-8 page.
        mRollingWebView.loadData(WebViewUtils.formatFont(data.content), "text/html; charset=UTF-8", "UTF-8");
        // With an empty image list, get(0) throws after the collect icon has been set; the catch
        // then leaves imageUrl at its earlier value, which is null on a first load.
        try {
            mBGABanner.setData(data.product_image, null);
            ivCollect.setSelected(data.is_collect == 1);
            imageUrl = data.product_image.get(0).image_url;
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // reload the goods when the account info has changed
        if (event.sign == 10022) {
            getGoodsDetail();
        }
    }

    /**
     * One handler serves all six clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_finish, R.id.tv_explain, R.id.tv_benefit, R.id.iv_collect, R.id.tv_copy, R.id.tv_get})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_copy:
                CommonTools.copyContent(mActivity, tickLink);
                showToast(getString(R.string.a_copy_success));
                break;
            case R.id.iv_collect:
                // The icon is flipped first and its new state is what gets posted, so the UI
                // changes before the server replies and is not rolled back here.
                ivCollect.setSelected(!ivCollect.isSelected());
                operateCollect(ivCollect.isSelected() ? 1 : 0);
                break;
            case R.id.tv_explain:
                explainDialog(getString(R.string.a_goods_advantage_explain), desc);
                break;
            case R.id.tv_benefit:
                explainDialog(getString(R.string.a_live_benefit), benefit_desc);
                break;
            case R.id.tv_get:
                // Routing depends on login and talent_status: no user opens login, 0 opens the
                // authorisation prompt, 1 opens the membership prompt, and 2 opens the spec sheet;
                // any other status does nothing.
                UserInfoVo userInfoVo = WrapperApplication.getInfoVo();
                if (userInfoVo == null) { // 未登录
                    startActivity(LoginActivity.getIntent(mActivity));
                } else if (userInfoVo.talent_status == 0) {
                    noAuthDialog();
                } else if (userInfoVo.talent_status == 1) {
                    openMemberDialog();
                } else if (userInfoVo.talent_status == 2) {
                    // The id, imageUrl and price handed to the spec sheet come from the last
                    // detail load, so they are null if no detail has been processed yet.
                    SpecDialogFragment.newInstance(id, imageUrl, price).show(getFragmentManager(), "Discount");
                }
                break;
        }
    }

    /**
     * Bottom sheet with the given title and scrollable text, used for both the advantage and the
     * benefit explanations.
     */
    private void explainDialog(String title, String desc) {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full width, with its height scaled by AutoUtils from 426, pinned to the bottom
                // of the screen.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(426), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, title);
                helper.setViewScroll(R.id.tv_desc);
                helper.setText(R.id.tv_desc, desc);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_explain_special;
            }
        }.show();
    }

    private void noAuthDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Fixed 482 by 438 size, centred on screen.
                setDialogAbsParams(dialog, 482, 438, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Both buttons close the dialog; only tv_go also opens the authorisation screen.
                helper.setOnClickListener(view -> {
                    if (view.getId() == R.id.tv_go) {
                        startActivity(TickTockAuthActivity.getIntent(mActivity));
                    }
                    dismiss();
                }, new int[]{R.id.tv_cancel, R.id.tv_go});
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_auth;
            }
        }.show();
    }

    private void openMemberDialog() {
        new ConfirmDialog(mActivity).setHelperCallback(new WrapperDialog.HelperCallback() {
            @Override
            public void help(Dialog dialog, ViewHelper helper) {
                helper.setText(R.id.tv_content, getString(R.string.a_fans_num_no_fit_open_member_tip));
                helper.setText(R.id.tv_cancel, getString(R.string.a_temp_no_process));
                helper.setText(R.id.tv_confirm, getString(R.string.a_open_member));
                // Only the confirm button is wired here: it opens the membership screen and then
                // closes the dialog.
                helper.setOnClickListener(R.id.tv_confirm, view -> {
                    startActivity(MemberActivity.getIntent(mActivity));
                    dialog.dismiss();
                });
            }
        }).show();
    }
}

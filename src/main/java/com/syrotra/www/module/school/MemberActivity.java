/*
 * Shows the membership purchase screen. On load it requests three things: the settings, whose fee
 * plans fill a three-column grid; the user's profile, which sets the avatar, name, expiry and
 * pay-button label; and the member-benefit text for a scrolling web view. Every response comes
 * back through showContentView, which picks a handler by matching the request path. Paying needs
 * both the agreement checkbox and the WeChat row selected, and posts the selected plan type. The
 * returned order goes to WeChat pay when it carries an appid, otherwise to AliPay. The service
 * protocol is fetched once and then kept in a bottom dialog that is built on first use.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.OrderPayVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.adapter.GirdItemDecoration;
import com.syrotra.www.module.school.adapter.MemberOpenAdapter;
import com.syrotra.www.module.utils.ALiPayUtil;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WXPayUtil;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;
    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Built on first use by showProtocolDialog and reused afterwards; onClick checks it for null
     * to decide whether the protocol must be fetched first.
     */
    private WrapperDialog protocolDialog;
    /**
     * Web view inside the protocol dialog, assigned when the dialog fills its layout; onDestroy
     * releases it together with the benefit web view.
     */
    private WebView mWebView;
    private MemberOpenAdapter openAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, MemberActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        initAdapter();
        initSlidingListener();
        // The WeChat row starts selected, which the pay-type check in onClick requires before an
        // order can be posted.
        llWechat.setSelected(true);

    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The three requests are issued back to back; only the protocol request asks the presenter
        // for a loading dialog.
        getSetInfo();
        getUserInfo();
        getProtocol("member_benefit");
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);

        // Routing uses substring matching on the request path, and each branch casts vo to the
        // type its request named.
        if (url.contains("api/home/v1/setting/list")) {
            processSettingInfo((SettingInfoVo) vo);
        } else if (url.contains("api/home/v1/protocol")) {
            processProtocol((ProtocolVo) vo);
        } else if (url.contains("api/home/v1/pay/confirm-member-order")) {
            processConfirmOrder((OrderPayVo) vo);
        } else if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) vo);
        }

    }

    private void processConfirmOrder(OrderPayVo vo) {
        // A non-empty appid selects WeChat pay with the "memberPay" tag; otherwise the nonce_str
        // field is handed to AliPay as its payload.
        if (!TextUtils.isEmpty(vo.appid)) {
            new WXPayUtil(this, vo, "memberPay");
        } else {
            new ALiPayUtil(this, vo.nonce_str, success -> {
                showToast(getString(success ? R.string.a_pay_success : R.string.a_pay_fail));
                // Posted on success and on failure alike; the AccountChanged subscriber below
                // reloads user info for sign 10020, and the activity then closes.
                EventBus.getDefault().post(new AccountChanged(10020));
                finish();
            });
        }
    }

    private void processSettingInfo(SettingInfoVo vo) {
        // Config is saved before the null check, so a null vo still reaches Helper.saveConfigInfo.
        Helper.saveConfigInfo(vo);
        if (vo != null && vo.member_fee != null) {
            openAdapter.operateData(vo.member_fee);
        }
    }

    private void getSetInfo() {
        // setNeedDialog is a presenter-wide flag, so it is set right before each request to govern
        // that request's loading dialog.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/setting/list", SettingInfoVo.class);
    }

    private void getProtocol(String protocol_type) {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams()
                .put("type", protocol_type)
                .get(), ProtocolVo.class);
    }

    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void commitOrder(String type) {
        presenter.setNeedDialog(true);
        // The plan type comes from the adapter's current selection; pay_type is sent as "wechat"
        // on every order.
        presenter.postData("api/home/v1/pay/confirm-member-order",
                new RequestParams().put("type", type)
                        .put("pay_type", "wechat")
                        .get()
                , OrderPayVo.class);
    }

    private void processUserInfo(UserInfoVo vo) {
        if (vo == null) {
            return;
        }
        ImageManager.load(mActivity, ivHeader, vo.avatar, R.drawable.ic_default_header, R.drawable.ic_default_header);
        tvName.setText(vo.nickname);
        // Only member_status 1 counts as active: it shows the expiry time, reveals the member
        // badge and labels the button as renewal. Any other status, or a missing member_info,
        // shows the join prompt and hides the badge.
        if (vo.member_info != null && vo.member_info.member_status == 1) {
            UserInfoVo.MemberInfoBean memberInfo = vo.member_info;
            tvDate.setText(memberInfo.expired_time);
            setGone(ivMember, false);
            btnPay.setText(getString(R.string.a_now_continue_fee));
        } else {
            tvDate.setText(getString(R.string.a_open_member_tip));
            setGone(ivMember, true);
            btnPay.setText(getString(R.string.a_open_member));
        }
    }

    private void processProtocol(ProtocolVo vo) {
        // One protocol endpoint serves two types: "member_benefit" fills the page's rolling web
        // view, and any other type, here "service", opens the dialog.
        if (TextUtils.equals(vo.type, "member_benefit")) {
            WebViewUtils.initWebView(mActivity, mRollingWebView);
            if (!TextUtils.isEmpty(vo.content)) {
                mRollingWebView.loadData(WebViewUtils.formatFont(vo.content), "text/html; charset=UTF-8", null);
            }
        } else {
            showProtocolDialog(vo);
        }

    }

    @OnClick({R.id.ll_protocol, R.id.iv_check, R.id.iv_finish, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_protocol:
                // The first tap fetches the service protocol, whose response then builds and shows
                // the dialog; later taps reopen the cached dialog without a request, so null is
                // passed.
                if (protocolDialog == null) {
                    getProtocol("service");
                } else {
                    showProtocolDialog(null);
                }
                break;
            case R.id.iv_check:
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.iv_finish:
                finish();
                break;

            case R.id.btn_pay:
                // Checks run in order, agreement first and then pay type; either failure shows a
                // toast and returns before any order is posted.
                if (!ivCheck.isSelected()) {
                    showToast(getString(R.string.a_please_agree_and_read_member_protocol));
                    return;
                }

                if (!llWechat.isSelected()) {
                    showToast(getString(R.string.a_please_choose_pay_type));
                    return;
                }
                commitOrder(openAdapter.getOpenType());

                break;

            default:
                break;
        }
    }

    /**
     * Returns false; the page uses its own llTitle bar, which is restyled as the content scrolls.
     */
    protected boolean isUseTitle() {
        return false;
    }


    private void initAdapter() {
        // Three columns of plans, spaced by a decoration 30 percent-width units wide; nested
        // scrolling is off so the grid moves with the outer scroll view.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        openAdapter = new MemberOpenAdapter();

        mRecyclerView.addItemDecoration(new GirdItemDecoration(AutoUtils.getPercentWidthSize(30)));
        mRecyclerView.setAdapter(openAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Tapping a plan marks it selected in the adapter, which later supplies getOpenType for
        // the order.
        openAdapter.setOnItemClickListener((adapter, view, position) -> openAdapter.setSelected(position));
    }

    private void initSlidingListener() {
        // Only the vertical offset t matters: past 350 percent-height units the title bar switches
        // to its solid style, and at or below that offset it stays transparent.
        mSlidingScrollView.setOnSlidingChanged((l, t, oldl, oldt) -> setTitleAlpha(t > AutoUtils.getPercentHeightSize(350)));
    }

    /**
     * isShow true gives the solid bar: foreground background, dark title text, a visible divider
     * and the dark back arrow. False gives a transparent bar with foreground-coloured text and the
     * white back icon.
     */
    private void setTitleAlpha(boolean isShow) {
        tvTitle.setTextColor(UIUtils.getColor(isShow ? R.color.textSuper : R.color.colorFore));
        llTitle.setBackgroundColor(UIUtils.getColor(!isShow ? R.color.colorTransparent : R.color.colorFore));
        vLine.setBackgroundColor(UIUtils.getColor(isShow ? R.color.colorDivider : R.color.colorTransparent));
        ivFinish.setImageResource(isShow ? R.drawable.arrow_left : R.drawable.ic_white_return);
    }


    private void showProtocolDialog(ProtocolVo dataVo) {
        if (protocolDialog == null) {
            protocolDialog = new WrapperDialog(mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    // Full width, 1200 percent-height units tall, anchored to the bottom of the
                    // screen.
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {

                    mWebView = helper.getView(R.id.mRollingWebView);
                    WebViewUtils.initWebView(mActivity, mWebView);
                    // dataVo is the value captured when this dialog object was built; later calls
                    // pass null but reuse the same object, so that captured value is unchanged.
                    if (dataVo != null) {
                        mWebView.loadData(WebViewUtils.formatFont(dataVo.content),
                                "text/html; charset=UTF-8", null);
                    }

                    helper.setText(R.id.tv_title, getString(R.string.a_member_service_protocol_));

                    // Both buttons close the dialog; only Agree also ticks the agreement checkbox.
                    helper.setOnClickListener(v -> {
                        if (v.getId() == R.id.btn_agree) {
                            ivCheck.setSelected(true);
                        }
                        dismiss();

                    }, R.id.btn_exit, R.id.btn_agree);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_protocol;
                }
            };
        }

        protocolDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Both web views are released before super.onDestroy runs.
        WebViewUtils.destroyWeb(mWebView);
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member;
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Sign 10020 is the value posted after an AliPay result, so user info is reloaded to show
        // the new membership state.
        if (event.sign == 10020) {
            getUserInfo();
        }
    }
}

/*
 * Shows the account screen: the user's avatar, nickname, ID, membership state, talent quota
 * figures and per-status order badge counts, plus links to other screens. Data comes from GET
 * requests sent through the shared presenter, and the replies arrive in showContentView, which
 * picks a handler by URL substring. The user-info handler stores the reply in the application, and
 * refreshInfo then redraws from there. Pull-to-refresh and the first lazy init both run onRefresh,
 * and account-change events re-run parts of the same flow. Taps routed through loginClick first
 * check login and offer a login dialog when logged out.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.UserDataVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.MemberActivity;
import com.syrotra.www.module.utils.AnimUtil;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.AnimTextView;
import com.syrotra.www.module.widget.DrawableTextView;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_header)
    ShapeableImageView ivHeader;
    @BindView(R.id.dtv_nick)
    DrawableTextView dtvNick;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.atv_fans_num)
    AnimTextView atvFansNum;
    @BindView(R.id.atv_star_num)
    AnimTextView atvStarNum;
    @BindView(R.id.atv_works_num)
    AnimTextView atvWorksNum;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_lever)
    TextView tvLever;
    @BindView(R.id.atv_can_limit)
    AnimTextView atvCanLimit;
    @BindView(R.id.atv_get_limit)
    AnimTextView atvGetLimit;
    @BindView(R.id.atv_freeze_limit)
    AnimTextView atvFreezeLimit;
    @BindView(R.id.atv_yet_complete)
    AnimTextView atvYetComplete;
    @BindView(R.id.tv_checking_num)
    TextView tvCheckingNum;
    @BindView(R.id.tv_wait_live_num)
    TextView tvWaitLiveNum;
    @BindView(R.id.tv_setting_num)
    TextView tvSettingNum;

    /**
     * Holds the application's user info as of the latest refreshInfo call; it is null while no
     * user info is stored.
     */
    private UserInfoVo infoVo;
    /**
     * Built on the first protocol reply and reused by later taps, and set back to null in
     * onDestroyView so a recreated view fetches the protocol again.
     */
    private WrapperDialog protocolDialog;
    /**
     * Assigned when the protocol dialog first lays out its content, and handed to
     * WebViewUtils.destroyWeb when the view is torn down.
     */
    private WebView mRollingWebView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Status bar styling is applied again every time the fragment becomes visible, with
     * status_bar_view given to ImmersionBar as the status bar view.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .statusBarView(status_bar_view)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        refreshInfo();
    }

    @Override
    public void onRefresh() {
        if (WrapperApplication.isLogin()) {
            getUserInfo();
            getStatusCount();
        } else {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) dataVo);
        } else if (url.contains("api/home/v1/protocol")) {
            showProtocolDialog((ProtocolVo) dataVo);
        } else if (url.contains("api/home/v1/user/data")) {
            processStatusCount((UserDataVo) dataVo);
        }
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
    }

    private void processUserInfo(UserInfoVo vo) {
        // Stored before refreshInfo runs, because refreshInfo reads the user info from the
        // application, not from this argument.
        WrapperApplication.setUserInfo(vo);
        refreshInfo();
    }

    private void getUserInfo() {
        // Background loads show no progress dialog; getProtocol turns it on because that request
        // follows a tap.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void getProtocol() {
        presenter.setNeedDialog(true);
        // The protocol endpoint is asked for the entry with type sample_quota, which fills the
        // quota explanation dialog.
        presenter.getData("api/home/v1/protocol", new RequestParams()
                .put("type", "sample_quota")
                .get(), ProtocolVo.class);
    }

    private void processStatusCount(UserDataVo vo) {
        // If order_data is null, all three badges keep what they showed before.
        UserDataVo.OrderDataBean bean = vo.order_data;
        if (bean != null) {
            setUnreadCount(tvCheckingNum, bean.examine);
            setUnreadCount(tvWaitLiveNum, bean.broadcast);
            setUnreadCount(tvSettingNum, bean.settlement);
        }
    }

    /**
     * A count of 3 sets the text "3" and calls setInVisible with false. A count of 0 or less calls
     * it with true and leaves the old text in place.
     */
    private void setUnreadCount(TextView tv, int msgCount) {
        if (msgCount > 0) {
            tv.setText(msgCount + "");
            setInVisible(tv, false);
        } else {
            setInVisible(tv, true);
        }
    }

    private void getStatusCount() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/data", UserDataVo.class);
    }

    @OnClick({R.id.iv_set, R.id.dtv_checking, R.id.dtv_wait_live, R.id.dtv_settling, R.id.ll_about, R.id.dtv_yet_finish, R.id.dtv_yet_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                startActivity(SetActivity.getIntent((_mActivity)));
                break;
            case R.id.ll_about:
                startActivity(AboutUsActivity.getIntent(_mActivity));
                break;
            case R.id.dtv_checking:
                startActivity(GoodsOrderActivity.getIntent(_mActivity, 1));
                break;
            case R.id.dtv_wait_live:
                startActivity(GoodsOrderActivity.getIntent(_mActivity, 2));
                break;
            case R.id.dtv_settling:
                startActivity(GoodsOrderActivity.getIntent(_mActivity, 3));
                break;
            case R.id.dtv_yet_finish:
                startActivity(GoodsOrderActivity.getIntent(_mActivity, 4));
                break;
            case R.id.dtv_yet_end:
                startActivity(GoodsOrderActivity.getIntent(_mActivity, 5));
                break;
        }
    }

    @OnClick({R.id.dtv_limit, R.id.ll_person, R.id.ll_invite, R.id.ll_feedback, R.id.ll_study_history, R.id.ll_limit, R.id.rl_member, R.id.ll_member_order, R.id.ll_my_collect, R.id.ll_goods_order, R.id.ll_lesson_order})
    public void loginClick(View view) {
        if (!WrapperApplication.isLogin()) {
            noLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.dtv_limit:
                // The protocol is fetched the first time after the view is built. Later taps reuse
                // the dialog already built, so the null argument never reaches its content.
                if (protocolDialog == null) {
                    getProtocol();
                } else {
                    showProtocolDialog(null);
                }
                break;
            case R.id.ll_person:
                startActivity(PersonActivity.getIntent(_mActivity));
                break;
            case R.id.ll_invite:
                startActivity(InviteActivity.getIntent(_mActivity));
                break;
            case R.id.ll_feedback:
                startActivity(FeedbackActivity.getIntent(_mActivity));
                break;
            case R.id.ll_study_history:
                startActivity(StudyHistoryActivity.getIntent(_mActivity));
                break;
            case R.id.ll_limit:
                // Only an unauthorized account (douyin_auth_status 0) gets a response, the auth
                // prompt; for any other status this tap does nothing.
                if (WrapperApplication.getInfoVo().douyin_auth_status == 0) {
                    noAuthDialog();
                }
                break;
            case R.id.rl_member:
                startActivity(MemberActivity.getIntent(_mActivity));
                break;
            case R.id.ll_member_order:
                startActivity(MemberOrderActivity.getIntent(_mActivity));
                break;
            case R.id.ll_my_collect:
                startActivity(MyCollectActivity.getIntent(_mActivity));
                break;
            case R.id.ll_goods_order:
                // Unlike the tabs in onViewClicked, this opens the order screen without an index.
                startActivity(GoodsOrderActivity.getIntent(_mActivity));
                break;
            case R.id.ll_lesson_order:
                startActivity(MyOrderActivity.getIntent(_mActivity));
                break;
        }
    }

    private void refreshInfo() {
        // The assignment happens inside the test; a null result means no stored user, which leads
        // to the placeholder branch below.
        if ((infoVo = WrapperApplication.getInfoVo()) != null) {
            ImageManager.load(_mActivity, ivHeader, infoVo.avatar, R.drawable.ic_default_header, R.drawable.ic_default_header);
            dtvNick.setText(infoVo.nickname);
            tvTel.setText("ID:" + infoVo.no);
            if (WrapperApplication.isOpenMember()) {
                // The member badge sits at the right of the nickname only while membership is
                // open, and the member image switches between its continue and open states by the
                // same check.
                dtvNick.setDrawables(null, null, UIUtils.getDrawable(R.drawable.ic_member_light), null);
            } else {
                dtvNick.setDrawables(null, null, null, null);
            }
            ivMember.setImageResource(WrapperApplication.isOpenMember() ? R.drawable.ic_continue_member : R.drawable.ic_open_member);
            if (infoVo.member_info == null || TextUtils.isEmpty(infoVo.member_info.expired_time)) {
                tvLimit.setText(getString(R.string.a_open_member_tip));
            } else {
                // A non-empty expired_time must have at least ten characters here; the first ten
                // are placed after the member-due label.
                String time = infoVo.member_info.expired_time.substring(0, 10);
                tvLimit.setText(String.format("%1$s %2$s", getString(R.string.a_member_due), time));
            }
            setLimitStatus(infoVo.talent_status, infoVo.talent_info);
            UserInfoVo.DouyinInfoBean douyinInfoBean = infoVo.douyin_user_info;
            if (douyinInfoBean != null) {
                // Fans, likes and works counters animate up to the new values; if douyin_user_info
                // is null they keep their previous numbers.
                AnimUtil.onAmountRise(atvFansNum, "%1$s", douyinInfoBean.fans_number);
                AnimUtil.onAmountRise(atvStarNum, "%1$s", douyinInfoBean.like_number);
                AnimUtil.onAmountRise(atvWorksNum, "%1$s", douyinInfoBean.works_number);
            }
        } else {
            // Only the avatar, nickname and ID line are reset; the nickname drawable, member
            // image, quota texts and counters keep what they last showed.
            ivHeader.setImageResource(R.drawable.ic_default_header);
            dtvNick.setText(getString(R.string.a_login_register));
            tvTel.setText(getString(R.string.a_ad_tip));
        }
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        switch (event.sign) {
            case 10012:
                refreshInfo();
                break;
            case 10013:
            case 10015:
            case 10020:
                getUserInfo();
                break;
            case 10024:
                getStatusCount();
                getUserInfo();
                break;
        }
    }

    private void noLoginDialog() {
        // Both the login button and the close icon dismiss the dialog; the login button also opens
        // LoginActivity first.
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // The 518 by 750 size goes to setDialogAbsParams, and the dialog is centered.
                setDialogAbsParams(dialog, 518, 750, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.btn_login:
                            startActivity(LoginActivity.getIntent(_mActivity));
                            break;
                    }
                    dismiss();
                }, R.id.btn_login, R.id.iv_close);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_login;
            }
        }.show();
    }

    private void showProtocolDialog(ProtocolVo dataVo) {
        // The dialog is built once, and its help method reads the dataVo of the call that built
        // it. Later calls only show that existing dialog, so a null argument then has no effect.
        if (protocolDialog == null) {
            protocolDialog = new WrapperDialog(_mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    // The dialog spans the full width, sits at the bottom, and takes its height
                    // from AutoUtils for a value of 1200.
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    mRollingWebView = helper.getView(R.id.mRollingWebView);
                    WebViewUtils.initWebView(_mActivity, mRollingWebView);
                    // The content is loaded only if a reply was given; it passes through
                    // WebViewUtils.formatFont and is loaded as UTF-8 HTML.
                    if (dataVo != null) {
                        mRollingWebView.loadData(WebViewUtils.formatFont(dataVo.content), "text/html; charset=UTF-8", null);
                    }
                    helper.setText(R.id.tv_title, getString(R.string.a_get_limit_explain));
                    // The button row is hidden, so the dialog only shows the text.
                    helper.setViewGone(R.id.ll_btn);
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
    public void onDestroyView() {
        ImmersionBar.with(_mActivity);
        ImmersionBar.destroy(this);
        WebViewUtils.destroyWeb(mRollingWebView);
        if (protocolDialog != null) protocolDialog.dismiss();
        protocolDialog = null;
        super.onDestroyView();
    }

    // talent_status 0 and 1 show a hint, 2 shows the talent level and the quota amounts
    private void setLimitStatus(int status, UserInfoVo.TalentInfoBean talentInfoBean) {
        if (status == 0) {
            tvLever.setTextColor(UIUtils.getColor(R.color.colorDeepYellow));
            tvLever.setText(getString(R.string.a_complete_approve_get_limit));
        } else if (status == 1) {
            tvLever.setTextColor(UIUtils.getColor(R.color.colorDeepYellow));
            tvLever.setText(getString(R.string.a_fans_num_no_fit_open_member_tip));
        } else if (status == 2) {
            tvLever.setTextColor(UIUtils.getColor(R.color.textSuper));
            tvLever.setText(String.format("%1$s%2$s%3$s", getString(R.string.a_talent_lever), "LV",
                    talentInfoBean != null ? talentInfoBean.level : 0));
            if (talentInfoBean != null) {
                AnimUtil.onAmountRise(atvCanLimit, "%1$.2f", talentInfoBean.rest_quota);
                AnimUtil.onAmountRise(atvGetLimit, "%1$.2f", talentInfoBean.selection_quota);
                AnimUtil.onAmountRise(atvFreezeLimit, "%1$.2f", talentInfoBean.freeze_quota);
                AnimUtil.onAmountRise(atvYetComplete, "%1$.2f", talentInfoBean.finish_quota);
            }
        }
    }

    private void noAuthDialog() {
        // Cancel and go both dismiss the prompt; go also opens TickTockAuthActivity. The 482 by
        // 438 size goes to setDialogAbsParams, and the dialog is centered.
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 482, 438, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.tv_go:
                            startActivity(TickTockAuthActivity.getIntent(_mActivity));
                            break;
                    }
                    dismiss();
                }, R.id.tv_cancel, R.id.tv_go);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_auth;
            }
        }.show();
    }
}

/*
 * Tests paying for a membership against the stub server, then hands the WeChat pay result back to
 * the app as the WeChat app would. payResult packs a PayResp into an intent with the SDK's message
 * extras and creates WXPayEntryActivity from it, so each test can choose the errCode and extData.
 * In the membership test the server order is marked paid before the result is delivered. The
 * renewed pay button and the expiry date are awaited only after the result, and that date comes
 * from the payTime that markPaid leaves. The second test covers the toast for each failing errCode
 * and the success text for each of the two extData values.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.home.PaySuccessActivity;
import com.syrotra.www.module.me.MemberOrderActivity;
import com.syrotra.www.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class MemberPayTest extends AppTestBase {

    /**
     * WeChat's part after a payment: it hands the PayResp to the app's WXPayEntryActivity in the form
     * the SDK's handleIntent checks. The activity finishes in onCreate, so (as on a device) it gets no onStart.
     */
    public static void payResult(int errCode, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and extData into the extras that handleIntent reads back. The
        // errCode picks the toast, and on success the extData picks which tip PaySuccessActivity
        // shows.
        resp.toBundle(bundle);
        // The same content, version and package values are passed to the last extra, so it stays
        // in step with the three extras put beside it.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", wechat = "com.tencent.mm";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, wechat));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).create();
        // A waitFor whose condition is already true is used here as one pass before the caller
        // reads the toast and the next started activity.
        waitFor(() -> true);
    }

    @Test
    public void openMembershipPaidThroughWeChat() {
        String phone = "13910900001";
        login(phone);
        MemberActivity a = start(MemberActivity.class, MemberActivity.getIntent(RuntimeEnvironment.getApplication()));
        // The plan list and the pay button's non-member label are both waited for before the rows
        // are counted.
        waitFor(() -> shows(a, "12个月") && text(a, R.id.btn_pay).equals("开通会员"));
        assertEquals(2, a.mRecyclerView.getChildCount()); // the quarter plan is not open
        assertTrue(shows(a, "1个月"));
        // The benefits text goes into the web view as data, not as a URL, so the shadow's last
        // load data holds the HTML checked below.
        waitFor(() -> shadowOf(a.mRollingWebView).getLastLoadData() != null);
        assertTrue(shadowOf(a.mRollingWebView).getLastLoadData().data.contains("专属选品顾问"));

        // Paying before the agreement is ticked only raises a toast. Agreeing in the protocol
        // dialog is what selects ivCheck.
        click(a, R.id.btn_pay);
        assertEquals("请阅读并同意《会员服务协议》", toast());
        click(a, R.id.ll_protocol);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree) != null);
        assertTrue(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains("不予退还"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue(a.ivCheck.isSelected());

        // Child 1 is the plan that the order's "year" type and 199.0 price then confirm.
        a.mRecyclerView.getChildAt(1).performClick();
        click(a, R.id.btn_pay);
        // The order is picked out by this user's id, so orders of other users in payOrders are
        // ignored.
        int user = server.state.userByPhone(phone).id;
        waitFor(() -> server.state.payOrders.stream().anyMatch(o -> o.userId == user));
        State.PayOrder order = server.state.payOrders.stream().filter(o -> o.userId == user).findFirst().get();
        assertEquals("member", order.kind);
        assertEquals("year", order.type);
        assertEquals(199.0, order.price, 0);
        // no WeChat app answers here: unpaid, and the header still offers to open
        assertEquals(0, order.status);
        assertEquals("开通会员", text(a, R.id.btn_pay));

        // markPaid must run before payResult, so the refresh that follows the success result finds
        // a paid order with a payTime.
        server.state.markPaid(order.no);
        payResult(0, "memberPay");
        assertEquals("支付成功", toast());
        waitFor(() -> text(a, R.id.btn_pay).equals("立即续费"));
        // The expected expiry is payTime plus 12 months by Calendar.add. The day of month and the
        // time of day carry over unchanged, and the result is formatted in the default time zone.
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(order.payTime);
        expiry.add(Calendar.MONTH, 12);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expiry.getTime());
        assertEquals(date, text(a, R.id.tv_date));
        assertEquals("会员开通成功，尽享会员特权", text(next(PaySuccessActivity.class), R.id.tv_tip));

        // The order list shows the price with two decimals, and its limit line ends with the same
        // expiry text.
        MemberOrderActivity orders = start(MemberOrderActivity.class, MemberOrderActivity.getIntent(a));
        waitFor(() -> shows(orders, "￥199.00"));
        assertTrue(text(orders, R.id.tv_limit).endsWith(date));
    }

    @Test
    public void wechatResultEachErrCode() {
        // opened with no result in it, the page stays open
        assertFalse(start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).isFinishing());
        // Errors -2, -1 and -3 each give their own toast. None of them starts an activity, as the
        // null check after all three confirms.
        payResult(-2, "memberPay");
        assertEquals("支付取消", toast());
        payResult(-1, "memberPay");
        assertEquals("请求失败", toast());
        payResult(-3, "orderPay");
        assertEquals("支付出错", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With errCode 0 the extData chooses the tip: orderPay gives the course-purchase text,
        // where memberPay gave the membership text.
        payResult(0, "orderPay");
        assertEquals("支付成功", toast());
        assertEquals("课程购买成功，快去学习吧", text(next(PaySuccessActivity.class), R.id.tv_tip));
    }
}

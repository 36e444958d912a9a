/*
 * Tests the goods detail screen: prices and benefit line, banner preview, link copy, the explain
 * and benefit sheets and collecting, plus the logged-out and low-fan cases. It uses ShopTest's
 * static helpers (signIn, tapBanner, sheet, dialog, opened, see) and checks the server state's
 * collects list directly. detail opens a goods by id and waits for its name before returning.
 */
package com.syrotra.www.module.shop;

import static com.syrotra.www.module.shop.ShopTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.home.ImagePreviewActivity;
import com.syrotra.www.module.me.*;
import com.syrotra.www.module.school.MemberActivity;

import java.util.Arrays;

import org.junit.Test;

import stubserver.State;

public class GoodsTest extends AppTestBase {

    static GoodsDetailActivity detail(int id, String name) {
        GoodsDetailActivity a = start(GoodsDetailActivity.getIntent(app(), id));
        waitFor(() -> text(a, R.id.tv_name).equals(name));
        return a;
    }

    @Test
    public void goodsDetailShowsTheGoodsAndCollectsCopiesPreviewsAndExplains() {
        // The user is signed in with 1500 fans and a Douyin account, and the benefit line then
        // reads the live-room offer. Logged out, the same line shows the not-qualified text.
        signIn("13900067001", 1500);
        State.User u = server.state.userByPhone("13900067001");
        GoodsDetailActivity a = detail(1, "玻尿酸补水保湿面膜");
        assertEquals(Arrays.asList("￥59.00", "￥99.00", "直播间专享买一送一"),
                Arrays.asList(text(a, R.id.tv_price), text(a, R.id.tv_market_price), text(a, R.id.tv_benefit)));
        // Banner page 1 opens a preview whose list holds only that page's image, so the index
        // reads 1/1.
        ImagePreviewActivity preview = start(tapBanner(a.findViewById(R.id.mBGABanner), 1));
        assertTrue(preview.getIntent().getStringArrayListExtra("imageUrls").get(0).endsWith("/static/goods/1-2.png"));
        assertEquals("1/1", text(preview, R.id.tv_index));

        click(a, R.id.tv_copy);
        assertEquals("复制成功", toast());
        assertEquals("https://haohuo.example/goods/1",
                ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.tv_explain);
        assertEquals(Arrays.asList("商品卖点说明", "深层补水，敏感肌可用"), sheet(R.id.tv_desc));
        click(a, R.id.tv_benefit);
        assertEquals(Arrays.asList("直播福利", "直播间专享买一送一"), sheet(R.id.tv_desc));

        // Collecting toggles. The first tap adds a product collect for this user, the reopened
        // screen shows it selected, and a second tap removes it.
        click(a, R.id.iv_collect);
        waitFor(() -> "操作成功".equals(toast()));
        assertTrue(server.state.collects.stream().anyMatch(c -> c.userId == u.id && c.linkId == 1 && c.type.equals("product")));
        MyCollectActivity collects = start(MyCollectActivity.getIntent(app()));
        see(fragmentView(collects, CollectGoodsFragment.class), R.id.mRecyclerView, "玻尿酸补水保湿面膜");
        GoodsDetailActivity again = detail(1, "玻尿酸补水保湿面膜");
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        click(again, R.id.iv_collect);
        waitFor(() -> server.state.collects.stream().noneMatch(c -> c.userId == u.id));
    }

    @Test
    public void loggedOutDetailShowsNoBenefitAndApplyingAsksToLogIn() {
        GoodsDetailActivity a = detail(2, "持妆控油粉底液");
        assertEquals("暂不满足领样条件", text(a, R.id.tv_benefit));
        // Logged out, asking for a sample opens the one-key login screen, and collecting only
        // shows the log-in toast.
        click(a, R.id.tv_get);
        opened(OneKeyLoginActivity.class);
        click(a, R.id.iv_collect);
        waitFor(() -> "请先登录".equals(toast()));
    }

    @Test
    public void returningUserWithTooFewFansIsOfferedMembershipForASample() {
        // This returning user logs in by SMS from the launcher. Asking for a sample then shows a
        // dialog offering membership for too few fans, and confirming it opens MemberActivity.
        MainActivity main = AccountTest.smsLoginFromLauncher("13700000002");
        click(main, R.id.fl_three);
        RecyclerView shop = fragmentView(main, ShopFragment.class).findViewById(R.id.mRecyclerView);
        waitFor(() -> names(shop, R.id.mRecyclerView).contains("玻尿酸补水保湿面膜"));
        // row 1 is the first goods only below the header
        tapRow(top(shop), 1);
        GoodsDetailActivity a = next(GoodsDetailActivity.class);
        waitFor(() -> text(a, R.id.tv_name).equals("玻尿酸补水保湿面膜"));
        click(a, R.id.tv_get);
        Dialog offer = dialog(R.id.tv_confirm);
        assertTrue(shows(offer.getWindow().getDecorView(), "粉丝数不满足要求，开通会员即可申请"));
        offer.findViewById(R.id.tv_confirm).performClick();
        opened(MemberActivity.class);
    }
}

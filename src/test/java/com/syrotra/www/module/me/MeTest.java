/*
 * Robolectric tests for the Me tab of MainActivity and the screens it opens, run against the stub
 * server whose State the tests seed and read directly. Each test logs a user in, sets up server
 * records, starts a screen and waits for asynchronous loads with waitFor. It then checks view
 * text, dialogs, started intents, toasts or server fields. meTab, dialog, protocol and paidMember
 * are static so ProfileTest can reuse them, and FdImageDecoder lets the invite test save its QR
 * image through a file descriptor.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syrotra.www.AppConfig;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.school.MemberActivity;
import com.syrotra.www.module.shop.ShopTest;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import stubserver.State;

public class MeTest extends AppTestBase {

    /** The Me tab of the launcher, for the user of this phone (logged out when null). */
    static MainActivity meTab(String phone) {
        // Logging in happens before the launcher starts, so the tab loads with that user's
        // session; a null phone skips it and the tab shows the logged-out state.
        if (phone != null) login(phone);
        MainActivity main = start(MainActivity.getResetIntent(RuntimeEnvironment.getApplication()));
        // the tabs show once the configuration is loaded
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        // The fourth tab, the Me page, is clicked only after fragments exist; clicking earlier
        // would find no tab content.
        click(main, R.id.fl_four);
        return main;
    }

    /** The shown dialog holding this view; waits for it. */
    static Dialog dialog(int id) {
        // A one-element array lets the lambda record the match, since locals captured by a lambda
        // must be effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Scans every shown dialog and keeps the last one that is still showing and contains
            // the view; once set, found stays set for the remaining polls.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static String protocol(String type) {
        // Reads the protocol text for this type from the server seed, so assertions compare
        // against exactly what the server serves.
        return server.state.seed.getAsJsonObject("protocols").get(type).getAsString();
    }

    static State.PayOrder paidMember(State.User u, String type) {
        State.PayOrder o = new State.PayOrder();
        // The order number joins the user id with the count of stored orders, e.g. user id 3 with
        // two orders already stored gives MT32.
        o.no = "MT" + (u.id * 10 + server.state.payOrders.size());
        o.kind = "member";
        o.type = type;
        o.userId = u.id;
        o.price = 29.9;
        o.createTime = System.currentTimeMillis();
        server.state.payOrders.add(o);
        // The order is stored unpaid and then marked paid through the server state; callers get
        // back what markPaid returns.
        return server.state.markPaid(o.no);
    }

    @Test
    public void dashboardShowsUserDataAndOpensEveryEntry() {
        State.User u = server.state.login("13905100001");
        // Authorisation, fans and works are set on the server user so the dashboard reads them;
        // the fans value is asserted verbatim below.
        u.douyinAuthStatus = 1;
        u.douyinOpenid = "dy13905100001";
        u.fans = 12000;
        u.works = 86;
        paidMember(u, "month");
        // One sample order priced 50.00 for this user; the frozen amount and the in-review count
        // asserted below both come from it.
        State.SampleOrder o = new State.SampleOrder();
        o.id = u.id * 10;
        o.userId = u.id;
        o.price = "50.00";
        server.state.orders.add(o);

        MainActivity main = meTab("13905100001");
        // Waits until both the nickname and the in-review count are filled, so every later
        // assertion reads loaded data.
        waitFor(() -> shows(main, u.nickname) && !text(main, R.id.tv_checking_num).isEmpty());
        // Advances the main looper clock by one second so delayed tasks posted during loading run
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("ID:" + u.no(), text(main, R.id.tv_tel));
        assertTrue(text(main, R.id.tv_limit).startsWith("会员到期 20"));
        assertEquals("达人等级LV2", text(main, R.id.tv_lever));
        assertEquals("950.00", text(main, R.id.atv_can_limit));
        // The frozen amount equals the price of the sample order added above.
        assertEquals("50.00", text(main, R.id.atv_freeze_limit));
        assertEquals("12000", text(main, R.id.atv_fans_num));
        assertEquals("1", text(main, R.id.tv_checking_num));

        // The quota label opens a sheet whose web view must carry the sample_quota protocol text
        // from the seed.
        click(main, R.id.dtv_limit);
        Dialog sheet = dialog(R.id.mRollingWebView);
        assertTrue(shows(sheet.getWindow().getDecorView(), "额度获取说明"));
        assertTrue(shadowOf((WebView) sheet.findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains(protocol("sample_quota")));
        sheet.dismiss();

        // ids and screens are parallel arrays of twelve entries: clicking ids[i] must start
        // screens[i]. The in-review counter and the goods-order row both lead to
        // GoodsOrderActivity.
        int[] ids = {R.id.iv_set, R.id.ll_about, R.id.dtv_checking, R.id.ll_person, R.id.ll_invite, R.id.ll_feedback,
                R.id.ll_study_history, R.id.rl_member, R.id.ll_member_order, R.id.ll_my_collect, R.id.ll_goods_order, R.id.ll_lesson_order};
        Class<?>[] screens = {SetActivity.class, AboutUsActivity.class, GoodsOrderActivity.class, PersonActivity.class, InviteActivity.class,
                FeedbackActivity.class, StudyHistoryActivity.class, MemberActivity.class, MemberOrderActivity.class, MyCollectActivity.class,
                GoodsOrderActivity.class, MyOrderActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // activity started by its own click.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutShowsLoginPromptAndGuardsEntries() {
        MainActivity main = meTab(null);
        waitFor(() -> shows(main, "登录/注册"));
        // Tapping a guarded entry while logged out shows a login dialog instead of opening the
        // screen.
        click(main, R.id.ll_my_collect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals(OneKeyLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Pressing login both starts OneKeyLoginActivity and dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void settingsShowProtocolsCheckVersionDownloadAndKeepLessonSwitchOnServer() {
        State.User u = server.state.login("13905100011");
        login(u.phone);
        SetActivity set = start(SetActivity.getIntent(RuntimeEnvironment.getApplication()));
        View dot = set.findViewById(R.id.tv_dot);
        // The lesson switch starts selected from the server value and the dot shows because the
        // seed holds a newer version; both must be loaded before the switch is tapped.
        waitFor(() -> set.findViewById(R.id.iv_switch).isSelected() && dot.getVisibility() == View.VISIBLE);
        click(set, R.id.iv_switch);
        // Tapping the switch turns the setting off on the server, read here straight from the user
        // record.
        waitFor(() -> u.newLessonRecommend == 0);

        // rows, types and titles are parallel: each protocol row opens a sheet with its title
        // whose web view holds the seed text for that type.
        int[] rows = {R.id.ll_user_protocol, R.id.ll_member_protocol, R.id.ll_lesson_protocol, R.id.ll_private_protocol};
        String[] types = {"user", "service", "lesson", "privacy"};
        String[] titles = {"《用户协议》", "会员服务协议", "《课程服务协议》", "《隐私政策》"};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            Dialog sheet = dialog(R.id.mRollingWebView);
            assertTrue(titles[i], shows(sheet.getWindow().getDecorView(), titles[i]));
            assertTrue(shadowOf((WebView) sheet.findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains(protocol(types[i])));
            // Each sheet is dismissed so dialog() in the next pass cannot return the previous one.
            sheet.dismiss();
        }

        click(set, R.id.ll_version);
        Dialog update = dialog(R.id.tv_update);
        assertTrue(shows(update.getWindow().getDecorView(), "发现新版本：1.2.6"));
        update.findViewById(R.id.tv_update).performClick();
        // Without the storage permission the update button only shows a toast and starts no
        // download.
        assertEquals("请允许存储权限后再下载安装", toast());
        // After the permission is granted, repeating the check lets the update button enqueue
        // exactly one DownloadManager request for the new version's file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(set, R.id.ll_version);
        dialog(R.id.tv_update).findViewById(R.id.tv_update).performClick();
        DownloadManager dm = (DownloadManager) set.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("https://dl.example/app-1.2.6.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void loggedOutSettingsAndCurrentVersion() {
        JsonArray versions = server.state.seed.getAsJsonArray("versions");
        // Removes the second seed entry so the app sees no newer version; the finally block adds
        // it back so later tests still find it.
        JsonElement newer = versions.remove(1);
        try {
            SetActivity set = start(SetActivity.getIntent(RuntimeEnvironment.getApplication()));
            click(set, R.id.ll_version);
            waitFor(() -> "当前已是最新版本".equals(toast()));
            // With no newer version the dot stays hidden, and with no login the logout button is
            // hidden too.
            assertEquals(View.GONE, set.findViewById(R.id.tv_dot).getVisibility());
            assertEquals(View.GONE, set.findViewById(R.id.btn_logout).getVisibility());
        } finally {
            versions.add(newer);
        }
    }

    /** Robolectric's legacy graphics can't decode from a file descriptor (MediaStore.insertImage does); a device can. */
    @Implements(ImageDecoder.class)
    public static class FdImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
            // The descriptor is wrapped in a stream and handed to the stream-based decoder with an
            // 8192-byte buffer, so images written through a file descriptor can be decoded here.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    @Test
    @Config(shadows = FdImageDecoder.class)
    public void inviteShowsCodeQrAndPagedInvitees() {
        State.User me = server.state.login("13905100021");
        // Eleven users are created with this user as parent, their phone suffixes running 10 to
        // 20; eleven is one more than the first page of ten.
        for (int i = 0; i < 11; i++) server.state.login("139051010" + (10 + i)).parentId = me.id;
        login(me.phone);
        InviteActivity invite = start(InviteActivity.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = ShopTest.top(invite.findViewById(R.id.mRecyclerView));
        // Waits for the code text, the QR drawable and the invitee count of 11 in the header.
        waitFor(() -> invite.findViewById(R.id.tv_code) != null && ((ImageView) invite.findViewById(R.id.iv_code)).getDrawable() != null
                && shows(invite, "我的邀请(11)"));
        assertEquals(me.inviteCode, text(invite, R.id.tv_code));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last row loads the next page, which brings the list from 10 rows to 11.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 11);
        // Scrolls back to the top so the header holding the copy button is laid out again before
        // it is clicked.
        list.scrollToPosition(0);
        waitFor(() -> invite.findViewById(R.id.tv_copy) != null);

        click(invite, R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the invite code into the clipboard's primary clip.
        assertEquals(me.inviteCode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        // A long press on the QR code saves it; the wait ends at the first toast that starts with
        // the save text, then success is asserted.
        invite.findViewById(R.id.iv_code).performLongClick();
        waitFor(() -> toast().startsWith("保存"));
        assertEquals("保存成功", toast());
        // Exactly one image file ends up in the app's default image folder.
        assertEquals(1, new File(AppConfig.DEFAULT_IMAGE_PATH).list().length);
        click(invite, R.id.btn_invite);
        assertEquals("保存成功", toast());
    }

    @Test
    public void memberOrdersListOnlyPaidOnesOrEmpty() {
        State.User u = server.state.login("13905100031");
        login(u.phone);
        MemberOrderActivity empty = start(MemberOrderActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shows(empty, "暂无数据"));

        // The yearly order is built paid, then set back to unpaid at 199, so only the monthly
        // 29.90 order should be listed.
        State.PayOrder unpaid = paidMember(u, "year");
        unpaid.status = 0;
        unpaid.price = 199;
        paidMember(u, "month");
        MemberOrderActivity orders = start(MemberOrderActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shows(orders, "￥29.90"));
        // A single row confirms the unpaid order is left out.
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aboutStudyHistoryAndLessonOrdersShowServerData() {
        State.User u = server.state.login("13905100041");
        // A learning record for lesson 1, section 12, which the history screen shows with its
        // progress line.
        State.LearnLog log = new State.LearnLog();
        log.userId = u.id;
        log.lessonId = 1;
        log.sectionId = 12;
        log.time = System.currentTimeMillis();
        server.state.learnLogs.add(log);
        // A paid order is turned into a lesson purchase by switching its kind and lesson id; its
        // type stays null.
        State.PayOrder order = paidMember(u, null);
        order.kind = "lesson";
        order.lessonId = 3;
        login(u.phone);

        AboutUsActivity about = start(AboutUsActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> text(about, R.id.tv_address).equals("浙江省杭州市西湖区文三路1号"));
        // The later screens are started with the about screen as their context.
        StudyHistoryActivity history = start(StudyHistoryActivity.getIntent(about));
        waitFor(() -> shows(history, "短视频入门：从0到1"));
        assertTrue(shows(history, "学习至：第2节 拍摄"));
        MyOrderActivity lessons = start(MyOrderActivity.getIntent(about));
        waitFor(() -> shows(lessons, "爆款选品方法论"));
        assertTrue(shows(lessons, "已支付"));
    }
}

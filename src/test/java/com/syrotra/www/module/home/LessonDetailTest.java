/*
 * Robolectric tests that drive LessonDetailActivity against the stub server in server.state and
 * check what the page shows and what it sends to that server. Each test opens a lesson through
 * open(), which returns only once the directory has rows. The tests then act through three
 * helpers: tap() clicks and drains the main looper, find() looks up a view by its exact text, and
 * tab() also steps the smooth scroll by hand. The cases cover the detail texts and how the
 * directory folds, where each tab scrolls to, playback and learn logs, the login gate for
 * logged-out users and the lock for unpaid lessons, and collecting, sharing, section feedback and
 * buying a lesson. Some results are read back from server.state, such as learn logs, feedbacks and
 * pay orders, and others from the views or from what the next started activity is.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.FeedbackActivity;
import com.syrotra.www.module.me.MyCollectActivity;
import com.syrotra.www.module.me.OneKeyLoginActivity;
import com.syrotra.www.module.school.MemberPayTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class LessonDetailTest extends AppTestBase {

    /**
     * Starts the detail page through the activity's own getIntent for this lesson id. It waits
     * until the directory has at least one child, so callers can read rows and filled-in texts
     * without racing the lesson load.
     */
    static LessonDetailActivity open(int lessonId) {
        LessonDetailActivity a = start(LessonDetailActivity.class, LessonDetailActivity.getIntent(RuntimeEnvironment.getApplication(), lessonId));
        waitFor(() -> a.layoutDirectory.getChildCount() > 0);
        return a;
    }

    /**
     * Depth-first, pre-order search that checks the view itself before its children. It returns
     * the first TextView whose whole text equals the given text, so a partial match does not
     * count. It returns null when nothing matches, so callers that tap the result will fail there.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static void tap(View view) {
        // Runs the click and then idles the main looper, so work the handler posts, such as
        // showing a dialog or starting a request, has happened before the next assertion.
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void viewLessonShowsDetailDirectoryAndTabs() {
        // An empty access token gives the logged-out state that, in the login test below, makes a
        // row tap ask for login.
        WrapperApplication.setAccessToken("");
        LessonDetailActivity a = open(5);
        assertEquals("带货数据复盘", a.tvTitle.getText().toString());
        assertEquals("￥199.00", text(a, R.id.tv_price));
        assertEquals("￥299.00", text(a, R.id.tv_origin_price));
        assertEquals("主讲老师：孙老师", text(a, R.id.tv_min_teacher));
        assertEquals("课程节数：4节", text(a, R.id.tv_lesson_num));
        assertEquals("小编推荐：用数据找问题", text(a, R.id.tv_evaluate));
        assertTrue(text(a, R.id.tv_people_num).matches("学习人数：\\d+人"));
        assertTrue(shadowOf(a.mRollingWebView).getLastLoadData().data.contains("复盘流量、转化与客单价"));
        // The collapsed directory shows 3 rows even though lesson 5 has 4 sections. Expanding adds
        // the fourth row and switches the label to 收起, and collapsing goes back to 3 rows and
        // 展开全部.
        assertEquals(3, a.layoutDirectory.getChildCount());
        click(a, R.id.dtv_expand);
        assertEquals(4, a.layoutDirectory.getChildCount());
        assertEquals("收起", text(a, R.id.dtv_expand));
        click(a, R.id.dtv_expand);
        assertEquals(3, a.layoutDirectory.getChildCount());
        assertEquals("展开全部", text(a, R.id.dtv_expand));
        tab(a, "详情");
        // The detail tab is expected to scroll to the unit's top minus 80, capped at the furthest
        // reachable scroll, which is the content height minus the viewport height. For example,
        // with a top of 1000, content 1500 and viewport 800, the result is min(920, 700) = 700.
        assertEquals(Math.min(a.llDetailUnit.getTop() - 80, a.mSlidingScrollView.getChildAt(0).getHeight() - a.mSlidingScrollView.getHeight()),
                a.mSlidingScrollView.getScrollY());
        tab(a, "讲解");
        // The explain unit is expected to be reachable with the plain 80 offset, with no cap.
        assertEquals(a.llExplainUnit.getTop() - 80, a.mSlidingScrollView.getScrollY());
        tab(a, "目录");
        // The directory tab lands exactly on the indicator's top, with no offset.
        assertEquals(a.mIndicator.getTop(), a.mSlidingScrollView.getScrollY());
    }

    /** Taps a tab, then runs the frames of the smooth scroll (Robolectric draws none). */
    static void tab(LessonDetailActivity a, String title) {
        tap(find(a.mIndicator, title));
        // Runs 60 steps of 20 ms, which is 1.2 s of looper time. Each step calls computeScroll
        // itself, because no drawing happens to pull the scroller forward.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            a.mSlidingScrollView.computeScroll();
        }
    }

    @Test
    public void playSectionRecordsProgress() {
        String phone = "13910100001";
        login(phone);
        LessonDetailActivity a = open(1);
        // Row index 1 is the second section. The wait is for the player caption rather than for
        // the server, because the URL and the learn log are checked right after it.
        tap(a.layoutDirectory.getChildAt(1));
        waitFor(() -> "第2节 拍摄".equals(text(a, R.id.tv_chapter_desc)));
        assertEquals("https://media.example/lesson/1-2.mp4", a.mJzvdStd.jzDataSource.getCurrentUrl().toString());
        // The newest learn log must name section 12, the id the server has for the second section
        // of lesson 1.
        assertEquals(12, server.state.learnLogs.get(server.state.learnLogs.size() - 1).sectionId);
        TextView row = a.layoutDirectory.getChildAt(1).findViewById(R.id.tv_title);
        // The row being played turns red. Reopening the lesson further down shows the same row in
        // textLesser, so the learned state comes back from the server to a fresh page.
        assertEquals(a.getColor(R.color.colorRed), row.getCurrentTextColor());

        LessonDetailActivity again = open(1);
        TextView learned = again.layoutDirectory.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals(again.getColor(R.color.textLesser), learned.getCurrentTextColor());
    }

    @Test
    public void rowNeedsLoginAndPlayableLessonManualStartRecords() {
        WrapperApplication.setAccessToken("");
        LessonDetailActivity out = open(1);
        // The learn log count is taken before anything plays, so the entry at this index later is
        // the first log created by this test.
        int logs = server.state.learnLogs.size();
        tap(out.layoutDirectory.getChildAt(0));
        // A logged-out row tap is expected to open the login dialog, whose login button starts
        // OneKeyLoginActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_login));
        assertEquals(OneKeyLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login("13910100002");
        LessonDetailActivity paid = open(5);
        // Lesson 5 is not bought by this user, so both buy bars are shown and the player is
        // hidden.
        assertEquals(View.VISIBLE, paid.llBuyTop.getVisibility());
        assertEquals(View.VISIBLE, paid.llBuyBottom.getVisibility());
        assertEquals(View.GONE, paid.mJzvdStd.getVisibility());
        tap(paid.layoutDirectory.getChildAt(0));
        // The latest dialog is still the earlier login dialog, so tapping a row of the locked
        // lesson opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        LessonDetailActivity free = open(1);
        assertEquals(View.GONE, free.llBuyTop.getVisibility());
        // Lesson 1 needs no purchase: its buy bar is gone and the player's own start button begins
        // playback.
        tap(free.mJzvdStd.startButton);
        // not on Wi-Fi: the player asks first
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> server.state.learnLogs.size() > logs);
        // A manual start records the lesson's first section, id 11.
        assertEquals(11, server.state.learnLogs.get(logs).sectionId);
    }

    @Test
    public void collectLessonShowsInMyCollect() {
        login("13910100003");
        LessonDetailActivity a = open(2);
        click(a, R.id.iv_collect);
        // Collecting is confirmed by the 操作成功 toast before the collect list is opened.
        waitFor(() -> "操作成功".equals(toast()));
        MyCollectActivity mine = start(MyCollectActivity.class, MyCollectActivity.getIntent(a));
        tap(find(mine.getWindow().getDecorView(), "课程"));
        waitFor(() -> shows(mine, "直播间搭建实操"));
        View item = find(mine.getWindow().getDecorView(), "直播间搭建实操");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        tap(item);
        LessonDetailActivity back = next(LessonDetailActivity.class);
        waitFor(() -> back.layoutDirectory.getChildCount() > 0);
        // The detail page opened from the list shows the collect icon as selected.
        assertTrue(back.ivCollect.isSelected());
    }

    @Test
    public void shareLessonAsWebLink() {
        login("13910100004");
        // ShareAction.last is static, so it is cleared first; otherwise a share left over from an
        // earlier test could satisfy the wait at once.
        ShareAction.last = null;
        LessonDetailActivity a = open(3);
        // before the thumbnail has come down a tap only logs: tap again until it is there
        waitFor(() -> {
            // The click sits inside the polled condition, so each poll taps share again until one
            // tap produces a ShareAction.
            click(a, R.id.dtv_share);
            return ShareAction.last != null;
        });
        UMWeb web = (UMWeb) ShareAction.last.media;
        assertEquals("https://h5.example/lesson?id=3", web.url);
        assertEquals("爆款选品方法论", web.title);
        assertEquals("选对品，事半功倍", web.description);
        // The web link carries a bitmap thumbnail, which is only true once the image has been
        // downloaded.
        assertTrue(web.thumb.bitmap != null);
    }

    @Test
    public void feedbackOnSection() {
        login("13910100005");
        LessonDetailActivity a = open(1);
        click(a, R.id.iv_feedback);
        FeedbackActivity f = next(FeedbackActivity.class);
        // The feedback page opens on the lesson's first section. The stored feedback must link to
        // that section's id, 11, with type lesson_section.
        assertEquals("第1节 选题", text(f, R.id.tv_title));
        ((EditText) f.findViewById(R.id.et_content)).setText("第一节声音太小");
        click(f, R.id.btn_commit);
        waitFor(() -> "提交成功".equals(toast()));
        State.Feedback fb = server.state.feedbacks.get(server.state.feedbacks.size() - 1);
        assertEquals("lesson_section", fb.type);
        assertEquals(11, fb.linkId);
        assertEquals("第一节声音太小", fb.content);
    }

    @Test
    public void buyLessonThenItPlays() {
        String phone = "13910900003";
        login(phone);
        LessonDetailActivity a = open(4);
        click(a, R.id.btn_buy);
        ConfirmOrderActivity c = next(ConfirmOrderActivity.class);
        // Waits for the confirm page's total of ￥59.00, the price of lesson 4, before paying, so
        // the order is made from loaded data.
        waitFor(() -> text(c, R.id.tv_total).equals("￥59.00"));
        assertEquals("直播话术进阶", text(c, R.id.tv_title));
        click(c, R.id.btn_pay);
        int user = server.state.userByPhone(phone).id;
        // Pay orders are looked up by this user's id, so orders from other tests or users are not
        // counted.
        waitFor(() -> server.state.payOrders.stream().anyMatch(o -> o.userId == user));
        State.PayOrder order = server.state.payOrders.stream().filter(o -> o.userId == user).findFirst().get();
        assertEquals(4, order.lessonId);
        assertEquals(59.0, order.price, 0);
        // no WeChat app answers here: the order stays unpaid and the lesson locked
        assertEquals(0, order.status);
        // The detail page is still locked while the order stays unpaid.
        assertEquals(View.VISIBLE, a.llBuyBottom.getVisibility());

        // The order is marked paid on the server, and then MemberPayTest.payResult is called with
        // 0 and "orderPay". The test expects the buy bar to go, the player to show, the confirm
        // page to finish and PaySuccessActivity to show its purchase tip.
        server.state.markPaid(order.no);
        MemberPayTest.payResult(0, "orderPay");
        waitFor(() -> a.llBuyBottom.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.mJzvdStd.getVisibility());
        assertTrue(c.isFinishing());
        assertEquals("课程购买成功，快去学习吧", text(next(PaySuccessActivity.class), R.id.tv_tip));
    }
}

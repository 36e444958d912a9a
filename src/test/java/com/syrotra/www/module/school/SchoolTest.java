/*
 * Tests the school tab against the stub server: lesson rows by level, which taps open a lesson,
 * the ability and level exams and the ability report. member puts a paid month-long membership
 * order straight into the server state. memberSchool then opens MainActivity, waits for the app to
 * know the membership and switches tabs, so the school fragment shows the member's level. row, tap
 * and started find a list row by its title, click it and read the activity that was asked for.
 * page and submit fetch and post the exam URL directly, as the web view would. Some tests change
 * server data (collegeLevel, order status, ability) on the State objects the server answers from.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.shop.ShopTest;
import com.syrotra.www.module.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The college tab: lessons by level, opening a lesson, the exams and the ability report. */
@Config(qualifiers = "h1200dp")
public class SchoolTest extends AppTestBase {

    /** Logs in with a paid month of membership, as the payment notice leaves it on the server. */
    static State.User member(String phone) {
        login(phone);
        // The order is added to payOrders before markPaid is called with its number. "MT" plus the
        // phone keeps each user's order number distinct, so a test can find the order again with
        // payOrder.
        State.PayOrder o = new State.PayOrder();
        o.no = "MT" + phone;
        o.kind = "member";
        o.type = "month";
        o.userId = server.state.userByPhone(phone).id;
        o.createTime = System.currentTimeMillis();
        server.state.payOrders.add(o);
        server.state.markPaid(o.no);
        // The user is read again so the caller gets the live User object to change, such as
        // collegeLevel or ability.
        return server.state.userByPhone(phone);
    }

    /** The app started on its school tab; the tab's view. */
    static View school() {
        // This is a plain MainActivity intent with no tab argument. tab() waits until the school
        // fragment is the visible one.
        return tab(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    static View tab(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SchoolFragment && f.isVisible()));
        View tab = ShopTest.fragmentView(main, SchoolFragment.class);
        // The view exists before the lessons arrive, so the L1 row is waited for separately.
        waitFor(() -> row(tab, "L1  入门") != null);
        return tab;
    }

    /** A member opens the app on the me tab (which caches the user), then the school tab. */
    static View memberSchool() {
        return memberSchool("L1  入门");
    }

    static View memberSchool(String level) {
        MainActivity main = start(MainActivity.getIntentTop(RuntimeEnvironment.getApplication(), 3));
        // Waits until the app holds the membership, so the school tab is built for a member.
        waitFor(WrapperApplication::isOpenMember);
        // 底部栏自己首次选中第一项（可能晚于配置到达）；先回我的页，再切到学院页
        click(main, R.id.fl_four);
        click(main, R.id.fl_one);
        View tab = tab(main);
        // tv_lever carries the level label, for example "L3  高阶" for a user with collegeLevel 3.
        // It must match before the tab is returned.
        waitFor(() -> tab.findViewById(R.id.tv_lever) != null && level.equals(((TextView) tab.findViewById(R.id.tv_lever)).getText().toString()));
        return tab;
    }

    /** The list row whose title reads so, or null. */
    static View row(View tab, String title) {
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // Only the RecyclerView's attached children are searched, so a row that has not been laid
        // out gives null. The class's h1200dp qualifier gives a tall screen, so more rows are laid
        // out at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_title are skipped.
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static void tap(View tab, String title, int id) {
        // With no row of that title this throws a NullPointerException, which fails the test at
        // the tap.
        row(tab, title).findViewById(id).performClick();
        waitFor(() -> true);
    }

    static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String started() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next one. With none left it throws a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The page at this address, as the web view would get it. */
    static String page(String url) {
        // The page is read with java.net straight from the stub server, without going through the
        // WebView.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a failed fetch fails the test.
            throw new AssertionError(e);
        }
    }

    /** The exam page's form sent as it stands, as the web view would send it. */
    static void submit(String url) {
        try {
            // Only a POST is sent, with no body written, and only its 200 status is checked.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void lessonsByLevelForNonMember() {
        login("13980000001");
        View tab = school();
        assertTrue(row(tab, "短视频入门：从0到1").isShown());
        // Only L1's study marker shows. L2 starts collapsed, so its lessons have no rows until
        // ll_expand is tapped.
        assertTrue(row(tab, "L1  入门").findViewById(R.id.tv_study).isShown());
        assertFalse(row(tab, "L2  进阶").findViewById(R.id.tv_study).isShown());
        assertNull(row(tab, "爆款选品方法论"));
        tap(tab, "L2  进阶", R.id.ll_expand);
        waitFor(() -> row(tab, "爆款选品方法论") != null);

        // A non-member's footer is a benefits web view with no radar view, and its tv_open leads
        // to MemberActivity.
        waitFor(() -> tab.findViewById(R.id.mRollingWebView) != null);
        WebView footer = tab.findViewById(R.id.mRollingWebView);
        assertTrue(shadowOf(footer).getLastLoadData().data.contains("会员权益"));
        assertNull(tab.findViewById(R.id.mXRadarView));
        tap(tab, R.id.tv_open);
        assertEquals(MemberActivity.class.getName(), started());
    }

    @Test
    public void lessonsByLevelForMember() {
        member("13980000002");
        View tab = memberSchool();
        assertTrue(tab.findViewById(R.id.mXRadarView).isShown());
        assertTrue(tab.findViewById(R.id.tv_exam).isShown());
        assertNull(tab.findViewById(R.id.tv_open));
        SchoolAdapter adapter = (SchoolAdapter) ((RecyclerView) tab.findViewById(R.id.mRecyclerView)).getAdapter();
        // The footer comes in later. Only once it is there does the missing mRollingWebView prove
        // that members get no benefits footer.
        waitFor(() -> adapter.getFooterLayoutCount() > 0);
        assertNull(tab.findViewById(R.id.mRollingWebView));

        // A second member at collegeLevel 3 sees the L3 label and no level exam button.
        member("13980000009").collegeLevel = 3;
        View top = memberSchool("L3  高阶");
        assertFalse(top.findViewById(R.id.tv_exam).isShown());
    }

    @Test
    public void openLesson() {
        State.User u = member("13980000003");
        View tab = memberSchool();
        // A member's tap on an L1 lesson logs a college_lesson learn record for this user, then
        // opens the detail.
        tap(tab, "短视频入门：从0到1", R.id.ll_lock);
        waitFor(() -> !server.state.learnLogs.isEmpty() && server.state.learnLogs.get(server.state.learnLogs.size() - 1).userId == u.id);
        assertEquals("college_lesson", server.state.learnLogs.get(server.state.learnLogs.size() - 1).type);
        SchoolDetailActivity detail = next(SchoolDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_title).equals("短视频入门：从0到1"));
    }

    @Test
    public void lessonOpensOnlyForMemberOfFittingLevel() {
        login("13980000004");
        View tab = school();
        // A non-member's tap shows the open-membership dialog. Its btn_open closes the dialog and
        // starts MemberActivity.
        tap(tab, "短视频入门：从0到1", R.id.ll_lock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MemberActivity.class.getName(), started());

        member("13980000005");
        View member = memberSchool();
        tap(member, "L2  进阶", R.id.ll_expand);
        waitFor(() -> row(member, "爆款选品方法论") != null);
        // The log count is kept so the refused taps below can be shown to add none.
        int logs = server.state.learnLogs.size();
        // An L1 member tapping an L2 lesson is refused with the level toast.
        tap(member, "爆款选品方法论", R.id.ll_lock);
        assertEquals("当前等级暂不可学习该课程", toast());

        // Setting the membership order back to status 0 makes the server treat this user as
        // unpaid. The next tap is refused with a toast, logs nothing and starts no activity.
        server.state.payOrder("MT13980000005").status = 0;
        tap(member, "短视频入门：从0到1", R.id.ll_lock);
        waitFor(() -> "请先开通会员".equals(toast()));
        assertEquals(logs, server.state.learnLogs.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void abilityAndLevelExam() {
        member("13980000006");
        View tab = memberSchool();
        // The expected link is the configured exam_url plus the current token. type=2 is the
        // ability test opened from the radar view, and type=1 is the level exam opened from
        // tv_exam.
        String url = Helper.getConfigInfo().param_control.exam_url + "?token=" + Helper.getToken();
        tap(tab, R.id.mXRadarView);
        ExamActivity exam = next(ExamActivity.class);
        String loaded = shadowOf((WebView) exam.findViewById(R.id.mRollingWebView)).getLastLoadedUrl();
        assertEquals(url + "&type=2", loaded);
        assertTrue(page(loaded).contains("<form"));

        // Back opens a confirm dialog. Cancel dismisses it and keeps the exam open.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(exam.isFinishing());
        assertTrue(shows(exam, "能力测评"));
        // 交卷后关闭：测评过的用户点雷达图看报告
        submit(loaded);
        // The current radar view is kept so the wait below can tell when the tab has rebuilt it
        // after the exam closes.
        View radar = tab.findViewById(R.id.mXRadarView);
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(exam::isFinishing);
        waitFor(() -> tab.findViewById(R.id.mXRadarView) != radar);
        tap(tab, R.id.mXRadarView);
        assertEquals(ReportActivity.class.getName(), started());

        tap(tab, R.id.tv_exam);
        ExamActivity level = next(ExamActivity.class);
        assertEquals(url + "&type=1", shadowOf((WebView) level.findViewById(R.id.mRollingWebView)).getLastLoadedUrl());
        // without a configuration the default link still carries the token only over HTTPS
        Helper.saveConfigInfo(null);
        tap(tab, R.id.tv_exam);
        assertTrue(shadowOf((WebView) next(ExamActivity.class).findViewById(R.id.mRollingWebView)).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void abilityReport() {
        State.User u = member("13980000007");
        // The JSON uses unquoted keys and single quotes, which Gson's JsonParser accepts.
        u.ability = JsonParser.parseString("{exam_time:'2024-05-01 10:00:00',score:83,total_score:100,knowledge_dimension_list:["
                + "{name:'直播选品',kd_question_number:4,right_answer_number:3},{name:'抖音规则',kd_question_number:2,right_answer_number:2}]}")
                .getAsJsonObject();
        View tab = memberSchool();
        tap(tab, R.id.mXRadarView);
        ReportActivity report = next(ReportActivity.class);
        // The score and the total are shown with the unit suffix added, from the 83 and 100 set on
        // the user.
        waitFor(() -> text(report, R.id.tv_score).equals("83分"));
        assertEquals("总分：100分", text(report, R.id.tv_total_score));
        assertTrue(shows(report, "2024-05-01 10:00:00"));
        assertTrue(shows(report, "直播选品"));
        assertTrue(shows(report, "抖音规则"));
        // Retaking the exam starts ExamActivity and finishes the report.
        click(report, R.id.btn_exam);
        assertEquals(ExamActivity.class.getName(), started());
        assertTrue(report.isFinishing());
    }

    @Test
    public void configurationLoadedAtStart() {
        // Clearing the saved configuration makes the app load it at start. The stub server's base
        // URL at the front of exam_url shows it came from the server.
        Helper.saveConfigInfo(null);
        login("13980000008");
        school();
        assertTrue(Helper.getConfigInfo().param_control.exam_url.startsWith(server.baseUrl()));
    }
}

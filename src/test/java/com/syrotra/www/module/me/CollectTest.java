/*
 * Robolectric tests of the collect list. Collects are seeded straight into server.state, and the
 * test then checks both the pages and the server counts. Manage mode, toggled from the title's
 * right-hand button, turns row taps into selections. Cancelling needs at least one selected item
 * and a confirm dialog, and then removes those collects on the server and from the list. A second
 * case logs a phone in through AccountTest's SMS flow and opens a collected lesson it has not
 * bought.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.shop.GoodsDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

public class CollectTest extends AppTestBase {

    static void collect(State.User u, String type, int id) {
        // Adds a collect record to the server state directly, without going through the app.
        State.Collect c = new State.Collect();
        c.userId = u.id;
        c.type = type;
        c.linkId = id;
        server.state.collects.add(c);
    }

    static long collected(State.User u, String type) {
        // Counts this user's collects of one type on the server.
        return server.state.collects.stream().filter(c -> c.userId == u.id && c.type.equals(type)).count();
    }

    static View page(MyCollectActivity activity, Class<?> cls) {
        // Returns the view of the first attached fragment of that class, and throws an
        // AssertionError naming the class when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getName());
    }

    static View withText(View view, String text) {
        // The same depth-first, exact-text search as LessonDetailTest.find, returning null when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = withText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void manageModeCancelsSelectedGoodsAndLessons() {
        State.User u = server.state.login("13905400001");
        collect(u, "product", 1);
        collect(u, "product", 2);
        collect(u, "lesson", 1);
        collect(u, "lesson", 2);
        login(u.phone);
        MyCollectActivity my = start(MyCollectActivity.getIntent(RuntimeEnvironment.getApplication()));
        View goods = page(my, CollectGoodsFragment.class);
        RecyclerView goodsList = goods.findViewById(R.id.mRecyclerView);
        waitFor(() -> shows(goods, "玻尿酸补水保湿面膜") && shows(goods, "持妆控油粉底液"));

        // Outside manage mode, tapping a goods row opens GoodsDetailActivity.
        AddressTest.clickRow(goodsList, "持妆控油粉底液");
        assertEquals(GoodsDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        click(my, R.id.tv_title_right);
        // Manage mode shows 完成, and cancelling with nothing selected only toasts.
        assertEquals("完成", text(my, R.id.tv_title_right));
        goods.findViewById(R.id.tv_cancel_collect).performClick();
        assertEquals("请选择要操作的内容", toast());

        AddressTest.clickRow(goodsList, "玻尿酸补水保湿面膜");
        goods.findViewById(R.id.tv_cancel_collect).performClick();
        MeTest.dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // After confirming, the server keeps one product collect, and the cancelled row leaves the
        // list while the other stays.
        waitFor(() -> collected(u, "product") == 1 && !shows(goods, "玻尿酸补水保湿面膜"));
        assertTrue(shows(goods, "持妆控油粉底液"));

        withText(my.findViewById(R.id.mIndicator), "课程").performClick();
        View lessons = page(my, CollectLessonFragment.class);
        RecyclerView lessonList = lessons.findViewById(R.id.mRecyclerView);
        // Both seeded lesson collects are waited for before their check boxes are tapped.
        waitFor(() -> lessonList.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            lessonList.getChildAt(i).findViewById(R.id.iv_check).performClick();
            // Advances the main looper 100 ms after each check tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        lessons.findViewById(R.id.tv_cancel_collect).performClick();
        MeTest.dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // With both lessons cancelled, the server holds no lesson collects and the page shows
        // 暂无数据.
        waitFor(() -> collected(u, "lesson") == 0 && shows(lessons, "暂无数据"));
    }

    @Test
    public void returningUserFindsAnUnboughtPaidLessonInCollections() {
        // The test relies on the server already holding a collect of 爆款选品方法论 for this phone.
        MainActivity main = AccountTest.smsLoginFromLauncher("13700000001");
        click(main, R.id.fl_four);
        click(main, R.id.ll_my_collect);
        MyCollectActivity my = next(MyCollectActivity.class);
        withText(my.findViewById(R.id.mIndicator), "课程").performClick();
        AddressTest.clickRow(page(my, CollectLessonFragment.class).findViewById(R.id.mRecyclerView), "爆款选品方法论");
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        // The lesson page opened from the list shows ￥99.00 and its buy bar, since the lesson is
        // not bought.
        waitFor(() -> text(lesson, R.id.tv_price).equals("￥99.00"));
        assertTrue(lesson.findViewById(R.id.ll_buy_bottom).isShown());
    }
}

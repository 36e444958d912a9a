/*
 * Runs screen tests against the shared stub server. The launcher opens the main tab screen and
 * waits for the school tab's data. One screen is expected to fill from a parsed answer while
 * another shows the server's message as a toast. Each bottom tab is then visited in turn and its
 * page is waited for.
 */
package com.syrotra.www;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.syrotra.www.module.me.AboutUsActivity;
import com.syrotra.www.module.me.MemberOrderActivity;
import com.syrotra.www.module.widget.AutoLottieAnimationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTabBarAndSchoolTabFromServer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syrotra.www");
        MainActivity main = start(launch);
        waitFor(() -> shows(main, "L1  入门"));
        assertEquals(View.GONE, main.findViewById(R.id.fl_two).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_four).getVisibility());
        // a tab icon made in code, without attributes, starts unselected too
        assertEquals(false, new AutoLottieAnimationView(main).isSelected());
    }

    @Test
    public void requestComesBackParsedOrWithServerMessage() {
        AboutUsActivity about = start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        waitFor(() -> text(about, R.id.tv_phone).equals("400-000-0000"));

        start(new Intent(RuntimeEnvironment.getApplication(), MemberOrderActivity.class));
        waitFor(() -> "请先登录".equals(toast()));
    }

    @Test
    public void eachTabShowsItsPageFromServer() {
        // A logged-in session is needed so that the fourth tab can show this user's nickname,
        // which waitFor reads from the server state while holding its lock.
        login("13900000001");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> shows(main, "L1  入门"));
        // Each click is followed by a wait for text that only the chosen tab shows; returning to
        // the first tab checks that its data shows again.
        click(main, R.id.fl_three);
        waitFor(() -> shows(main, "玻尿酸补水保湿面膜"));
        click(main, R.id.fl_four);
        waitFor(() -> shows(main, server.state.userByPhone("13900000001").nickname));
        click(main, R.id.fl_one);
        waitFor(() -> shows(main, "L1  入门"));
    }
}

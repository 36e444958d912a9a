/*
 * Robolectric tests that sign users in and out through the real activities and check the outcome
 * both on screen and in the stub server's state. The system properties stub.aliyun.phone,
 * stub.wechat.openid and stub.douyin.openid set what the one-tap, WeChat and Douyin sign-ins get.
 * The @After method clears them, so a value set in one test never reaches the next. Codes are
 * requested through getCode(), which waits until the page shows the server's latest captcha for
 * that phone. Successful logins are checked by loggedInAs(), which expects MainActivity with a
 * cleared task, the success dialog, a server token mapped to that phone's user, and the cached
 * user info.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sky.wrapper.base.presenter.MvpView;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.AppConfig;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.BaseWebActivity;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.douyinapi.DouYinEntryActivity;
import com.syrotra.www.module.utils.Helper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Every way to log in, change the bound phone, authorise Douyin, log out. */
public class AccountTest extends AppTestBase {
    /**
     * The toast expected whenever a login is tried before the agreement box btn_check is ticked.
     */
    private static final String AGREE = "请阅读并勾选下方协议";

    @After
    public void clearSignIns() {
        // Cleared after every test, including a test that fails before clearing them itself.
        System.clearProperty("stub.aliyun.phone");
        System.clearProperty("stub.wechat.openid");
        System.clearProperty("stub.douyin.openid");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String s(int id) {
        return app().getString(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String dialogText(int id) {
        // Throws NullPointerException when there is no dialog or the view is not in it; dialogSays
        // avoids this for polling.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Whether the last dialog opened (not the loading one) has this text in that view. */
    private static boolean dialogSays(int id, String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Null-safe at each step, so it can be polled while a dialog without this view, such as a
        // loading one, is still the latest.
        TextView v = d == null ? null : d.findViewById(id);
        return v != null && text.equals(v.getText().toString());
    }

    /** Taps tv_code and waits until the server's code for this phone fills et_code. */
    private static void getCode(Activity a, String phone) {
        click(a, R.id.tv_code);
        waitFor(() -> {
            State.Captcha c = server.state.lastCaptcha(phone);
            // The captcha may not exist when first polled, hence the null check. The wait ends
            // only once the page has put the server's code into et_code.
            return c != null && c.code.equals(text(a, R.id.et_code));
        });
    }

    private static Intent nextStarted() {
        // Peeks without consuming, so started() can be polled and the same intent is still there
        // for a later getNextStartedActivity or next().
        return shadowOf(app()).peekNextStartedActivity();
    }

    private static boolean started(Class<?> cls) {
        Intent i = nextStarted();
        // Returns false when no activity has been started.
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /** The login's result dialog opens MainActivity (cleared task) with the session and cached user of this phone. */
    private static void loggedInAs(String phone) {
        waitFor(() -> started(MainActivity.class));
        // Consumes the MainActivity intent. Masking with CLEAR_TASK checks only that this flag is
        // set and allows other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(app()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(s(R.string.a_login_success), dialogText(R.id.tv_title));
        // The token saved by the app must map on the server to this phone's user id.
        assertEquals(server.state.userByPhone(phone).id, (int) server.state.tokens.get(Helper.getToken()));
        assertEquals(phone, WrapperApplication.getInfoVo().phone);
    }

    /** Taps the view showing this text on the one-tap auth page (the latest dialog). */
    private static void tapOnAuthPage(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so "协议并登录" finds a longer label.
        // The first match is tapped, and get(0) throws if nothing matched.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** From the launcher's me tab, logged out, the SMS login of this phone; the launcher it opens then. */
    public static MainActivity smsLoginFromLauncher(String phone) {
        // The collect entry of the me tab asks a logged-out user to log in. With stub.aliyun.phone
        // unset, OneKeyLoginActivity goes on to TelLoginActivity.
        click(MeTest.meTab(null), R.id.ll_my_collect);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        next(OneKeyLoginActivity.class);
        TelLoginActivity tel = next(TelLoginActivity.class);
        type(tel, R.id.et_tel, phone);
        getCode(tel, phone);
        // Ticks the agreement before logging in; otherwise the AGREE toast appears instead.
        click(tel, R.id.btn_check);
        click(tel, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        // Waits until the launcher has fragments, so the caller can switch tabs at once.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return main;
    }

    @Test
    public void oneTapLoginWithSimNumberElseFallsBackToSmsLogin() {
        System.setProperty("stub.aliyun.phone", "13640000001");
        start(LoginActivity.getIntent(app()));
        // The auth page is expected to show the SIM number masked in the middle.
        waitFor(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "136****0001"));
        // "Other phone login" starts TelLoginActivity, and the auth page remains the latest
        // dialog, so the same page then completes the one-tap login.
        tapOnAuthPage(s(R.string.a_other_tel_login));
        next(TelLoginActivity.class);
        tapOnAuthPage("协议并登录");
        loggedInAs("13640000001");

        // With no SIM number, LoginActivity finishes itself and starts TelLoginActivity.
        System.clearProperty("stub.aliyun.phone");
        Activity page = start(LoginActivity.getIntent(app()));
        waitFor(page::isFinishing);
        assertTrue(started(TelLoginActivity.class));
    }

    @Test
    public void smsLoginChecksFieldsAgreementAndCode() {
        TelLoginActivity a = start(TelLoginActivity.getIntent(app()));
        // No phone gives a_input_tel. A 10-digit phone gives a_input_right_tel, and no code is
        // requested in either case.
        click(a, R.id.tv_code);
        assertEquals(s(R.string.a_input_tel), toast());
        type(a, R.id.et_tel, "1364000000");
        click(a, R.id.tv_code);
        assertEquals(s(R.string.a_input_right_tel), toast());

        type(a, R.id.et_tel, "13640000002");
        // Login stays disabled until a code has been received. The captcha is recorded with the
        // scene "login".
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        getCode(a, "13640000002");
        assertEquals("login", server.state.lastCaptcha("13640000002").scene);
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        String code = text(a, R.id.et_code);
        click(a, R.id.btn_login);
        assertEquals(AGREE, toast());

        click(a, R.id.btn_check);
        type(a, R.id.et_code, "1");
        click(a, R.id.btn_login);
        // A wrong code shows the failure dialog with the server's message. The saved correct code
        // then logs in.
        waitFor(() -> dialogSays(R.id.tv_tip, "验证码错误"));
        assertEquals(s(R.string.a_login_fail), dialogText(R.id.tv_title));
        type(a, R.id.et_code, code);
        click(a, R.id.btn_login);
        loggedInAs("13640000002");

        click(a, R.id.tv_user_protocol);
        // The user protocol intent is consumed here, so the privacy check below peeks at the next
        // one. Both are expected to be BaseWebActivity with the link in the "url" extra.
        assertEquals(AppConfig.LINK_USER_PROTOCOL, shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        click(a, R.id.tv_private_protocol);
        assertTrue(started(BaseWebActivity.class));
        assertEquals(AppConfig.LINK_PRIVATE_PROTOCOL, nextStarted().getStringExtra("url"));
    }

    @Test
    public void failureWithAnEmptyMessageIsAFailedLoginOnEveryLoginPage() {
        // Covers the four pages the test treats as login pages: LoginActivity from a bare intent
        // and from its getIntent, TelLoginActivity, and BindTelActivity with an openid and empty
        // strings. Each is fed an error with an empty message.
        for (Intent i : new Intent[]{new Intent(app(), LoginActivity.class), LoginActivity.getIntent(app()),
                TelLoginActivity.getIntent(app()), BindTelActivity.getIntent(app(), "wx-empty", "", "")}) {
            ((MvpView) start(i)).onError(new ResponseInfo("api/home/v1/auth/login", ""));
            // The class name is the assertion message, so a failure shows which page broke. An
            // empty message must still give the login-failure title; the dialog must then close on
            // its own and MainActivity must not start.
            assertEquals(i.getComponent().getClassName(), s(R.string.a_login_fail), dialogText(R.id.tv_title));
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            waitFor(() -> !d.isShowing());
            assertFalse(started(MainActivity.class));
        }
    }

    @Test
    public void wechatLoginBindsPhoneTheFirstTimeThenLogsStraightIn() {
        TelLoginActivity a = start(TelLoginActivity.getIntent(app()));
        click(a, R.id.dtv_login);
        assertEquals(AGREE, toast());
        click(a, R.id.btn_check);
        click(a, R.id.dtv_login);
        // With no openid property the WeChat auth fails, and the toast joins a_auth_fail with
        // ":未获取到微信授权".
        waitFor(() -> (s(R.string.a_auth_fail) + ":未获取到微信授权").equals(toast()));

        System.setProperty("stub.wechat.openid", "wx-i4-1");
        click(a, R.id.dtv_login);
        // A new openid leads to BindTelActivity. After binding, the server user of that phone
        // carries the openid.
        waitFor(() -> started(BindTelActivity.class));
        BindTelActivity bind = next(BindTelActivity.class);
        type(bind, R.id.et_tel, "13640000003");
        getCode(bind, "13640000003");
        click(bind, R.id.btn_bind);
        loggedInAs("13640000003");
        assertEquals("wx-i4-1", server.state.userByPhone("13640000003").wechatOpenid);

        // The same openid on a fresh page logs straight in, with no bind step.
        TelLoginActivity again = start(TelLoginActivity.getIntent(app()));
        click(again, R.id.btn_check);
        click(again, R.id.dtv_login);
        loggedInAs("13640000003");
    }

    @Test
    public void registerThenPasswordLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_tel, "13640000004");
        getCode(reg, "13640000004");
        type(reg, R.id.et_password, "12345");
        click(reg, R.id.btn_confirm);
        // The five-digit "12345" is refused with a_password_number_tip, while "pass1234" is
        // accepted and registration finishes the page.
        assertEquals(s(R.string.a_password_number_tip), toast());
        type(reg, R.id.et_password, "pass1234");
        click(reg, R.id.btn_confirm);
        waitFor(reg::isFinishing);
        assertEquals(s(R.string.scr_register_success), toast());

        type(login, R.id.et_tel, "13640000004");
        click(login, R.id.btn_login);
        assertEquals(s(R.string.a_input_password), toast());
        type(login, R.id.et_password, "12345");
        click(login, R.id.btn_login);
        assertEquals(s(R.string.a_password_number_tip), toast());
        type(login, R.id.et_password, "pass4321");
        click(login, R.id.btn_login);
        // A wrong password shows the server's message in the dialog, and the right one then logs
        // in.
        waitFor(() -> dialogSays(R.id.tv_tip, "账号或密码错误"));
        type(login, R.id.et_password, "pass1234");
        click(login, R.id.btn_login);
        loggedInAs("13640000004");
    }

    @Test
    public void forgetPasswordThenCodeLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_tel, "13640000005");
        getCode(forget, "13640000005");
        assertEquals("forget-password", server.state.lastCaptcha("13640000005").scene);
        type(forget, R.id.et_password, "new123");
        click(forget, R.id.btn_confirm);
        // The phone has no account yet, so the reset is refused with the server's 该手机号未注册 toast.
        waitFor(() -> "该手机号未注册".equals(toast()));

        // Registers the phone on the server, then requests a fresh code before submitting the same
        // form again.
        server.state.login("13640000005");
        getCode(forget, "13640000005");
        click(forget, R.id.btn_confirm);
        waitFor(forget::isFinishing);
        assertEquals(s(R.string.a_operate_success), toast());
        // The new password is stored as typed.
        assertEquals("new123", server.state.userByPhone("13640000005").password);

        // Switches the page to code login, where a phone without a code gives a_input_code.
        click(login, R.id.fl_code_login);
        type(login, R.id.et_tel, "13640000005");
        click(login, R.id.btn_login);
        assertEquals(s(R.string.a_input_code), toast());
        getCode(login, "13640000005");
        click(login, R.id.btn_login);
        loggedInAs("13640000005");
    }

    @Test
    public void changeBoundPhoneAfterSmsOrPasswordCheck() {
        login("13640000006");
        PersonActivity person = start(PersonActivity.getIntent(app()));
        click(person, R.id.ll_reset);
        // The reset entry only needs to start ForgetPasswordActivity; the intent is peeked, not
        // run.
        assertTrue(started(ForgetPasswordActivity.class));
        click(person, R.id.ll_tel);
        CodeVerifyActivity verify = next(CodeVerifyActivity.class);
        type(verify, R.id.et_tel, "13640000016");
        getCode(verify, "13640000016");
        click(verify, R.id.btn_confirm);
        // Checking a number other than the bound one is refused by the server. The right number's
        // captcha has the scene "rest-phone", as the code spells it.
        waitFor(() -> "手机号与当前账号不一致".equals(toast()));
        type(verify, R.id.et_tel, "13640000006");
        getCode(verify, "13640000006");
        assertEquals("rest-phone", server.state.lastCaptcha("13640000006").scene);
        click(verify, R.id.btn_confirm);
        waitFor(verify::isFinishing);

        ChangeTelActivity change = next(ChangeTelActivity.class);
        type(change, R.id.et_tel, "13640000007");
        getCode(change, "13640000007");
        click(change, R.id.btn_confirm);
        waitFor(() -> text(person, R.id.tv_tel).equals("13640000007"));
        assertEquals(s(R.string.a_operate_success), toast());
        // After the change the person page shows the new number, and the server no longer has a
        // user under the old one.
        assertNull(server.state.userByPhone("13640000006"));

        // Gives the user a password on the server, so the password check can stand in for the SMS
        // check.
        server.state.userByPhone("13640000007").password = "pw1234";
        click(person, R.id.ll_tel);
        // tv_stop_tel on the code check page switches to PasswordVerifyActivity.
        click(next(CodeVerifyActivity.class), R.id.tv_stop_tel);
        PasswordVerifyActivity pwd = next(PasswordVerifyActivity.class);
        type(pwd, R.id.et_tel, "13640000007");
        click(pwd, R.id.btn_confirm);
        assertEquals(s(R.string.a_input_password), toast());
        type(pwd, R.id.et_password, "pw1234");
        click(pwd, R.id.btn_confirm);
        waitFor(pwd::isFinishing);
        // A correct password finishes the check page and starts ChangeTelActivity.
        assertTrue(started(ChangeTelActivity.class));
    }

    @Test
    public void douyinAuthorisationBindsAccountOrShowsSdkError() {
        login("13640000008");
        TickTockAuthActivity auth = start(TickTockAuthActivity.getIntent(app()));
        click(auth, R.id.ll_login);
        next(DouYinEntryActivity.class);
        // With no Douyin openid, the page shows 未获取到抖音授权, and tv_know closes that dialog.
        waitFor(() -> dialogSays(R.id.tv_content, "未获取到抖音授权"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();

        System.setProperty("stub.douyin.openid", "dy-i4-1");
        click(auth, R.id.ll_login);
        next(DouYinEntryActivity.class);
        waitFor(auth::isFinishing);
        State.User u = server.state.userByPhone("13640000008");
        // With an openid, the user's Douyin auth status becomes 1 and the openid is stored.
        assertEquals(1, u.douyinAuthStatus);
        assertEquals("dy-i4-1", u.douyinOpenid);

        // The property is still set, so a second user tries the same openid, is refused, and keeps
        // status 0.
        login("13640000010");
        TickTockAuthActivity other = start(TickTockAuthActivity.getIntent(app()));
        click(other, R.id.ll_login);
        next(DouYinEntryActivity.class);
        waitFor(() -> dialogSays(R.id.tv_content, "该抖音账号已绑定其他用户"));
        assertEquals(0, server.state.userByPhone("13640000010").douyinAuthStatus);
    }

    @Test
    public void logoutClearsSessionAndOpensOneTapLogin() {
        login("13640000009");
        // The token is kept so that, after logout, the test can check that the server no longer
        // holds it.
        String token = Helper.getToken();
        SetActivity set = start(SetActivity.getIntent(app()));
        click(set, R.id.btn_logout);
        assertEquals(s(R.string.a_is_exit_account), dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(set::isFinishing);
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(Helper.getToken());
        assertNull(WrapperApplication.getInfoVo());
        assertFalse(server.state.tokens.containsKey(token));
    }
}

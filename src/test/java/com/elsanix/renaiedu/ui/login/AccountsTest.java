package com.elsanix.renaiedu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.changepwd.ChangePwdUI;
import com.elsanix.renaiedu.ui.mine.setting.SettingUI;
import com.elsanix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Accounts from the launcher: auto-login and logout, registering, a forgotten and a changed password. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** logs in through the form; the intent LoginUI started, or null */
    private static Intent logIn(String phone, String password) throws InterruptedException {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(login, R.id.login_uname, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.action_login).performClick();
        return Screens.next(login);
    }

    /** the code the server "texted" to a phone, after the screen's SMS button */
    private String smsCode(String phone) throws InterruptedException {
        Screens.idleUntil(() -> server.smsSentTo(phone) != null, 5000);
        return server.smsSentTo(phone);
    }

    /** answers the embedded page's getMsgs() as the page would: phone and code at the offsets the app reads */
    private static void pageAnswers(WebView page, String phone, String code) {
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"tel\\\":\\\"" + phone + "\\\",\\\"vfcode\\\":\\\"" + code + "\\\"}\"");
    }

    @Test
    public void autoLoginOnTheNextStartUntilLogout() throws Exception {
        assertTrue(logIn("13800000001", "123456").getComponent().getClassName().endsWith("TabUI"));
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();

        LoginUI again = Robolectric.buildActivity(LoginUI.class).setup().get();
        assertEquals(TabUI.class.getName(), Screens.next(again).getComponent().getClassName());

        SettingUI settings = Robolectric.buildActivity(SettingUI.class).setup().get();
        settings.findViewById(R.id.tv_close_login).performClick();
        Screens.tapInPopup(R.id.submit);
        Intent back = Screens.next(settings);
        assertEquals(LoginUI.class.getName(), back.getComponent().getClassName());
        assertTrue(tabs.isFinishing());

        LoginUI fresh = Robolectric.buildActivity(LoginUI.class).setup().get();
        assertNull(Screens.next(fresh));
        assertTrue(fresh.findViewById(R.id.login_form).isShown());
    }

    @Test
    public void registersAStudentWhoCanThenLogIn() throws Exception {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        login.findViewById(R.id.register_select).performClick();
        type(login, R.id.register_uname, "13700000003");
        type(login, R.id.register_password, "abc123");
        login.findViewById(R.id.action_verification_code).performClick();
        String code = smsCode("13700000003");
        type(login, R.id.stu_classes_name, "三年级一班");
        login.findViewById(R.id.protocol_but).performClick();
        login.findViewById(R.id.student_account_complete).performClick();
        pageAnswers(login.findViewById(R.id.wv_regist), "13700000003", code);
        assertEquals(TabUI.class.getName(), Screens.next(login).getComponent().getClassName());

        assertTrue(logIn("13700000003", "abc123") != null);
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        BackPwdUI back = Robolectric.buildActivity(BackPwdUI.class).setup().get();
        type(back, R.id.uname, "13800000001");
        back.findViewById(R.id.action_verification_code).performClick();
        String code = smsCode("13800000001");
        type(back, R.id.new_password, "newpw1");
        back.findViewById(R.id.submit_button).performClick();
        pageAnswers(back.findViewById(R.id.wv_back_pwd), "13800000001", code);
        assertTrue(Screens.idleUntil(back::isFinishing, 10000));

        assertNull(logIn("13800000001", "123456"));
        assertTrue(logIn("13800000001", "newpw1") != null);
    }

    @Test
    public void changesThePasswordWhenTheOldOneMatches() throws Exception {
        logIn("13800000001", "123456");
        ChangePwdUI change = Robolectric.buildActivity(ChangePwdUI.class).setup().get();
        type(change, R.id.et_old_pwd, "000000");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_new_pwd_confirm, "654321");
        change.findViewById(R.id.tv_entry).performClick();
        assertTrue(Screens.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));

        type(change, R.id.et_old_pwd, "123456");
        change.findViewById(R.id.tv_entry).performClick();
        assertEquals(LoginUI.class.getName(), Screens.next(change).getComponent().getClassName());
        assertTrue(logIn("13800000001", "654321") != null);
    }
}

/*
 * Drives the login, registration, password-reset and password-change screens under Robolectric
 * against the stub server the rule supplies, checking both the screen each action starts and what
 * the server accepts afterwards. Each test opens activities through Screens, types into their
 * fields, clicks, and then reads back the started intent or the latest toast. SMS codes are taken
 * from the stub server's record rather than from a device. Account changes carry over between
 * steps of one test, so later logins see earlier registrations, resets and logouts, and the order
 * of steps in each test matters.
 */
package com.elsanix.renaiedu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.changepwd.ChangePwdUI;
import com.elsanix.renaiedu.ui.mine.setting.SettingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Accounts from the launcher: auto-login and logout, registering, a forgotten and a changed password. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * JUnit applies this rule around each test. The tests reach the stub server through its server
     * field to read the SMS codes it recorded.
     */
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Replaces the whole text of the EditText with the given id. If the id names a view of another
     * type, the cast throws ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** logs in through the form; the intent LoginUI started, or null */
    private static Intent logIn(String phone, String password) throws InterruptedException {
        // The sign-out start type makes LoginUI show its form instead of forwarding, so this
        // helper works even after an earlier login in the same test. Compare
        // autoLoginOnTheNextStartUntilLogout, where a plain start goes straight to TabUI.
        LoginUI login = Screens.open(LoginUI.class, new Intent().putExtra("startType", LoginUI.STATE_SIGN_OUT));
        type(login, R.id.login_uname, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.action_login).performClick();
        return Screens.next(login);
    }

    /** the code the server "texted" to a phone, after the screen's SMS button */
    private String smsCode(String phone) throws InterruptedException {
        // Polls for up to five seconds because the send is asynchronous. The wait's result is
        // ignored, so if no code arrives the next line returns null and the failure shows up later
        // at the code page.
        Screens.idleUntil(() -> stub.server.smsSentTo(phone) != null, 5000);
        return stub.server.smsSentTo(phone);
    }

    @Test
    public void autoLoginOnTheNextStartUntilLogout() throws Exception {
        // A first login from the form must land on TabUI. A plain LoginUI start opened afterwards
        // must then skip the form and forward to TabUI by itself.
        assertTrue(logIn("13800000001", "123456").getComponent().getClassName().endsWith("TabUI"));
        TabUI tabs = Screens.open(TabUI.class);

        LoginUI again = Screens.open(LoginUI.class);
        assertEquals(TabUI.class.getName(), Screens.next(again).getComponent().getClassName());

        // Logging out goes through the settings close-login button and the confirm popup. It must
        // lead back to LoginUI and finish the TabUI opened earlier.
        SettingUI settings = Screens.open(SettingUI.class);
        settings.findViewById(R.id.tv_close_login).performClick();
        Screens.tapTextInPopup("确定");
        Intent back = Screens.next(settings);
        assertEquals(LoginUI.class.getName(), back.getComponent().getClassName());
        assertTrue(tabs.isFinishing());

        // After logout a plain start forwards nowhere and shows the form, so the automatic login
        // has ended.
        LoginUI fresh = Screens.open(LoginUI.class);
        assertNull(Screens.next(fresh));
        assertTrue(fresh.findViewById(R.id.login_form).isShown());
    }

    @Test
    public void registersAStudentWhoCanThenLogIn() throws Exception {
        LoginUI login = Screens.open(LoginUI.class);
        login.findViewById(R.id.register_select).performClick();
        // the phone and its code are asked once, by the code page
        assertTrue(login.findViewById(R.id.wv_regist).isShown() && !login.findViewById(R.id.register_uname).isShown());
        // Only the password is typed into the form. The code page sends the code with type "1",
        // the same type the teacher registration uses, while the reset uses "2".
        type(login, R.id.register_password, "abc123");
        Screens.codePageSendsCode("13700000003", "1");
        String code = smsCode("13700000003");
        type(login, R.id.stu_classes_name, "三年级一班");
        // the agreement must be ticked, and the code must be the one the server sent
        login.findViewById(R.id.student_account_complete).performClick();
        Screens.codePageAnswers(login.findViewById(R.id.wv_regist), "13700000003", code);
        // With the agreement unticked, submitting only raises the agreement toast.
        assertEquals(login.getString(R.string.agreement), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.protocol_but).performClick();
        login.findViewById(R.id.student_account_complete).performClick();
        // Sends a code that surely differs from the real one. If the server sent "000000", the
        // code "111111" is used instead; otherwise "000000" is used.
        Screens.codePageAnswers(login.findViewById(R.id.wv_regist), "13700000003", "000000".equals(code) ? "111111" : "000000");
        // The wrong-code toast comes back asynchronously, so the test polls for it instead of
        // asserting at once.
        assertTrue(Screens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        login.findViewById(R.id.student_account_complete).performClick();
        Screens.codePageAnswers(login.findViewById(R.id.wv_regist), "13700000003", code);
        // Resubmitting with the recorded code completes registration and opens TabUI.
        assertEquals(TabUI.class.getName(), Screens.next(login).getComponent().getClassName());

        // The new account then logs in with the password it was registered with.
        assertTrue(logIn("13700000003", "abc123") != null);
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        BackPwdUI back = Screens.open(BackPwdUI.class);
        // the phone and code come from the server's code page
        String page = shadowOf((WebView) back.findViewById(R.id.wv_back_pwd)).getLastLoadedUrl();
        // The code page is loaded from the stub server. The test fetches the page itself and
        // checks that it defines both setTypes and getMsgs.
        assertEquals("http://127.0.0.1:8089/client/codes.html", page);
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html.contains("function setTypes(") && html.contains("function getMsgs("));
        }
        Screens.codePageSendsCode("13800000001", "2");
        String code = smsCode("13800000001");
        type(back, R.id.new_password, "newpw1");
        Screens.tapText(back.getWindow().getDecorView(), "确定");
        Screens.codePageAnswers(back.findViewById(R.id.wv_back_pwd), "13800000001", code);
        // The reset screen finishes itself on success. Ten seconds allow for the server round
        // trip.
        assertTrue(Screens.idleUntil(back::isFinishing, 10000));

        // The old password must now be refused, which makes logIn yield null, while the new one
        // works.
        assertNull(logIn("13800000001", "123456"));
        assertTrue(logIn("13800000001", "newpw1") != null);
    }

    @Test
    public void changesThePasswordWhenTheOldOneMatches() throws Exception {
        // Logs in first so that ChangePwdUI has a signed-in user.
        logIn("13800000001", "123456");
        ChangePwdUI change = Screens.open(ChangePwdUI.class);
        type(change, R.id.et_old_pwd, "000000");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_new_pwd_confirm, "654321");
        change.findViewById(R.id.tv_entry).performClick();
        // A wrong old password raises the server's wrong-old-password toast and leaves the screen
        // open for another try.
        assertTrue(Screens.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Only the old-password field is corrected; the new and confirm fields keep their earlier
        // text. Success sends the user back to LoginUI.
        type(change, R.id.et_old_pwd, "123456");
        change.findViewById(R.id.tv_entry).performClick();
        assertEquals(LoginUI.class.getName(), Screens.next(change).getComponent().getClassName());
        assertTrue(logIn("13800000001", "654321") != null);
    }

    @Test
    public void registersATeacherWithAreaAndSchool() throws Exception {
        LoginUI login = Screens.open(LoginUI.class);
        login.findViewById(R.id.register_select).performClick();
        login.findViewById(R.id.teacher_register).performClick();
        // A condition that never holds turns this call into a plain 300 ms idle. It lets the
        // teacher form settle before its pickers are used.
        Screens.idleUntil(() -> false, 300);
        login.findViewById(R.id.teacher_id02).performClick();
        // Confirms the region picker as it opens. The region text arrives asynchronously, so it is
        // polled for.
        Screens.tapInPopup(R.id.tv_ok);
        assertTrue(Screens.idleUntil(() -> "北京市北京市东城区".contentEquals(((android.widget.TextView) login.findViewById(R.id.teacher_region)).getText()), 5000));
        // the area's schools arrive while the progress dialog shows
        assertTrue(Screens.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The school picker is confirmed the same way and must name a school from the district
        // chosen above.
        login.findViewById(R.id.teacher_id03).performClick();
        Screens.tapInPopup(R.id.tv_ok);
        assertEquals("东城第一小学", ((android.widget.TextView) login.findViewById(R.id.teacher_school)).getText().toString());
        type(login, R.id.teacher_name, "赵老师");
        type(login, R.id.register_password, "abc123");
        Screens.codePageSendsCode("13700000005", "1");
        String code = smsCode("13700000005");
        login.findViewById(R.id.protocol_but).performClick();
        login.findViewById(R.id.student_account_complete).performClick();
        Screens.codePageAnswers(login.findViewById(R.id.wv_regist), "13700000005", code);
        Intent tab = Screens.next(login);
        assertEquals(TabUI.class.getName(), tab.getComponent().getClassName());
        // The saved user has userType 0 for this teacher registration and carries the chosen
        // district. Both are read from MyApplication.
        assertEquals(0, com.elsanix.renaiedu.MyApplication.getUserBean().getUserType());
        assertEquals("东城区", com.elsanix.renaiedu.MyApplication.getUserBean().getDistrictName());
        // the new teacher's Mine tab
        TabUI tabs = Screens.open(TabUI.class, tab);
        tabs.findViewById(R.id.rb_mine).performClick();
        // TabUI hosts each tab as a child activity through its LocalActivityManager, so the Mine
        // screen is the current child once its tab button is clicked.
        Activity mine = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(Screens.shows(mine, "赵老师"));
        assertTrue(Screens.shows(mine, "东城第一小学"));
    }

    @Test
    public void weChatNewcomerBindsAPhoneRegistersAndThenSignsInDirectly() throws Exception {
        LoginUI login = Screens.open(LoginUI.class);
        // A WeChat user with no bound phone is sent to BindingMobileUI.
        login.findViewById(R.id.wechat_button).performClick();
        Intent bind = Screens.next(login);
        assertEquals(BindingMobileUI.class.getName(), bind.getComponent().getClassName());

        BindingMobileUI binding = Screens.open(BindingMobileUI.class, bind);
        type(binding, R.id.uname, "13700000006");
        // Requests a code by tapping the button's text, then types the code the stub recorded for
        // this phone.
        Screens.tapText(binding.getWindow().getDecorView(), "获取验证码");
        type(binding, R.id.verification_code, smsCode("13700000006"));
        Screens.tapText(binding.getWindow().getDecorView(), "绑定");
        Screens.idleUntil(() -> false, 300);
        // After binding, the login screen shows its register form with the bound phone already
        // filled in.
        assertTrue(login.findViewById(R.id.register_form).isShown());
        assertEquals("13700000006", ((EditText) login.findViewById(R.id.register_uname)).getText().toString());

        type(login, R.id.register_password, "abc123");
        type(login, R.id.stu_classes_name, "三年级一班");
        login.findViewById(R.id.protocol_but).performClick();
        login.findViewById(R.id.student_account_complete).performClick();
        // No new code is requested here. The code sent during binding is the one answered on the
        // code page.
        Screens.codePageAnswers(login.findViewById(R.id.wv_regist), "13700000006", stub.server.smsSentTo("13700000006"));
        assertEquals(TabUI.class.getName(), Screens.next(login).getComponent().getClassName());
        assertEquals("三年级一班", com.elsanix.renaiedu.MyApplication.getUserBean().getClassName());

        // After signing out again, the WeChat button now signs in directly to TabUI as the bound
        // phone.
        LoginUI again = Screens.open(LoginUI.class, new Intent().putExtra("startType", LoginUI.STATE_SIGN_OUT));
        again.findViewById(R.id.wechat_button).performClick();
        assertEquals(TabUI.class.getName(), Screens.next(again).getComponent().getClassName());
        assertEquals("13700000006", com.elsanix.renaiedu.MyApplication.getUserBean().getMobile());
    }
}

/*
 * Each test waits by running the main looper through Screens.idleUntil, with a ten-second limit,
 * because the login answer arrives later. Started activities are read from the login screen's
 * shadow rather than launched, and the tab screen is then opened by hand with the captured intent.
 */
package com.elsanix.renaiedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.home.HomeUI;
import com.elsanix.renaiedu.ui.login.LoginUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's login form leads to the tab screen with the server's books, or stays with its message. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Fills both fields and clicks; it returns without waiting for any answer.
     */
    private LoginUI logIn(String phone, String password) {
        LoginUI login = Screens.open(LoginUI.class);
        ((EditText) login.findViewById(R.id.login_uname)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.action_login).performClick();
        return login;
    }

    @Test
    public void studentLogsInAndSeesTheHomeBooks() throws Exception {
        LoginUI login = logIn("13800000001", "123456");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled;
        // getNextStartedActivity consumes that entry, so it is read only once.
        assertTrue(Screens.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 10000));
        assertEquals(TabUI.class.getName(), next[0].getComponent().getClassName());
        // By the time TabUI is started, the app already holds the logged-in user with this mobile.
        assertEquals("13800000001", MyApplication.getUserBean().getMobile());

        // Robolectric does not start the captured intent, so it is opened here; the home tab is
        // the current child of the tab screen's LocalActivityManager.
        TabUI tabs = Screens.open(TabUI.class, next[0]);
        Activity home = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomeUI);
        // The book title appears only after the home screen's own data arrives, so this waits for
        // it as well.
        assertTrue(Screens.idleUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains("小熊的一天"), 10000));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginUI login = logIn("13800000001", "654321");
        // The toast must show exactly the text the stub returns for a wrong password.
        assertTrue(Screens.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A failed login starts no screen, and the form stays visible.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_form).isShown());

        // a malformed phone is refused before any request: the check's own message, not the server's
        logIn("12800000001", "123456");
        // Checked without waiting, because the phone check answers on the click itself, before any
        // request.
        assertEquals(login.getString(R.string.uname_no), ShadowToast.getTextOfLatestToast());
    }
}

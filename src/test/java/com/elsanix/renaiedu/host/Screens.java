package com.elsanix.renaiedu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.login.LoginUI;

import com.elsanix.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part: the stub server, the main looper, and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stub server unless one already answers at the app's address; returns the one started, or null. */
    public static StubServer serverIfNone() throws Exception {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/media/ping.png").openConnection();
            c.setConnectTimeout(500);
            if (c.getResponseCode() == 200) {
                return null;
            }
        } catch (java.io.IOException notRunning) {
            // nobody answers: start one
        }
        return new StubServer().start();
    }

    /**
     * The code page (client/codes.html) a screen shows, as the user fills it: no page script runs here, so this does
     * what its 获取验证码 button does (asks the server to text a code) and, once the screen has asked getMsgs(),
     * answers it with the typed phone and code.
     */
    public static void codePageSendsCode(String phone, String type) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/sms_code").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("tel=" + phone + "&type=" + type).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) {
            throw new AssertionError("the server sent no code: " + c.getResponseCode());
        }
    }

    public static void codePageAnswers(android.webkit.WebView page, String phone, String code) {
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"tel\\\":\\\"" + phone + "\\\",\\\"vfcode\\\":\\\"" + code + "\\\"}\"");
    }

    /** A finger put down on a view, moved along it and lifted. */
    public static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on a list, moved slowly up or down along it and lifted. */
    public static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, at most the given time. */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the given one started (permission requests aside), waiting while the main looper runs; or null. */
    public static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                i = shadowOf(from).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        }, 10000);
        return next[0];
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens a screen as Android would; it is closed again by closeAll. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The screen turned: Android takes it down and builds it again from what it saved. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T screen) {
        for (ActivityController<?> c : OPENED) {
            if (c.get() == screen) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError(screen + " was not opened here");
    }

    /** Destroys the screens this test opened, newest first, so that none of their state reaches the next test. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPENED.get(i);
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException notInThatState) {
                    // a screen that already paused or stopped on its own refuses the step again
                }
            }
        }
        OPENED.clear();
    }

    /** Logs in through the login form (opened as after a logout, so no stored login races it) and opens the tab screen. */
    public static TabUI logIn(String phone, String password) throws InterruptedException {
        LoginUI login = open(LoginUI.class, new Intent().putExtra("startType", LoginUI.STATE_SIGN_OUT));
        ((EditText) login.findViewById(R.id.login_uname)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // screens started earlier in the test are not what this login opens
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        login.findViewById(R.id.action_login).performClick();
        return follow(login, TabUI.class);
    }

    /** The screen of a tab (R.id.rb_classify, rb_mine, ...) after logging in. */
    public static Activity tab(String phone, int tabButton) throws InterruptedException {
        TabUI tabs = logIn(phone, "123456");
        tabs.findViewById(tabButton).performClick();
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** The home tab shown after logging in as the seeded student. */
    public static Activity homeOfStudent() throws InterruptedException {
        return logIn("13800000001", "123456").getLocalActivityManager().getCurrentActivity();
    }

    /** Opens the screen the given one started, which must be of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent i = next(from);
        if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + i);
        }
        return open(expected, i);
    }

    /** What a screen shows, once the main looper has run until the text appears (at most ten seconds). */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        return idleUntil(() -> texts(a.getWindow().getDecorView()).contains(text), 10000);
    }

    /** Taps the shown text: the nearest clickable view that holds it. */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        tap(v);
    }

    /** Taps the nearest clickable view that holds the given one; a list row is clicked as its list's item. */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The shown input field whose hint tells what goes into it. */
    public static EditText field(View root, String hint) {
        if (root instanceof EditText && root.isShown() && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText f = field(((ViewGroup) root).getChildAt(i), hint);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's or ListView's child) that shows the text, or null. */
    public static View rowWith(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.support.v7.widget.RecyclerView || root instanceof android.widget.AbsListView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps a view in the pop-up window shown last. */
    public static void tapInPopup(int id) {
        onPanel(popup().findViewById(id)).performClick();
    }

    /**
     * A pop reads apart from the screen beneath: the tapped view lies on a panel, a background that shows, of the pop's
     * own layout or of its window.
     */
    private static View onPanel(View tapped) {
        if (shows(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getBackground())) {
            return tapped;
        }
        for (View v = tapped; v != popup(); ) {
            v = (View) v.getParent();
            if (shows(v.getBackground())) {
                return tapped;
            }
        }
        throw new AssertionError("\"" + texts(tapped) + "\" lies on no panel of its pop: " + texts(popup()));
    }

    private static boolean shows(android.graphics.drawable.Drawable d) {
        return d != null && !(d instanceof android.graphics.drawable.ColorDrawable && d.getAlpha() == 0)
                && !(d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() == null);
    }

    /** Taps a control that shows an image, not a word: it must be shown, laid out and hold its image. */
    public static void tapImage(View root, int id) {
        View v = root.findViewById(id);
        boolean image = !(v instanceof android.widget.ImageView) || ((android.widget.ImageView) v).getDrawable() != null;
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !image) {
            throw new AssertionError(root.getResources().getResourceEntryName(id) + " shows no image to tap");
        }
        tap(v);
    }

    /** The content of the pop-up window shown last. */
    public static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the shown text in the pop-up window shown last, once its list has laid out its rows. */
    public static void tapTextInPopup(String text) throws InterruptedException {
        idleUntil(() -> texts(popup()).contains(text), 5000);
        View shown = find(popup(), text);
        if (shown != null) {
            onPanel(shown);
        }
        tapText(popup(), text);
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

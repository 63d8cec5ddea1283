/*
 * Drives one app start as a test: it launches the login screen, optionally logs in, then dumps the
 * texts and a PNG of whatever screen ends up in front. settle waits until the screen's texts stay
 * unchanged for more than a second, within ten seconds; it runs after launch and again after the
 * tab screen opens. Native graphics mode lets decor.draw produce real pixels for the saved image.
 * A server started here is stopped at the end, while one that was already running is left alone.
 */
package com.elsanix.renaiedu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.login.LoginUI;
import com.elsanix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): Robolectric as the host. Starts the stub server if none answers, launches the launcher as
 * Android would, logs in through the form when -Dphone and -Dpassword are given, prints the texts on the screen and
 * saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        // null when a server already answered.
        StubServer started = Screens.serverIfNone();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Built with the launcher intent and taken through setup, which creates, starts and
        // resumes it.
        Activity screen = Robolectric.buildActivity(LoginUI.class, launch).setup().get();
        settle(screen);
        String phone = System.getProperty("phone");
        // Without -Dphone, only the launch screen is printed and saved; the password defaults to
        // empty.
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.login_uname)).setText(phone);
            ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.action_login).performClick();
            Activity login = screen;
            Intent[] next = new Intent[1];
            // The result is not asserted. If nothing starts within ten seconds, or a screen other
            // than TabUI starts, the login screen is what gets reported.
            Screens.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);
            if (next[0] != null && TabUI.class.getName().equals(next[0].getComponent().getClassName())) {
                screen = Robolectric.buildActivity(TabUI.class, next[0]).setup().get();
                settle(screen);
            }
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(decor)) {
            System.out.println(text);
        }
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects zero sizes, which
        // happens when the decor was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so target must exist under the working directory, or
        // FileOutputStream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (started != null) {
            started.stop();
        }
    }

    /** lets the screen load until its texts stop changing for a second, at most ten seconds */
    private static void settle(Activity screen) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        // The one-element arrays let the lambda update the last texts seen and the time they last
        // changed.
        List<String>[] last = new List[]{Screens.texts(decor)};
        long[] since = {System.currentTimeMillis()};
        Screens.idleUntil(() -> {
            List<String> now = Screens.texts(decor);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Done once the same texts have held for more than 1000 ms; each change restarts that
            // clock. idleUntil's result is ignored, so after ten seconds the run simply moves on.
            return System.currentTimeMillis() - since[0] > 1000;
        }, 10000);
    }
}

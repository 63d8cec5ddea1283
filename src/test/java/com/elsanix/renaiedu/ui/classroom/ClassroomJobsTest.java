/*
 * Drives the micro-class screens under Robolectric against ServerRule's stub server: the list and
 * buying from it, and a class screen's collect, comments and video player. Payments are checked by
 * the order rows they leave. A WeChat success reaches the app through WXPayEntryActivity.onResp.
 * The video test puts Engine into JZMediaManager, so the test controls the playback position and
 * whether playback is on, and the trial limit can be crossed on demand.
 */
package com.elsanix.renaiedu.ui.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.Surface;
import android.widget.EditText;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.wxapi.WXPayEntryActivity;
import com.elsanix.stubserver.TestState;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Micro-classes: the list by category and buying from it, a video's collect and comments. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    @Test
    public void listByCategoryAndBuyingFromItLeavesTheOrderUnpaid() throws Exception {
        Activity home = Screens.homeOfStudent();
        Screens.tapText(home.getWindow().getDecorView(), "微课堂");
        ClassRoomListUI list = Screens.follow(home, ClassRoomListUI.class);
        assertTrue(Screens.shows(list, "字母歌"));
        assertTrue(Screens.shows(list, "自然拼读"));
        // turned, the screen keeps its lists
        list = Screens.turn(list);
        assertTrue(Screens.shows(list, "字母歌"));

        Screens.tapText(list.getWindow().getDecorView(), "立即购买");
        Screens.tapTextInPopup("支付宝支付");
        Screens.tapInPopup(R.id.purchase_submit);
        // The Alipay route ends in the failure toast, and up to 10 s is allowed. The order row
        // must still exist, with goodsType 2, price 9.9 and status 1.
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, TestState.orders(stub.server, "1001").get(0).getIntValue("goodsType"));
        // A delta of 0 demands the stored price exactly equal 9.9.
        assertEquals(9.9, TestState.orders(stub.server, "1001").get(0).getDoubleValue("price"), 0);
        assertEquals(1, TestState.orders(stub.server, "1001").get(0).getIntValue("status"));

        Screens.tapText(list.getWindow().getDecorView(), "字母歌");
        Intent watch = Screens.next(list);
        assertEquals(ClassRoomUI.class.getName(), watch.getComponent().getClassName());
        // The extra's default is 0, so a missing isPay fails here and is not read as some other
        // value.
        assertEquals(2, watch.getIntExtra("isPay", 0));

        // paid by WeChat in the video's screen, the list reloads; meanwhile it offers no row it no longer holds
        ClassRoomUI room = Screens.open(ClassRoomUI.class, watch);
        assertTrue(Screens.shows(room, "字母歌"));
        Screens.tapText(room.getWindow().getDecorView(), "购买");
        Screens.tapTextInPopup("微信支付");
        Screens.tapInPopup(R.id.purchase_submit);
        // A second order row appears once the WeChat purchase is placed. The pause after it lets
        // the app finish its own request.
        assertTrue(Screens.idleUntil(() -> TestState.orders(stub.server, "1001").size() == 2, 5000));
        Screens.idleUntil(() -> false, 500);
        PayResp paid = new PayResp();
        // errCode 0 is the WeChat SDK's success code, so onResp handles a successful payment.
        paid.errCode = 0;
        // Holding the store's monitor blocks any server work that synchronizes on it. The list is
        // therefore checked while its reload cannot finish, and it must not still show the old
        // row. Once the lock is released the row returns.
        synchronized (stub.server.store) {
            Screens.open(WXPayEntryActivity.class).onResp(paid);
            Screens.idleUntil(() -> false, 300);
            assertFalse(Screens.texts(list.getWindow().getDecorView()).contains("字母歌"));
        }
        assertTrue(Screens.shows(list, "字母歌"));
    }

    @Test
    public void collectingAndCommentingAreKeptByTheServer() throws Exception {
        Screens.logIn("13800000001", "123456");
        ClassRoomUI paid = Screens.open(ClassRoomUI.class, new Intent().putExtra("classroomId", 1).putExtra("isPay", 2));
        assertTrue(Screens.shows(paid, "字母歌"));
        // With isPay 2 the comment form and its submit button are hidden.
        assertFalse(paid.findViewById(R.id.comment_form).isShown());
        assertFalse(paid.findViewById(R.id.comment_submit).isShown());
        paid.findViewById(R.id.cr_collection).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "collections", "studentId", "1001").size() == 1, 5000));
        assertTrue(Screens.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // taking it out again is not told as collected
        Screens.idleUntil(() -> false, 500);
        // Clears recorded toasts, so the later check sees only what the second tap shows.
        ShadowToast.reset();
        paid.findViewById(R.id.cr_collection).performClick();
        // A second tap removes the collection row. The test then checks the app does not report it
        // as collected.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "collections", "studentId", "1001").isEmpty(), 5000));
        Screens.idleUntil(() -> false, 300);
        assertFalse("收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ClassRoomUI free = Screens.open(ClassRoomUI.class, new Intent().putExtra("classroomId", 2).putExtra("isPay", 1));
        assertTrue(Screens.shows(free, "数字歌"));
        ((EditText) free.findViewById(R.id.comment_text)).setText("数到十了");
        free.findViewById(R.id.comment_submit).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "comments", "classroomId", 2).size() == 1, 5000));
        // the box is emptied and the comment comes back in the refreshed list
        assertTrue(Screens.idleUntil(() -> ((EditText) free.findViewById(R.id.comment_text)).length() == 0, 5000));
        assertTrue(Screens.shows(free, "数到十了"));
        assertTrue(Screens.texts(free.getWindow().getDecorView()).contains("评论1"));
        // ... as just made
        String when = ((android.widget.TextView) Screens.rowWith(free.getWindow().getDecorView(), "数到十了").findViewById(R.id.cr_time)).getText().toString();
        // The relative time must read "刚刚" or end in "秒前". Passing when as the message shows the
        // actual text if it fails.
        assertTrue(when, when.equals("刚刚") || when.endsWith("秒前"));

        android.view.ViewGroup comments = free.findViewById(R.id.class_room_list);
        // Only the row that holds the new comment has its cr_number clicked, so exactly one like
        // is expected on the server.
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (Screens.texts(comments.getChildAt(i)).contains("数到十了")) {
                comments.getChildAt(i).findViewById(R.id.cr_number).performClick();
            }
        }
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "comments", "classroomId", 2).get(0).getJSONArray("likes").size() == 1, 5000));
    }

    @Test
    public void anUnpaidVideoStopsAtItsTrialInFullscreenAndStaysStopped() throws Exception {
        Screens.logIn("13800000001", "123456");
        ClassRoomUI room = null;
        JZVideoPlayer player = null;
        Engine engine = null;
        // Two rounds, mobile then WiFi, each on a freshly opened screen. Only the mobile round
        // gets the confirm dialog. After the loop, room, player and engine belong to the WiFi
        // round.
        for (int network : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            room = Screens.open(ClassRoomUI.class, new Intent().putExtra("classroomId", 1).putExtra("isPay", 2));
            assertTrue(Screens.shows(room, "字母歌"));
            player = room.findViewById(R.id.videoplayer);
            ConnectivityManager net = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    network, 0, true, NetworkInfo.State.CONNECTED));
            // The player keeps this static flag across screens. Resetting it means the mobile
            // round is asked again, even after an earlier test.
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
            // the media engine is a device part: here it has the video ready and plays where it is told
            engine = new Engine();
            // The engine is installed before start is tapped, so the player drives it and not the
            // device's media player.
            JZMediaManager.instance().jzMediaInterface = engine;
            Screens.tapImage(player, R.id.start);
            if (network == ConnectivityManager.TYPE_MOBILE) {
                // no WiFi: the player asks before it plays, and the user goes on
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            assertTrue(Screens.idleUntil(() -> JZVideoPlayerManager.getCurrentJzvd() != null, 5000));
            engine.prepared();
            // a touch on the picture shows the controls; the user watches in fullscreen past the 30 s trial
            Screens.swipe(player.findViewById(R.id.surface_container), 100, 100);
            Screens.tapImage(player, R.id.fullscreen);
            assertTrue(JZVideoPlayerManager.getSecondFloor() != null);
            Screens.idleUntil(() -> false, 500); // the player's own quit guard reads the wall clock
            // 31000 ms is just past the 30 s trial. Idling the looper 2 s lets the player's
            // progress updates read that position and stop.
            engine.position = 31000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The trial popup belongs to the class screen, not the fullscreen window, which must
            // be gone by now.
            assertTrue(Screens.popup().getContext() == room);
            assertTrue(Screens.texts(Screens.popup()).contains(room.getString(R.string.preview)));
            assertTrue(JZVideoPlayerManager.getSecondFloor() == null);
            assertFalse(engine.playing);
        }
        // collecting reloads the screen; the seek bar, dragged, leaves the video stopped
        Screens.tapImage(room.getWindow().getDecorView(), R.id.cr_collection);
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "collections", "studentId", "1001").size() == 1, 5000));
        Screens.idleUntil(() -> false, 1000);
        // Drags the seek bar from 10 px to 10 px short of its end. After 3 s the player must be
        // paused and the engine not playing.
        Screens.swipe(player.progressBar, 10, player.progressBar.getWidth() - 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        assertFalse(engine.playing);
    }

    /** A media engine that plays from where it is told while started. */
    private static class Engine extends JZMediaInterface {
        /**
         * The playback position in milliseconds, returned by getCurrentPosition.
         */
        long position;
        /**
         * Set by start and prepared(), cleared by pause and release. The tests read it to see
         * whether playback is stopped.
         */
        boolean playing;

        /** Has the video ready: plays it and tells the player, as the device's engine does. */
        void prepared() {
            playing = true;
            // Tells the player the video is ready, as a real engine would after prepare. The
            // player must already be current, which the wait in the test ensures.
            JZVideoPlayerManager.getCurrentJzvd().onPrepared();
        }

        @Override public void start() { playing = true; }
        @Override public void prepare() { }
        @Override public void pause() { playing = false; }
        @Override public boolean isPlaying() { return playing; }
        @Override public void seekTo(long time) { position = time; }
        @Override public void release() { playing = false; }
        @Override public long getCurrentPosition() { return position; }
        @Override public long getDuration() { return 185000; }
        @Override public void setSurface(Surface surface) { }
        @Override public void setVolume(float left, float right) { }
    }
}

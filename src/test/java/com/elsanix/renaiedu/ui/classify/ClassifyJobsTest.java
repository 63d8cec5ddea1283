/*
 * UI tests for the Classify tab, run through the Screens helper against the stub server that
 * ServerRule starts fresh for each test. TestState seeds or reads the server's tables (users,
 * audios, orders) so a test can set preconditions or check what the app sent. Each test logs in as
 * a seeded phone number, taps views by text or id, and waits with Screens.idleUntil for
 * asynchronous answers. Screens that would be started are checked through Screens.next or
 * Screens.follow.
 */
package com.elsanix.renaiedu.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.event.WxPaySuccessEvent;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.classify.audio.AudioListUI;
import com.elsanix.renaiedu.ui.classify.audio.AudioPlayUI;
import com.elsanix.renaiedu.ui.classify.test.TestEndUI;
import com.elsanix.renaiedu.ui.classify.test.TestQuestionDetailUI;
import com.elsanix.renaiedu.ui.classify.test.TestQuestionsUI;
import com.elsanix.renaiedu.wxapi.WXPayEntryActivity;
import com.elsanix.stubserver.TestState;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Classify tab: its tiles and homework gate, audio (list, search, buy, download, bought list), level tests. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Opens the main screen's classify tab as the given user and asserts that the tab activity is
     * ClassifyUI before returning it.
     */
    private static Activity classifyTab(String phone) throws Exception {
        Activity classify = Screens.tab(phone, R.id.rb_classify);
        assertTrue(classify instanceof ClassifyUI);
        return classify;
    }

    @Test
    public void tilesOpenTheirSectionsAndHomeworkNeedsAClass() throws Exception {
        Activity classify = classifyTab("13800000001");
        Screens.tapText(classify.getWindow().getDecorView(), "精品音频");
        assertEquals(AudioListUI.class.getName(), Screens.next(classify).getComponent().getClassName());
        Screens.tapText(classify.getWindow().getDecorView(), "做作业");
        assertEquals("com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkUI", Screens.next(classify).getComponent().getClassName());

        // User row 1004 gets an empty className before that user logs in. Tapping the homework
        // tile then only shows a toast instead of starting the homework screen.
        TestState.rows(stub.server, "users", "id", "1004").get(0).put("className", "");
        Activity noClass = classifyTab("13800000004");
        Screens.tapText(noClass.getWindow().getDecorView(), "做作业");
        assertEquals("需要连接到加入班级的模块中", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The qualifiers fix the screen at 360 by 640 dp, so the number of visible rows, and with it
     * the scroll behaviour, is the same on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewSearchOverAListScrolledToItsEndShowsEveryMatch() throws Exception {
        // Eleven free audios with ids 101 to 111, all named "Phonics n". A search for "Phonics"
        // matches all 11, which the expectations below split into a first page of 10 and a second
        // of 1.
        for (int i = 1; i <= 11; i++) {
            TestState.add(stub.server, "audios", JSONObject.parseObject("{\"audioId\":" + (100 + i) + ",\"audioName\":\"Phonics " + i
                    + "\",\"audioUrl\":\"media/audio1.wav\",\"price\":\"0\",\"free\":1}"));
        }
        Screens.logIn("13800000001", "123456");
        AudioListUI audio = Screens.open(AudioListUI.class);
        android.support.v7.widget.RecyclerView list = audio.findViewById(R.id.rv_audio);
        EditText key = Screens.field(audio.getWindow().getDecorView(), "搜索音频");
        key.setText("Phonics");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        // A scroll far larger than the content leaves the list at its end, which should load the
        // second page and take the count from 10 to 11.
        list.scrollBy(0, 100000);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() == 11, 5000));
        // the new first page is laid out with the list's end on screen: the rest comes without a scroll
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        // Records the item count on each onChanged call, so the order in which the new search
        // filled the list can be checked afterwards.
        list.getAdapter().registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getAdapter().getItemCount());
            }
        });
        // "Phonic" also matches all 11. The new first page is laid out while the list is still at
        // its end, so the test expects the count to reach 10 and then end at 11 with no further
        // scroll.
        key.setText("Phonic");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown.toString(), Screens.idleUntil(() -> shown.contains(10) && shown.get(shown.size() - 1) == 11, 5000));
    }

    @Test
    public void audioSearchBuyDownloadAndTheBoughtList() throws Exception {
        // Write permission is granted first because the download goes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.logIn("13800000001", "123456");
        AudioListUI audio = Screens.open(AudioListUI.class);
        assertTrue(Screens.shows(audio, "三只小猪"));
        EditText key = Screens.field(audio.getWindow().getDecorView(), "搜索音频");
        key.setText("小星");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.idleUntil(() -> !Screens.texts(audio.getWindow().getDecorView()).contains("三只小猪"), 5000));

        // the free one downloads into the app's video folder
        Screens.rowWith(audio.getWindow().getDecorView(), "小星星").findViewById(R.id.tv_audio_state).performClick();
        // The row is looked up again on each poll rather than kept, because the adapter can rebind
        // rows while the download runs.
        assertTrue(Screens.idleUntil(() -> Screens.texts(Screens.rowWith(audio.getWindow().getDecorView(), "小星星")).contains("已下载"), 10000));

        // buying the priced one: no payment happens, the order stays unpaid
        AudioListUI all = Screens.open(AudioListUI.class);
        assertTrue(Screens.shows(all, "三只小猪"));
        View pig = Screens.rowWith(all.getWindow().getDecorView(), "三只小猪");
        pig.findViewById(R.id.tv_audio_state).performClick();
        Screens.tapTextInPopup("支付宝支付");
        Screens.tapTextInPopup("确认支付");
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The Alipay attempt left one order for user 1001, and its goodsType 3 is the value the
        // audio purchase is expected to send.
        assertEquals(3, TestState.orders(stub.server, "1001").get(0).getIntValue("goodsType"));

        // a WeChat answer arrives through the pay-result screen the SDK opens
        pig.findViewById(R.id.tv_audio_state).performClick();
        Screens.tapTextInPopup("微信支付");
        Screens.tapTextInPopup("确认支付");
        // Waits for the second order to be stored, then idles a fixed 500 ms so the UI work after
        // it finishes before the next tap.
        Screens.idleUntil(() -> TestState.orders(stub.server, "1001").size() == 2, 5000);
        Screens.idleUntil(() -> false, 500);
        // a second try before WeChat answered the first
        pig.findViewById(R.id.tv_audio_state).performClick();
        Screens.tapTextInPopup("微信支付");
        Screens.tapTextInPopup("确认支付");
        // A third order shows that a second attempt made before any WeChat answer creates a new
        // order instead of reusing the pending one.
        Screens.idleUntil(() -> TestState.orders(stub.server, "1001").size() == 3, 5000);
        Screens.idleUntil(() -> false, 500);
        // The pay-result screen is opened directly and given a response with errCode -2, for which
        // the test expects the cancel toast.
        WXPayEntryActivity wx = Screens.open(WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        wx.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        // only a test can pay; then it is in the bought list, and once downloaded plays by its id
        TestState.markAllPaid(stub.server, "1001");
        all.findViewById(R.id.rl_paid_audio).performClick();
        assertTrue(Screens.shows(all, "三只小猪"));
        View bought = Screens.rowWith(all.findViewById(R.id.rl_content), "三只小猪");
        // The first tap on the bought row starts its download. After a 2 s idle, a tap on the row
        // looked up again opens the player, whose "JSON" extra must carry the audio id "2".
        bought.findViewById(R.id.tv_audio_state).performClick();
        Screens.idleUntil(() -> false, 2000);
        Screens.rowWith(all.findViewById(R.id.rl_content), "三只小猪").findViewById(R.id.tv_audio_state).performClick();
        Intent play = Screens.next(all);
        assertEquals(AudioPlayUI.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("JSON"));
    }

    @Test
    public void aLevelTestQuestionByQuestionThenItsAnswers() throws Exception {
        Activity classify = classifyTab("13800000001");
        Screens.tapText(classify.getWindow().getDecorView(), "听力真题");
        TestQuestionsUI tests = Screens.follow(classify, TestQuestionsUI.class);
        assertTrue(Screens.shows(tests, "一级 单词测试"));
        Screens.tapText(tests.getWindow().getDecorView(), "综合考试");
        assertTrue(Screens.shows(tests, "一级 综合测试"));
        Screens.tapText(tests.getWindow().getDecorView(), "考试");
        assertTrue(Screens.shows(tests, "一级 单词测试"));
        Screens.tapText(tests.getWindow().getDecorView(), "一级 单词测试");
        TestQuestionDetailUI test = Screens.follow(tests, TestQuestionDetailUI.class);
        WebView page = test.findViewById(R.id.wv_detail);
        // String.valueOf turns a missing load into "null", so the poll does not throw before the
        // first question's page is loaded. The first question holds "red" and the next one "cat".
        assertTrue(Screens.idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadData() == null ? null : shadowOf(page).getLastLoadData().data).contains("red"), 5000));
        test.findViewById(R.id.tv_next_question).performClick();
        assertTrue(String.valueOf(shadowOf(page).getLastLoadData() == null ? null : shadowOf(page).getLastLoadData().data).contains("cat"));
        // Finishing the test opens TestEndUI, whose answer page is loaded with a base URL and must
        // list "1. A".
        test.findViewById(R.id.tv_right).performClick();
        TestEndUI end = Screens.follow(test, TestEndUI.class);
        WebView answers = end.findViewById(R.id.wv_answer);
        assertTrue(Screens.idleUntil(() -> String.valueOf(shadowOf(answers).getLastLoadDataWithBaseURL() == null ? null : shadowOf(answers).getLastLoadDataWithBaseURL().data).contains("1. A"), 5000));
    }

    @Test
    public void anUnpaidAudioPlaysOnlyItsAudition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers a 60000 ms duration for the audio URL so the shadow MediaPlayer can prepare
        // it, which the screen shows as 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8089/media/audio2.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Screens.logIn("13800000001", "123456");
        AudioPlayUI play = Screens.open(AudioPlayUI.class, new Intent().putExtra("JSON", "2"));
        assertTrue(Screens.shows(play, "01:00"));
        Screens.tapImage(play.getWindow().getDecorView(), R.id.ib_play_pause);
        Screens.idleUntil(() -> false, 200);

        // the clock passing the 20 s audition (here by moving the position) stops playback and offers to buy
        SeekBar bar = play.findViewById(R.id.sb_audio_seekbar);
        // Moving the position to 25000 ms passes the 20 s audition. The test expects the buy
        // prompt to appear and the seek bar to return to 0.
        bar.setProgress(25000);
        View prompt = Screens.popup();
        assertTrue(Screens.texts(prompt).contains("试听结束,是否购买？"));
        assertEquals(0, bar.getProgress());
    }
}

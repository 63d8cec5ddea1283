/*
 * Drives the Mine tab's services against the test server held by the rule field. Each test seeds
 * or reads server tables through TestState, opens the Mine tab for an account given by phone
 * number, taps a row and follows the screen it starts. fromMine and startedFromPopup share that
 * path, and the second adds a tap inside a pop-up. page reads the HTML a UserHelpUI loads. Checks
 * are made on shown text, toasts, started intents and server rows. Steps run in the order a user
 * would act, because later ones depend on rows that earlier ones wrote.
 */
package com.elsanix.renaiedu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;
import com.elsanix.renaiedu.ui.login.LoginUI;
import com.elsanix.renaiedu.ui.messagedetail.MessageDetailUI;
import com.elsanix.renaiedu.ui.mine.favourite.FavouriteUI;
import com.elsanix.renaiedu.ui.mine.mybook.MyBookUI;
import com.elsanix.renaiedu.ui.mine.setting.SettingUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.ui.olmessage.OlMessageUI;
import com.elsanix.renaiedu.ui.reading.UnitUI;
import com.elsanix.renaiedu.ui.studyreport.StudyReportUI;
import com.elsanix.renaiedu.ui.sysmessage.SysMessageUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** From the Mine tab: favourites, books, the study report, messages, feedback, help pages, sharing and settings. */
@RunWith(RobolectricTestRunner.class)
public class MineServicesJobsTest {
    /**
     * JUnit applies this rule around every test, so each test reaches the server only through
     * stub.server.
     */
    @Rule
    public final ServerRule stub = new ServerRule();

    /** taps a row of the Mine tab and returns the screen it opened */
    private static <T extends Activity> T fromMine(String phone, int row, Class<T> screen) throws Exception {
        // The Mine tab comes up for the account behind phone, so what the row shows depends on
        // that account's server rows.
        Activity mine = Screens.tab(phone, R.id.rb_mine);
        mine.findViewById(row).performClick();
        // The screen the row's click started is handed back as the requested type, ready for
        // further taps.
        return Screens.follow(mine, screen);
    }

    /** what a Mine tab row starts through the button of the pop-up it shows */
    /** What the Mine tab starts after its row opens a pop-up and the tap there. */
    private static Intent startedFromPopup(String phone, int row, java.util.function.Consumer<View> tap) throws Exception {
        Activity mine = Screens.tab(phone, R.id.rb_mine);
        mine.findViewById(row).performClick();
        // The condition is constant false, so this call only lets the pop-up's queued work run for
        // up to 100 before the tap, and its result is ignored.
        Screens.idleUntil(() -> false, 100);
        // The caller gets the pop-up's content and picks the control to press, by image id or by
        // text.
        tap.accept(Screens.popup());
        // An intent is returned rather than a screen, because the targets here, a share chooser
        // and the dialer, are outside the app.
        return Screens.next(mine);
    }

    private static String page(UserHelpUI help) throws InterruptedException {
        WebView web = help.findViewById(R.id.web_view);
        // Fails unless loadDataWithBaseURL is called within 5000. The HTML data is returned, not a
        // URL, so callers match a page by its heading text.
        assertTrue(Screens.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void favouriteClassroomsOpenAndOneIsBought() throws Exception {
        // A saved classroom with classroomId 1 for student 1001 makes the favourites list show
        // "字母歌".
        JSONObject kept = new JSONObject();
        kept.put("classroomId", 1);
        kept.put("studentId", "1001");
        TestState.add(stub.server, "collections", kept);
        FavouriteUI favourites = fromMine("13800000001", R.id.ll_favourite, FavouriteUI.class);
        assertTrue(Screens.shows(favourites, "字母歌"));
        View row = Screens.rowWith(favourites.getWindow().getDecorView(), "字母歌");
        row.findViewById(R.id.pay_button).performClick();
        // Pays through the radio_purchase_zfb option. The payment ends in the "支付失败" toast, which
        // is awaited for up to 10000.
        Screens.tapInPopup(R.id.radio_purchase_zfb);
        Screens.tapInPopup(R.id.purchase_submit);
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The failed payment still leaves an order row, and goodsType 2 marks it as a classroom
        // purchase.
        assertEquals(2, TestState.orders(stub.server, "1001").get(0).getIntValue("goodsType"));

        // Tapping the title, not the pay button, opens the classroom itself.
        Screens.tapText(favourites.getWindow().getDecorView(), "字母歌");
        Intent open = Screens.next(favourites);
        assertEquals(ClassRoomUI.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void myBooksOpenTheirUnits() throws Exception {
        // An order of goodsType 1, goodsId 2 and status 2 makes book 2 count as bought. The list
        // then shows "森林里的朋友" but not "小熊的一天", so only bought books appear.
        JSONObject bought = new JSONObject();
        bought.put("orderId", 601L);
        bought.put("userId", "1001");
        bought.put("goodsType", 1);
        bought.put("goodsId", 2);
        bought.put("status", 2);
        TestState.add(stub.server, "orders", bought);
        MyBookUI books = fromMine("13800000001", R.id.rl_book, MyBookUI.class);
        assertTrue(Screens.shows(books, "森林里的朋友"));
        assertFalse(Screens.texts(books.getWindow().getDecorView()).contains("小熊的一天"));
        Screens.tapText(books.getWindow().getDecorView(), "森林里的朋友");
        assertEquals(UnitUI.class.getName(), Screens.next(books).getComponent().getClassName());
    }

    @Test
    public void theStudyReportSharesTheTimeByType() throws Exception {
        StudyReportUI report = fromMine("13800000001", R.id.ll_study_record, StudyReportUI.class);
        // The row at 66.67% is "背单词" with 2.0 hours, which implies 3 hours in all (2.0 / 3 =
        // 0.6667). The remaining type makes up 33.33%.
        assertTrue(Screens.shows(report, "66.67%"));
        assertTrue(Screens.texts(Screens.rowWith(report.getWindow().getDecorView(), "66.67%")).containsAll(java.util.Arrays.asList("背单词", "2.0小时")));
        assertTrue(Screens.shows(report, "33.33%"));
        // Both percentages must also be slice labels of the pie chart, not only list text.
        lecho.lib.hellocharts.model.PieChartData pie = ((lecho.lib.hellocharts.view.PieChartView) report.findViewById(R.id.pie_view)).getPieChartData();
        // the chart takes its text sizes in sp: large enough to read
        assertTrue(pie.getValueLabelTextSize() >= 12 && pie.getCenterText1FontSize() >= 12);
        java.util.List<String> slices = new java.util.ArrayList<>();
        for (lecho.lib.hellocharts.model.SliceValue slice : pie.getValues()) {
            slices.add(String.valueOf(slice.getLabelAsChars()));
        }
        assertTrue(slices.containsAll(java.util.Arrays.asList("66.67%", "33.33%")));
    }

    @Test
    public void aMessageOpensMarkedReadAndIsDeleted() throws Exception {
        SysMessageUI messages = fromMine("13800000001", R.id.im_message, SysMessageUI.class);
        assertTrue(Screens.shows(messages, "欢迎"));
        View row = Screens.rowWith(messages.getWindow().getDecorView(), "欢迎");
        // The unread dot is shown before the message is opened.
        assertTrue(row.findViewById(R.id.iv_remind_poin).isShown());
        row.findViewById(R.id.layout_top_parent).performClick();
        MessageDetailUI detail = Screens.follow(messages, MessageDetailUI.class);
        assertTrue(Screens.shows(detail, "欢迎使用!"));
        // Opening the message sets status 1 on message id 1 at the server, and the list row loses
        // its dot without a reload.
        assertEquals(1, TestState.rows(stub.server, "messages", "id", 1).get(0).getIntValue("status"));
        assertFalse(Screens.rowWith(messages.getWindow().getDecorView(), "欢迎").findViewById(R.id.iv_remind_poin).isShown());

        // swipe_focus deletes the message. The test waits for both the server row and the list row
        // to go, since both happen after the click returns.
        Screens.rowWith(messages.getWindow().getDecorView(), "欢迎").findViewById(R.id.swipe_focus).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "messages", "userId", "1001").isEmpty(), 5000));
        assertTrue(Screens.idleUntil(() -> Screens.rowWith(messages.getWindow().getDecorView(), "欢迎") == null, 5000));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAGivenOne() throws Exception {
        OlMessageUI feedback = fromMine("13800000001", R.id.rl_notice, OlMessageUI.class);
        // A submit with nothing typed is refused by a toast, and nothing is stored.
        feedback.findViewById(R.id.tv_advice_submit).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        // The input is found by its hint text.
        Screens.field(feedback.getWindow().getDecorView(), "请写下您的意见或建议").setText("希望多一些绘本");
        feedback.findViewById(R.id.tv_advice_submit).performClick();
        assertTrue(Screens.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("希望多一些绘本", TestState.rows(stub.server, "advices", "userId", "1001").get(0).getString("content"));
        // After a successful send, the screen finishes by itself.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void eachHelpEntryShowsItsOwnPage() throws Exception {
        UserHelpUI help = fromMine("13800000001", R.id.rl_help, UserHelpUI.class);
        assertTrue(page(help).contains("使用帮助"));
        // SettingUI's rl_deal and rl_introduce each start a new UserHelpUI, so each is followed
        // separately and must show its own heading.
        SettingUI settings = Screens.open(SettingUI.class);
        settings.findViewById(R.id.rl_deal).performClick();
        assertTrue(page(Screens.follow(settings, UserHelpUI.class)).contains("用户协议"));
        settings.findViewById(R.id.rl_introduce).performClick();
        assertTrue(page(Screens.follow(settings, UserHelpUI.class)).contains("软件介绍"));
        com.elsanix.renaiedu.ui.mine.shop.ShopUI shop = Screens.open(com.elsanix.renaiedu.ui.mine.shop.ShopUI.class);
        shop.findViewById(R.id.iv_right).performClick();
        View menu = Screens.popup();
        // The shop's menu fills in after the click, so the entry is awaited before it is tapped.
        assertTrue(Screens.idleUntil(() -> Screens.texts(menu).contains("积分规则"), 5000));
        Screens.tapText(menu, "积分规则");
        assertTrue(page(Screens.follow(shop, UserHelpUI.class)).contains("积分规则"));
        // The second account's rl_mine_classroom row also opens a help page, this one about
        // uploading.
        UserHelpUI upload = fromMine("13900000002", R.id.rl_mine_classroom, UserHelpUI.class);
        assertTrue(page(upload).contains("微课上传"));
    }

    @Test
    public void sharingHandsTheAppLinkToTheShareSheet() throws Exception {
        // Tapping iv_wechat in the share pop-up starts a chooser.
        Intent chooser = startedFromPopup("13800000001", R.id.rl_share, pop -> Screens.tapImage(pop, R.id.iv_wechat));
        // The chooser carries the real send intent in EXTRA_INTENT, so the text is checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("一起来学习吧"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8089/share.html"));
        assertTrue(Screens.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        SettingUI current = fromMine("13800000001", R.id.rl_setting, SettingUI.class);
        // The pause lets SettingUI finish its version check before the tap. With the seeded
        // version, the reply is "已经是最新版本".
        Screens.idleUntil(() -> false, 300);
        current.findViewById(R.id.rl_version).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // Raising versionId and versionNum makes a freshly opened SettingUI find a newer version,
        // which it marks by showing iv_position.
        JSONObject version = TestState.object(stub.server, "version");
        version.put("versionId", 2);
        version.put("versionNum", "1.1");
        // The storage permission is granted before the download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingUI settings = Screens.open(SettingUI.class);
        assertTrue(Screens.idleUntil(() -> settings.findViewById(R.id.iv_position).getVisibility() == View.VISIBLE, 5000));
        settings.findViewById(R.id.rl_version).performClick();
        Screens.tapInPopup(R.id.entry);
        // The progress pop-up is caught right after entry confirms the update. It must show during
        // the download and be hidden once the install intent is started.
        android.widget.PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(progress.isShowing());
        Intent install = Screens.next(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent carries the APK MIME type, so it goes to the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(progress.isShowing());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SettingUI settings = fromMine("13800000001", R.id.rl_setting, SettingUI.class);
        // The file sits in a subfolder, and its 2048 zero bytes make the cache non-empty, so
        // clearing must also reach nested content.
        File cached = new File(settings.getCacheDir(), "pages/old.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        settings.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void loggingOutLeadsBackToTheLogin() throws Exception {
        SettingUI settings = fromMine("13800000001", R.id.rl_setting, SettingUI.class);
        settings.findViewById(R.id.tv_close_login).performClick();
        // Logging out needs a confirmation in a pop-up.
        Screens.tapTextInPopup("确定");
        Intent login = Screens.next(settings);
        assertEquals(LoginUI.class.getName(), login.getComponent().getClassName());
        // The "sign" shared value is emptied on logout.
        assertEquals("", com.lidroid.mutils.MUtils.getMUtils().getShared("sign"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aTeacherDialsTheHotline() throws Exception {
        // The second account sees img_dial. Its pop-up's "确定" starts the dialer.
        Intent dial = startedFromPopup("13900000002", R.id.img_dial, pop -> Screens.tapText(pop, "确定"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the dial string resource, prefixed with "tel:".
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.dial), dial.getDataString());
    }
}

/*
 * Walks a student through the words feature against the stub server: picking a book and a unit,
 * paging through words and their audio, taking an English-to-Chinese challenge, and checking what
 * the server stored and what a teacher is told. Each test starts from login or the student home
 * and follows each started activity in turn. The tests run in name order, and the prefixes a_, b_
 * and c_ keep browsing first. The last test cuts the screens off from the server, first by holding
 * the store's lock and then by stopping it, and checks that leaving or failing leaves the screens
 * working.
 */
package com.elsanix.renaiedu.ui.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recitewords.StageAdapter;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.recitewords.stage.SgOverUI;
import com.elsanix.renaiedu.views.MyViewPager;
import com.elsanix.stubserver.TestState;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Words: choosing a book and unit, browsing its words, the challenge and its ranking. The word screens keep their
 * browse fragment in a static field for the life of the process, so browsing runs first (names in order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WordsJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Maps each English word of the unit to the answer label tapped in the challenge; a word
     * missing from it would make MEANING.get return null.
     */
    private static final Map<String, String> MEANING = new HashMap<>();

    static {
        // Flat English and meaning pairs; the loop steps by 2 so that index i is the word and i +
        // 1 its meaning.
        String[] pairs = {"red", "红色", "blue", "蓝色", "green", "绿色", "yellow", "黄色", "white", "白色"};
        for (int i = 0; i < pairs.length; i += 2) {
            MEANING.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Goes from the student home to the book list, then the unit list, then the word screen,
     * asserting each list shows the wanted entry before tapping it and following the activity that
     * tap starts.
     */
    private static ReciteWordsUI openColoursUnit() throws Exception {
        Activity home = Screens.homeOfStudent();
        Screens.tapText(home.getWindow().getDecorView(), "单词背诵");
        WordsCourseUI books = Screens.follow(home, WordsCourseUI.class);
        assertTrue(Screens.shows(books, "三年级英语单词(上)"));
        Screens.tapText(books.getWindow().getDecorView(), "三年级英语单词(上)");
        WordsUnitUI units = Screens.follow(books, WordsUnitUI.class);
        assertTrue(Screens.shows(units, "Unit 1 Colours"));
        Screens.tapText(units.getWindow().getDecorView(), "Unit 1 Colours");
        return Screens.follow(units, ReciteWordsUI.class);
    }

    @Test
    public void a_browsesTheUnitsWordsPageByPage() throws Exception {
        ReciteWordsUI words = openColoursUnit();
        assertTrue(Screens.shows(words, "red"));
        assertTrue(Screens.texts(words.getWindow().getDecorView()).contains("The apple is red."));
        Screens.tapImage(words.getWindow().getDecorView(), R.id.word_audio);
        // Four taps on next move from the first word to the fifth, so red, blue, green, yellow and
        // then white if the unit keeps the MEANING order.
        for (int i = 0; i < 4; i++) {
            Screens.tapImage(words.getWindow().getDecorView(), R.id.next_question);
        }
        assertTrue(Screens.shows(words, "white"));
        // "white" has no recording: the speech engine reads it
        Screens.tapImage(words.getWindow().getDecorView(), R.id.word_audio);
        // Idles 100 ms so the spoken fallback for the word without a recording can run before the
        // screens close.
        Screens.idleUntil(() -> false, 100);
        // a closed unit no longer answers a word's sound
        Screens.closeAll();
        // After every screen closes, nothing may still be registered on the default EventBus for
        // XfEvent.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(com.elsanix.renaiedu.event.XfEvent.class));
    }

    @Test
    public void b_aPerfectChallengeIsRankedAndATeacherIsRefused() throws Exception {
        ReciteWordsUI words = openColoursUnit();
        // turned while browsing, then in the challenge (which opens again on browsing)
        words = Screens.turn(words);
        // Opens the challenge chooser, and the 500 ms idle lets it appear before the screen is
        // turned again.
        words.findViewById(R.id.pass_select).performClick();
        Screens.idleUntil(() -> false, 500);
        words = Screens.turn(words);
        words.findViewById(R.id.pass_select).performClick();
        Screens.idleUntil(() -> false, 500);
        Screens.tapText(words.getWindow().getDecorView(), "英译汉");
        Screens.idleUntil(() -> false, 1000);
        words.findViewById(R.id.start).performClick();
        Screens.tapInPopup(R.id.pop_time_start);
        MyViewPager pager = words.findViewById(R.id.stage_en_to_ch_viewpage);
        // The unit has five words, so the challenge pager has five pages and the loop below
        // answers each one.
        int total = pager.getAdapter().getCount();
        assertEquals(5, total);
        for (int q = 0; q < total; q++) {
            // The answer is read from the adapter's current primary page, because neighbouring
            // pages may also be in the tree with their own word text.
            View page = ((StageAdapter) pager.getAdapter()).getCurrentPrimaryItem().getView();
            String english = ((TextView) page.findViewById(R.id.word_english)).getText().toString();
            Screens.tapText(page, MEANING.get(english));
            Screens.tapImage(words.getWindow().getDecorView(), R.id.next_question);
            Screens.idleUntil(() -> false, 100);
        }
        // the last answer, asked about again, is still counted once
        Screens.tapInPopup(R.id.cancel);
        // Pressing next once more on the last page brings the submit popup back after it was
        // cancelled.
        Screens.tapImage(words.getWindow().getDecorView(), R.id.next_question);
        Screens.tapInPopup(R.id.submit);
        Intent over = Screens.next(words);
        assertEquals(SgOverUI.class.getName(), over.getComponent().getClassName());
        // One type 2 rank row for student 1001 is expected within 5000 ms, so the answer given
        // twice must not add a second row.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "ranks", "studentId", "1001", "type", 2).size() == 1, 5000));

        // Logging in as a teacher and opening the same unit directly checks the refusal toast,
        // which is compared word for word.
        Screens.logIn("13900000002", "123456");
        ReciteWordsUI teacher = Screens.open(ReciteWordsUI.class, new Intent().putExtra("unitId", 31));
        teacher.findViewById(R.id.pass_select).performClick();
        assertEquals("教师无法闯关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c_aUnitLeftBeforeItsWordsComeOrWhoseChallengeCannotLoadStaysWhole() throws Exception {
        Screens.logIn("13800000001", "123456");
        // Holding the store's monitor keeps any server code that locks it from answering, so the
        // screen opens, starts the challenge request and closes before a reply can come.
        synchronized (stub.server.store) {
            ReciteWordsUI early = Screens.open(ReciteWordsUI.class, new Intent().putExtra("unitId", 31));
            early.findViewById(R.id.pass_select).performClick();
            Screens.closeAll();
        }
        // After the lock is released, 500 ms of idling lets late replies reach the screens that
        // have already closed.
        Screens.idleUntil(() -> false, 500);

        // with no server the challenge says so, and it does not start
        stub.server.stop();
        ReciteWordsUI offline = Screens.open(ReciteWordsUI.class, new Intent().putExtra("unitId", 31));
        // the words tell first that they could not load (a browse screen kept from an earlier test asks nothing)
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        // Clears the load-failure toast so the next wait sees only the toast from the challenge
        // request.
        ShadowToast.reset();
        offline.findViewById(R.id.pass_select).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        offline.findViewById(R.id.start).performClick();
        // With the challenge not loaded, pressing start must open no popup window.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}

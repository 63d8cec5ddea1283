/*
 * Drives the word ranking screen and the reading list against the rule's stub server: each test
 * logs in as a student, opens a screen with unit extras, then reads back either the texts in the
 * window's view tree or the rows the server stored. The second and third tests add users or rank
 * rows to the server's state before logging in, so the screen's first fetch already sees them. The
 * ranking checks rest only on which texts are present and in what order, while the report check
 * waits for the server to hold a second study-time row for the student.
 */
package com.elsanix.renaiedu.ui.recitewords;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.reading.ReadingListUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The word ranking, fastest first with the rows after the podium numbered from 4; a student's study time reported. */
@RunWith(RobolectricTestRunner.class)
public class RankingAndReportTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own rule object, and
     * tests reach the server state through stub.server.
     */
    @Rule
    public final ServerRule stub = new ServerRule();

    @Test
    public void rankingShowsThePodiumThenRowsFromFour() throws Exception {
        Screens.logIn("13800000001", "123456");
        RankingListUI ranking = Screens.open(RankingListUI.class, new Intent().putExtra("unitId", 31)
                .putExtra("unitName", "Unit 1 Colours").putExtra("bookName", "三年级英语单词(上)"));
        // Waiting for a known name is the sign that the ranking has loaded before the view tree's
        // texts are read.
        assertTrue(Screens.shows(ranking, "李小明"));
        List<String> texts = Screens.texts(ranking.getWindow().getDecorView());
        // Fastest first: in the tree's text order, the faster entry must come before the slower
        // one.
        assertTrue(texts.indexOf("王小红") < texts.indexOf("张小华"));
        // Rows after the podium carry numbers counted from 4, so a "4" label exists and a
        // zero-based "0" label must not.
        assertTrue(texts.contains("4"));
        assertTrue(!texts.contains("0"));
    }

    @Test
    public void eachModeHasItsRankingAndRanksPastTheFirstPageCome() throws Exception {
        TestState.add(stub.server, "users", JSONObject.parseObject("{\"id\":\"1005\",\"name\":\"刘小强\"}"));
        TestState.add(stub.server, "users", JSONObject.parseObject("{\"id\":\"1006\",\"name\":\"赵小刚\"}"));
        // Worked through: for type 2, i from 0 to 5 takes runners[0..5], giving passTime 40 to 45,
        // so 1005 is the sixth and slowest; for type 3, runners[1..6] makes 1006 the sixth at
        // passTime 45.
        String[] runners = {"1001", "1002", "1003", "1004", "2001", "1005", "1006"};
        for (int type = 2; type <= 3; type++) {
            for (int i = 0; i < 6; i++) {
                TestState.add(stub.server, "ranks", JSONObject.parseObject("{\"unitId\":31,\"type\":" + type + ",\"studentId\":\""
                        + runners[i + type - 2] + "\",\"passTime\":" + (40 + i) + ",\"schoolId\":1,\"provinceId\":110000}"));
            }
        }
        Screens.logIn("13800000001", "123456");
        RankingListUI ranking = Screens.open(RankingListUI.class, new Intent().putExtra("unitId", 31)
                .putExtra("unitName", "Unit 1 Colours").putExtra("bookName", "三年级英语单词(上)"));
        assertTrue(Screens.shows(ranking, "陈小东"));
        Screens.tapImage(ranking.getWindow().getDecorView(), R.id.iv_right);
        // The words challenge test shows this label leading to type 2 rank rows, and in type 2 the
        // added user 1005 is only the sixth row.
        Screens.tapTextInPopup("英译汉");
        // five come a page: the sixth only on the second, after which the list has ended
        assertTrue(Screens.shows(ranking, "刘小强"));
        // Runs two seconds of pending main-looper work from the first list before the mode is
        // switched again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // another mode's ranking is a new list that goes past its first page again
        Screens.tapImage(ranking.getWindow().getDecorView(), R.id.iv_right);
        Screens.tapTextInPopup("汉译英");
        // User 1006 exists only in the type 3 rows, and as the sixth there it shows only if the
        // new list fetches a second page as well.
        assertTrue(Screens.shows(ranking, "赵小刚"));
    }

    @Test
    public void theSchoolRankingLeavesOutOtherSchools() throws Exception {
        JSONObject elsewhere = new JSONObject();
        elsewhere.put("unitId", 31);
        elsewhere.put("type", 1);
        elsewhere.put("studentId", "2001");
        elsewhere.put("passTime", 50);
        elsewhere.put("schoolId", 2);
        elsewhere.put("provinceId", 110000);
        // A type 1 row for student 2001 at school 2 but the same province id that other rows use,
        // so a wider ranking can list it and the school ranking must not.
        TestState.add(stub.server, "ranks", elsewhere);
        Screens.logIn("13800000001", "123456");
        RankingListUI ranking = Screens.open(RankingListUI.class, new Intent().putExtra("unitId", 31)
                .putExtra("unitName", "Unit 1 Colours").putExtra("bookName", "三年级英语单词(上)"));
        assertTrue(Screens.shows(ranking, "王老师"));
        ranking.findViewById(R.id.school_radio).performClick();
        // The switch refetches asynchronously, so the test waits up to 5000 ms for that entry to
        // vanish instead of checking at once.
        assertTrue(Screens.idleUntil(() -> !Screens.texts(ranking.getWindow().getDecorView()).contains("王老师"), 5000));
        // An entry from the student's own school still shows, so the list was filtered and not
        // just emptied.
        assertTrue(Screens.shows(ranking, "王小红"));
    }

    @Test
    public void aStudentsReadingTimeIsReported() throws Exception {
        Screens.logIn("13800000001", "123456");
        ReadingListUI reading = Screens.open(ReadingListUI.class, new Intent().putExtra("unitId", 11));
        // Idles about 6.5 seconds on the reading screen so that the time reported on closing is at
        // least 6.
        Screens.idleUntil(() -> false, 6500);
        Screens.closeAll();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "reports", "studentId", "1001", "studyType", 3).size() == 2, 5000));
        // The second row is the one this visit added, since TestState.add appends to the
        // collection's list and the starting state already held one such row.
        JSONObject added = TestState.rows(stub.server, "reports", "studentId", "1001", "studyType", 3).get(1);
        assertTrue(added.getIntValue("studyTimes") >= 6);
    }
}

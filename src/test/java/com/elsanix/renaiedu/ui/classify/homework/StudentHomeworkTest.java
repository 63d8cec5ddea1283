/*
 * Drives a student's homework screens under Robolectric against the stub server that ServerRule
 * provides, checking both what the screens show and what the server stores. homework() brings
 * every test to a loaded homework list. answer() reads the student's stored answer row, or null
 * while there is none. The first test saves, reopens and submits, so the row's status moves from 1
 * to 2. The second opens the detail screen with FINISH false and then true, and then filters the
 * history by date.
 */
package com.elsanix.renaiedu.ui.classify.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkDetailUI;
import com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkUI;
import com.elsanix.renaiedu.ui.classify.homework.student.HomeworkHistoryUI;
import com.elsanix.renaiedu.ui.classify.homework.student.MakeWorkDetailUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A student's homework: the list, doing it (save, come back, submit), reviewing it, and the history by date. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Logs in through Screens.tab with the first student account on the classify tab, taps the
     * do-homework entry and follows the activity it starts. Asserting the unit-one title makes
     * each caller start from a list that has loaded, not an empty one.
     */
    private static HomeWorkUI homework() throws Exception {
        Activity classify = Screens.tab("13800000001", R.id.rb_classify);
        classify.findViewById(R.id.ll_do_the_homework).performClick();
        HomeWorkUI list = Screens.follow(classify, HomeWorkUI.class);
        assertTrue(Screens.shows(list, "第一单元练习"));
        return list;
    }

    private JSONObject answer() {
        // Filters the server's "answers" table by stuId "1001" and returns only the first match,
        // so the tests expect at most one answer row for this student.
        List<JSONObject> a = TestState.rows(stub.server, "answers", "stuId", "1001");
        return a.isEmpty() ? null : a.get(0);
    }

    @Test
    public void doesAHomeworkSavesComesBackAndSubmitsItScored() throws Exception {
        HomeWorkUI list = homework();
        Screens.tapText(list.getWindow().getDecorView(), "第一单元练习");
        MakeWorkDetailUI work = Screens.follow(list, MakeWorkDetailUI.class);
        assertTrue(Screens.shows(work, "red 的意思是?"));
        Screens.tapText(work.getWindow().getDecorView(), "红色");
        work.findViewById(R.id.tv_next_question).performClick();
        assertTrue(Screens.shows(work, "写出 cat 的中文。"));
        ((EditText) work.findViewById(R.id.et_answer_content)).setText("猫");
        work.findViewById(R.id.ll_right).performClick();
        // ll_right saves without submitting, so the row must appear with status 1. The null check
        // runs first, so getIntValue is never called on a missing row.
        assertTrue(Screens.idleUntil(() -> answer() != null && answer().getIntValue("status") == 1, 5000));

        // coming back shows the saved answer; submitting sends the phone's score for a choice homework
        MakeWorkDetailUI again = Screens.open(MakeWorkDetailUI.class, new android.content.Intent()
                .putExtra("WORK_ID", "1001").putExtra("TEACHER_ID", "1"));
        assertTrue(Screens.shows(again, "red 的意思是?"));
        // swiping to the last question offers the submit too
        android.view.View pager = again.findViewById(R.id.vp_question);
        // Moves from 80% to 20% of the pager's width, for example from x=800 to x=200 on a 1000 px
        // pager, which is a right-to-left swipe to the next question.
        Screens.swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.2f);
        assertTrue(again.findViewById(R.id.tv_submit).isShown());
        again.findViewById(R.id.tv_next_question).performClick();
        assertTrue(Screens.shows(again, "猫"));
        again.findViewById(R.id.tv_submit).performClick();
        // Status 2 marks the row as submitted. The score is compared as the string the app sent,
        // decimal part included.
        assertTrue(Screens.idleUntil(() -> answer().getIntValue("status") == 2, 5000));
        assertEquals("100.0", answer().getString("score"));
    }

    @Test
    public void reviewsAHomeworkAndFiltersTheHistoryByDate() throws Exception {
        HomeWorkUI list = homework();
        // a homework still open keeps its correct answers hidden
        HomeWorkDetailUI open = Screens.open(HomeWorkDetailUI.class, new android.content.Intent()
                .putExtra("STUID", "1001").putExtra("TEACHERID", "1").putExtra("FINISH", false));
        assertTrue(Screens.shows(open, "red 的意思是?"));
        // texts(...).contains matches whole strings, so this checks for the exact label with its
        // colon and trailing space.
        assertFalse(Screens.texts(open.getWindow().getDecorView()).contains("正确答案: "));
        HomeWorkDetailUI review = Screens.open(HomeWorkDetailUI.class, new android.content.Intent()
                .putExtra("STUID", "1001").putExtra("TEACHERID", "1").putExtra("FINISH", true));
        assertTrue(Screens.shows(review, "red 的意思是?"));
        assertTrue(Screens.texts(review.getWindow().getDecorView()).contains("红色"));
        assertTrue(Screens.texts(review.getWindow().getDecorView()).contains("正确答案: "));

        android.widget.TextView historyWord = list.findViewById(R.id.tv_right);
        // getTextSize is in pixels, so it is compared with 12 scaled by density; at density 2.0
        // the text must be at least 24 px.
        assertTrue(historyWord.getTextSize() >= 12 * list.getResources().getDisplayMetrics().density);
        Screens.tapText(list.getWindow().getDecorView(), "历史作业");
        HomeworkHistoryUI history = Screens.follow(list, HomeworkHistoryUI.class);
        assertTrue(Screens.shows(history, "复习练习"));
        // the picker starts on today: only today's homework stays
        history.findViewById(R.id.tv_right).performClick();
        // Confirms the picker without moving it, so the filter uses the date it starts on.
        Screens.tapInPopup(R.id.tv_ok);
        // The wait ends once the older work has left the list. Only then does the check that
        // today's work remains mean anything.
        assertTrue(Screens.idleUntil(() -> !Screens.texts(history.getWindow().getDecorView()).contains("复习练习"), 5000));
        assertTrue(Screens.texts(history.getWindow().getDecorView()).contains("第一单元练习"));
    }
}

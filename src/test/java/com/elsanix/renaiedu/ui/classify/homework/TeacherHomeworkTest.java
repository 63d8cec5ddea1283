/*
 * Drives the teacher's homework screens under Robolectric, with ServerRule's stub server as the
 * store that every assertion reads back. management() logs in as a teacher and reaches the
 * student-work hub. From there each test opens seeing work, allocating points, assigning work or
 * writing its own question. Activities started for a result are opened by the test itself, and
 * their results are handed back with receiveResult. submitted() and the class edits change server
 * rows before a screen loads, so they must run before management().
 */
package com.elsanix.renaiedu.ui.classify.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.classify.homework.teacher.AllocateNumberUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.HistoryWorkUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.SeeWorkUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.StatisticalDataUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.StuWorkDetailsUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.StudentWorkUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher's homework: who has done today's work, marking one, its statistics, reward points, the history. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Logs in with the teacher account on the classify tab and follows the homework entry to
     * StudentWorkUI. The always-false condition makes idleUntil a pause of up to 500 ms, which
     * gives the hub's first load time to run.
     */
    private static StudentWorkUI management() throws Exception {
        Activity classify = Screens.tab("13900000002", R.id.rb_classify);
        classify.findViewById(R.id.ll_do_the_homework).performClick();
        StudentWorkUI work = Screens.follow(classify, StudentWorkUI.class);
        Screens.idleUntil(() -> false, 500);
        return work;
    }

    /**
     * Inserts answer 500 for student 1001 on teacher work 1, already submitted (status 2) with a
     * score of "50". result maps question numbers to answers. The marking screen then has a
     * submitted answer to grade.
     */
    private void submitted() {
        JSONObject a = JSON.parseObject("{\"answerId\":500,\"stuId\":\"1001\",\"teacherWorkId\":1,"
                + "\"result\":{\"1\":\"1\",\"2\":\"猫\"},\"status\":2,\"score\":\"50\",\"time\":\"2026-12-17 08:00:00\"}");
        TestState.add(stub.server, "answers", a);
    }

    @Test
    public void seesWhoDidTodaysWorkAndMarksOne() throws Exception {
        // Must come before management(), so the see-work screen loads a list that already holds
        // this answer.
        submitted();
        StudentWorkUI work = management();
        work.findViewById(R.id.see_work).performClick();
        SeeWorkUI see = Screens.follow(work, SeeWorkUI.class);
        assertTrue(Screens.shows(see, "李小明"));
        assertTrue(Screens.texts(see.getWindow().getDecorView()).contains("第一单元练习"));

        Screens.tapText(see.getWindow().getDecorView(), "李小明");
        StuWorkDetailsUI marking = Screens.follow(see, StuWorkDetailsUI.class);
        assertTrue(Screens.shows(marking, "red 的意思是?"));
        // Tapping the score text opens a popup. Its allocate_number field takes the mark, and the
        // row is then read back by answerId.
        Screens.tapText(marking.getWindow().getDecorView(), "评分");
        android.view.View pop = Screens.popup();
        ((EditText) pop.findViewById(R.id.allocate_number)).setText("95");
        Screens.tapText(pop, "完成");
        // The score is stored as the string "95", and status 3 is expected once the answer is
        // marked, up from the 2 that submitted() stored.
        assertTrue(Screens.idleUntil(() -> "95".equals(TestState.rows(stub.server, "answers", "answerId", 500).get(0).getString("score")), 5000));
        assertEquals(3, TestState.rows(stub.server, "answers", "answerId", 500).get(0).getIntValue("status"));

        // The statistics entry is clicked on the see-work screen that is still held, not on the
        // marking screen.
        see.findViewById(R.id.allocate_tjsk).performClick();
        StatisticalDataUI stats = Screens.follow(see, StatisticalDataUI.class);
        assertTrue(Screens.shows(stats, "100%"));

        // the class named in the title bar is switched there
        Screens.tapText(see.getWindow().getDecorView(), "三年级一班");
        // the names not chosen read clearly on the white panel, on rows tall enough to tap
        assertTrue(Screens.idleUntil(() -> Screens.rowWith(Screens.popup(), "三年级二班") != null, 5000));
        // rowWith picks the popup row that holds the other class's name, and the text view inside
        // it is checked.
        android.widget.TextView other = Screens.rowWith(Screens.popup(), "三年级二班").findViewById(R.id.tv_pop_list_item);
        // calculateContrast returns a ratio from 1 to 21. The 4.5 floor is the WCAG AA level for
        // normal text against the white panel.
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(other.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
        // 44 dp turned into pixels, so at density 3.0 the row must be at least 132 px tall.
        assertTrue(other.getHeight() >= 44 * see.getResources().getDisplayMetrics().density);
        Screens.tapTextInPopup("三年级二班");
        // After the switch to the second class, the student's row must leave the list. That shows
        // the list reloaded for the chosen class.
        assertTrue(Screens.idleUntil(() -> !Screens.texts(see.getWindow().getDecorView()).contains("李小明"), 5000));
    }

    @Test
    public void rewardsPointsToAStudent() throws Exception {
        StudentWorkUI work = management();
        work.findViewById(R.id.see_work).performClick();
        SeeWorkUI see = Screens.follow(work, SeeWorkUI.class);
        assertTrue(Screens.shows(see, "李小明"));
        Screens.tapText(see.getWindow().getDecorView(), "分配积分");
        AllocateNumberUI points = Screens.follow(see, AllocateNumberUI.class);
        assertTrue(Screens.shows(points, "李小明"));
        // The allocate button is tapped inside the student's own row, so a list with more students
        // still targets the right one.
        Screens.tapText(Screens.rowWith(points.getWindow().getDecorView(), "李小明"), "分配");
        android.view.View pop = Screens.popup();
        ((EditText) pop.findViewById(R.id.allocate_number)).setText("10");
        // The popup's submit enters the amount, and submint_allcate sends it. The server is
        // checked only after both clicks.
        pop.findViewById(R.id.submit).performClick();
        points.findViewById(R.id.submint_allcate).performClick();
        // 130 and 90 are the totals expected after the 10 points: the user row's score and
        // allocation 1's surplusScore, so the grant both adds to the student and draws from the
        // allocation.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "users", "id", "1001").get(0).getIntValue("score") == 130, 5000));
        assertEquals(90, TestState.rows(stub.server, "allocations", "allocationId", 1).get(0).getIntValue("surplusScore"));
    }

    @Test
    public void historyOpensTheTappedWorkAndATeacherWithoutClassesIsTold() throws Exception {
        StudentWorkUI work = management();
        work.findViewById(R.id.assign_work).performClick();
        // ll_right on the assign screen leads to the teacher's history of assigned works.
        Activity assign = Screens.follow(work, com.elsanix.renaiedu.ui.classify.homework.teacher.AssignWorkUI.class);
        assign.findViewById(R.id.ll_right).performClick();
        HistoryWorkUI history = Screens.follow(assign, HistoryWorkUI.class);
        assertTrue(Screens.shows(history, "复习练习"));
        // a quick switch to another class shows only that class's works
        Screens.tapText(history.getWindow().getDecorView(), "三年级一班");
        Screens.tapTextInPopup("三年级二班");
        // A fixed one-second pause for the class switch. Without it the absence check could pass
        // before the list changes.
        Screens.idleUntil(() -> false, 1000);
        assertFalse(Screens.texts(history.getWindow().getDecorView()).contains("复习练习"));
        Screens.tapText(history.getWindow().getDecorView(), "三年级二班");
        Screens.tapTextInPopup("三年级一班");
        assertTrue(Screens.shows(history, "复习练习"));
        Screens.tapText(history.getWindow().getDecorView(), "复习练习");
        // next returns the intent the tap started. A missing extra would read as the default 0 and
        // fail the check for teacherWorkId 2.
        Intent stats = Screens.next(history);
        assertEquals(StatisticalDataUI.class.getName(), stats.getComponent().getClassName());
        assertEquals(2, stats.getIntExtra("teacherWorkId", 0));

        // Blanks teacherId on every class of teacher 2001. The toast checked after the next
        // management() holds only if these edits reach the server's store.
        for (JSONObject c : TestState.rows(stub.server, "classes", "teacherId", "2001")) {
            c.put("teacherId", "");
        }
        StudentWorkUI none = management();
        none.findViewById(R.id.see_work).performClick();
        assertEquals("暂时没有班级，请先创建或成为班级管理员", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the single wheel in the open popup to a zero-based index and confirms with tv_ok.
     * Callers must have opened a wheel popup first.
     */
    private static void pick(int index) {
        android.view.View pop = Screens.popup();
        ((com.elsanix.renaiedu.views.WheelRecyclerView) pop.findViewById(R.id.wheel_single)).setSelect(index);
        pop.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void assignsALibraryWorkToAClassWhoseStudentsThenSeeIt() throws Exception {
        StudentWorkUI work = management();
        work.findViewById(R.id.assign_work).performClick();
        com.elsanix.renaiedu.ui.classify.homework.teacher.AssignWorkUI assign =
                Screens.follow(work, com.elsanix.renaiedu.ui.classify.homework.teacher.AssignWorkUI.class);
        // one homework a day per class: the first class already has today's
        assign.findViewById(R.id.select_class).performClick();
        // Index 0 is the first class, which already has today's work, so the app refuses with its
        // toast and the test picks index 1 next.
        pick(0);
        assertEquals("您今天已经在该班布置了作业", ShadowToast.getTextOfLatestToast());
        assign.findViewById(R.id.select_class).performClick();
        pick(1);
        ((EditText) assign.findViewById(R.id.text_content)).setText("周末作业");
        Screens.tapText(assign.getWindow().getDecorView(), "做练习");
        assign.findViewById(R.id.time_content).performClick();
        // Confirms the time picker at its starting value.
        Screens.tapInPopup(R.id.tv_ok);
        ((EditText) assign.findViewById(R.id.remarks_text)).setText("按时完成");

        Screens.tapText(assign.getWindow().getDecorView(), "题库选择");
        // Robolectric records a start-for-result without launching it, so the test opens
        // SubjectLibraryUI with that intent. It then passes the library's result code and intent
        // back to assign by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(assign).getNextStartedActivityForResult();
        com.elsanix.renaiedu.ui.classify.homework.teacher.SubjectLibraryUI library =
                Screens.open(com.elsanix.renaiedu.ui.classify.homework.teacher.SubjectLibraryUI.class, asked.intent);
        Screens.idleUntil(() -> false, 500);
        Screens.tapText(library.getWindow().getDecorView(), "请选择课本");
        // Book index 2, then unit 0 and question 0. The pauses between picks let each next list
        // load from the server before its picker opens.
        pick(2);
        Screens.idleUntil(() -> false, 500);
        Screens.tapText(library.getWindow().getDecorView(), "请选择单元");
        pick(0);
        Screens.idleUntil(() -> false, 500);
        Screens.tapText(library.getWindow().getDecorView(), "请选择题目");
        pick(0);
        Screens.tapText(library.getWindow().getDecorView(), "确定");
        org.robolectric.Shadows.shadowOf(assign).receiveResult(asked.intent,
                org.robolectric.Shadows.shadowOf(library).getResultCode(), org.robolectric.Shadows.shadowOf(library).getResultIntent());

        assign.findViewById(R.id.submit_assign).performClick();
        // Exactly one teacherWorks row is expected for classId 2, the class picked with index 1.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "teacherWorks", "classId", 2).size() == 1, 5000));

        // Logs in as a student account and expects the new work's title on that student's homework
        // list.
        Activity classify = Screens.tab("13800000004", R.id.rb_classify);
        classify.findViewById(R.id.ll_do_the_homework).performClick();
        assertTrue(Screens.shows(Screens.follow(classify, com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkUI.class), "周末作业"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void writesAnOwnChoiceQuestionWithTwoPicturesAndReopensIt() throws Exception {
        StudentWorkUI work = management();
        work.findViewById(R.id.assign_work).performClick();
        Activity assign = Screens.follow(work, com.elsanix.renaiedu.ui.classify.homework.teacher.AssignWorkUI.class);
        assign.findViewById(R.id.own_upload).performClick();
        // The own-upload screen is also started for a result and opened by hand. UploadSubjectUI
        // below comes from a plain start, so getNextStartedActivity is used there.
        Activity own = Screens.open(com.elsanix.renaiedu.ui.classify.homework.teacher.OwnUploadUI.class,
                org.robolectric.Shadows.shadowOf(assign).getNextStartedActivityForResult().intent);
        Screens.idleUntil(() -> false, 300);
        Screens.tapText(own.getWindow().getDecorView(), "添加");
        Activity upload = Screens.open(com.elsanix.renaiedu.ui.classify.homework.teacher.UploadSubjectUI.class,
                org.robolectric.Shadows.shadowOf(own).getNextStartedActivity());
        upload.findViewById(R.id.choice_question_btn).performClick();
        ((EditText) upload.findViewById(R.id.problem_text)).setText("2+2=?");
        // Fills options A to D with 3, 4, 5 and 6. pick(1) then chooses the wheel's second entry
        // as the correct one, and the stored row is expected to hold correctResult "1".
        int[] options = {R.id.a_text, R.id.b_text, R.id.c_text, R.id.d_text};
        String[] texts = {"3", "4", "5", "6"};
        for (int i = 0; i < 4; i++) {
            ((EditText) upload.findViewById(options[i])).setText(texts[i]);
        }
        upload.findViewById(R.id.choice).performClick();
        pick(1);

        // two pictures from the picker, back through the pictures screen
        upload.findViewById(R.id.questions_lin).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toPictures = org.robolectric.Shadows.shadowOf(upload).getNextStartedActivityForResult();
        Activity pictures = Screens.open(com.elsanix.renaiedu.ui.classify.homework.teacher.QuestionsUI.class, toPictures.intent);
        java.util.List<byte[]> picked = new java.util.ArrayList<>();
        // Each round fetches a PNG from the stub server's media path. It writes the bytes to a
        // temp file and returns that file's Uri as the picker's RESULT_OK data. The bytes are kept
        // in picked so the stored copies can be compared later.
        for (String name : new String[] {"photo.png", "sky.png"}) {
            Screens.idleUntil(() -> false, 300);
            // the add tile comes after the pictures already picked
            ((android.view.ViewGroup) pictures.findViewById(R.id.picture_list)).getChildAt(picked.size()).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = org.robolectric.Shadows.shadowOf(pictures).getNextStartedActivityForResult();
            java.io.File png = java.io.File.createTempFile("pic", ".png");
            try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8089/media/" + name).openStream()) {
                picked.add(in.readAllBytes());
            }
            java.nio.file.Files.write(png.toPath(), picked.get(picked.size() - 1));
            org.robolectric.Shadows.shadowOf(pictures).receiveResult(toPicker.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(png)));
        }
        // Saving on the pictures screen sets its result, which is then passed back to the upload
        // screen under the intent that started it.
        Screens.tapText(pictures.getWindow().getDecorView(), "保存");
        org.robolectric.Shadows.shadowOf(upload).receiveResult(toPictures.intent,
                org.robolectric.Shadows.shadowOf(pictures).getResultCode(), org.robolectric.Shadows.shadowOf(pictures).getResultIntent());

        Screens.tapText(upload.getWindow().getDecorView(), "完成");
        // The new tab row is found by its question text. interfereResult must hold all four
        // options.
        assertTrue(Screens.idleUntil(() -> !TestState.rows(stub.server, "tabs", "content", "2+2=?").isEmpty(), 5000));
        JSONObject tab = TestState.rows(stub.server, "tabs", "content", "2+2=?").get(0);
        assertEquals("1", tab.getString("correctResult"));
        assertEquals(4, tab.getJSONArray("interfereResult").size());
        // the server keeps both pictures as they were picked (the app sends them in no set order)
        java.util.Set<String> kept = new java.util.HashSet<>();
        for (Object path : tab.getJSONArray("attachment")) {
            try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8089/" + path).openStream()) {
                kept.add(java.util.Arrays.toString(in.readAllBytes()));
            }
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(java.util.Arrays.toString(picked.get(0)), java.util.Arrays.toString(picked.get(1)))), kept);

        // Opening by tabId alone must load the saved question back from the server.
        Activity reopened = Screens.open(com.elsanix.renaiedu.ui.classify.homework.teacher.UploadSubjectUI.class,
                new Intent().putExtra("tabId", tab.getIntValue("tabId")));
        assertTrue(Screens.shows(reopened, "2+2=?"));
    }
}

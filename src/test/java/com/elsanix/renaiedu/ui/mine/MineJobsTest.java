/*
 * Exercises the Mine tab and the screens behind it for student and teacher accounts: profile
 * edits, phone rebinding, class membership, applications and invitations, certification, and the
 * place pickers. Each test seeds or edits rows in the stub server through TestState, logs in with
 * Screens and drives the activities. It then polls the server rows until the expected change
 * lands, because the requests complete asynchronously. Rows edited in place through a returned
 * JSONObject are relied on to change the server's data before the app reads it. This is how tests
 * set up a student without a class or a teacher who is not yet certified.
 */
package com.elsanix.renaiedu.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.mine.baseinfo.BindingUI;
import com.elsanix.renaiedu.ui.mine.baseinfo.RelieveBindingUI;
import com.elsanix.renaiedu.ui.mine.myclasses.stu.MyClassesStuUI;
import com.elsanix.renaiedu.ui.mine.myclasses.teacher.ApplyRecordUI;
import com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Mine tab by role, changing the bound phone, leaving a class, and a teacher approving an application. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Logs in as the given phone and returns the activity under the Mine tab button, ready for
     * Screens.shows.
     */
    private static Activity mineTab(String phone) throws Exception {
        return Screens.tab(phone, R.id.rb_mine);
    }

    @Test
    public void mineShowsTheStudentOrTheTeacher() throws Exception {
        // The student header joins name and grade around a spaced middle dot, while the teacher
        // header shows the school.
        assertTrue(Screens.shows(mineTab("13800000001"), "李小明  ·  三年级"));
        assertTrue(Screens.shows(mineTab("13900000002"), "海淀实验小学"));
    }

    @Test
    public void changesTheBoundPhoneAndTheNewOneLogsIn() throws Exception {
        // Rebinding takes two steps. The current phone is confirmed with a type "4" code on
        // RelieveBindingUI, then the new phone is bound with a type "3" code on BindingUI.
        Screens.logIn("13800000001", "123456");
        RelieveBindingUI relieve = Screens.open(RelieveBindingUI.class);
        Screens.codePageSendsCode("13800000001", "4");
        Screens.idleUntil(() -> stub.server.smsSentTo("13800000001") != null, 5000);
        // Next step is clicked only after the SMS has been recorded, so the code answered is the
        // real one.
        relieve.findViewById(R.id.next_step).performClick();
        Screens.codePageAnswers(relieve.findViewById(R.id.wv_relieve), "13800000001", stub.server.smsSentTo("13800000001"));
        BindingUI bind = Screens.follow(relieve, BindingUI.class);

        Screens.codePageSendsCode("13700000009", "3");
        Screens.idleUntil(() -> stub.server.smsSentTo("13700000009") != null, 5000);
        bind.findViewById(R.id.next_step).performClick();
        Screens.codePageAnswers(bind.findViewById(R.id.wv_bind), "13700000009", stub.server.smsSentTo("13700000009"));
        // BindingUI finishes itself on success.
        assertTrue(Screens.idleUntil(bind::isFinishing, 5000));

        // The new phone logs in with the old password, showing that the same account moved to the
        // new phone.
        assertTrue(Screens.logIn("13700000009", "123456") != null);
    }

    @Test
    public void aStudentLeavesTheClass() throws Exception {
        Screens.logIn("13800000001", "123456");
        MyClassesStuUI classes = Screens.open(MyClassesStuUI.class);
        assertTrue(Screens.shows(classes, "三年级一班"));
        // Leaving needs the popup's confirm. The student's server row must then have classId 0.
        classes.findViewById(R.id.tv_action_class).performClick();
        Screens.tapInPopup(R.id.pop_dialog_comfirm);
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "users", "id", "1001").get(0).getIntValue("classId") == 0, 5000));
    }

    @Test
    public void aTeacherApprovesAnApplicationAndTheStudentJoins() throws Exception {
        // Seeds an application with status 3 from a student who is not in the class. Approving it
        // must change status to 1 and set the student's classId to 1.
        TestState.add(stub.server, "applies", JSON.parseObject("{\"id\":600,\"userId\":\"1004\",\"classId\":1,\"gradeId\":3,"
                + "\"type\":0,\"content\":\"我想加入\",\"status\":3,\"inviteeId\":\"\",\"createTime\":\"2026-12-17 09:00:00\"}"));
        Screens.logIn("13900000002", "123456");
        // left before either list came, or turned, the records stay whole
        synchronized (stub.server.store) {
            // Both record screens are opened and closed while the test holds the stub store's
            // lock.
            Screens.open(ApplyRecordUI.class);
            Screens.open(ApplyRecordUI.class, new Intent().putExtra("state", ApplyRecordUI.STATE_GET));
            Screens.closeAll();
        }
        // Idling half a second after the lock is released lets late replies to the closed screens
        // arrive before fresh screens are opened.
        Screens.idleUntil(() -> false, 500);
        Screens.turn(Screens.open(ApplyRecordUI.class));
        // The STATE_GET list is the one where the teacher finds the seeded application.
        ApplyRecordUI records = Screens.turn(Screens.open(ApplyRecordUI.class, new Intent().putExtra("state", ApplyRecordUI.STATE_GET)));
        assertTrue(Screens.shows(records, "陈小东"));
        Screens.rowWith(records.getWindow().getDecorView(), "陈小东").findViewById(R.id.apply_agree).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "users", "id", "1004").get(0).getIntValue("classId") == 1, 5000));
        // Status moves from the seeded 3 to 1.
        assertEquals(1, TestState.rows(stub.server, "applies", "id", 600).get(0).getIntValue("status"));
    }

    /**
     * The fixed small screen size means the list must be scrolled to reach the last added class.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTeachersClassesShowTheirOwnPicturesAndAListThatCannotLoadStopsLoading() throws Exception {
        // a class with pupils, then new classes without any
        for (int i = 0; i < 10; i++) {
            // Adds ten classes with ids 10 through 19 for the same teacher, named with suffixes 0
            // to 9. None of them has pupils.
            TestState.add(stub.server, "classes", JSON.parseObject("{\"classId\":" + (10 + i) + ",\"className\":\"新班" + i
                    + "\",\"gradeId\":3,\"gradeName\":\"三年级\",\"schoolId\":\"1\",\"teacherId\":\"2001\",\"status\":1}"));
        }
        Screens.logIn("13900000002", "123456");
        ClassManagementUI classes = Screens.open(ClassManagementUI.class);
        assertTrue(Screens.shows(classes, "三年级一班(3人)"));
        android.view.ViewGroup list = classes.findViewById(R.id.class_listview);
        // Two upward drags, from 10 px above the bottom to 10 px from the top, scroll the list so
        // the class with suffix 9 must come into view.
        Screens.drag(list, list.getHeight() - 10, 10);
        Screens.drag(list, list.getHeight() - 10, 10);
        assertTrue(Screens.shows(classes, "新班9(0人)"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each visible row with a zero count must have an empty head_content, so no class
            // shows pictures from another class.
            if (Screens.texts(list.getChildAt(i)).toString().contains("(0人)")) {
                assertEquals(0, ((android.view.ViewGroup) list.getChildAt(i).findViewById(R.id.head_content)).getChildCount());
            }
        }

        // With the server stopped, the new screen's load fails. Its refresh indicator must still
        // stop within ten seconds.
        stub.server.stop();
        ClassManagementUI offline = Screens.open(ClassManagementUI.class);
        android.support.v4.widget.SwipeRefreshLayout refresh = offline.findViewById(R.id.class_refresh);
        assertTrue(Screens.idleUntil(() -> !refresh.isRefreshing(), 10000));
    }

    @Test
    public void aStudentSeesTheRecordOfAnApplication() throws Exception {
        // Seeds an application with status 2 for class 2. The record screen must show its creation
        // time and that class's name.
        TestState.add(stub.server, "applies", JSON.parseObject("{\"id\":601,\"userId\":\"1001\",\"classId\":2,\"gradeId\":3,"
                + "\"type\":0,\"content\":\"\",\"status\":2,\"inviteeId\":\"\",\"createTime\":\"2026-12-10 09:00:00\"}"));
        Screens.logIn("13800000001", "123456");
        MyClassesStuUI classes = Screens.open(MyClassesStuUI.class);
        // The right title button leads to ClassRecordUI.
        classes.findViewById(R.id.tv_right).performClick();
        Activity records = Screens.follow(classes, com.elsanix.renaiedu.ui.mine.myclasses.stu.ClassRecordUI.class);
        assertTrue(Screens.shows(records, "2026-12-10 09:00:00"));
        assertTrue(Screens.texts(records.getWindow().getDecorView()).toString().contains("三年级二班"));
    }

    @Test
    public void teachersManageAClassTogetherRemoveAManagerAndAStudentAndOnlyTheCertifiedAddOne() throws Exception {
        // Adds a second teacher with no class to serve as the invitee.
        TestState.add(stub.server, "users", JSON.parseObject("{\"id\":\"2002\",\"userId\":\"2002\",\"mobile\":\"13900000003\","
                + "\"password\":\"123456\",\"userType\":0,\"name\":\"赵老师\",\"sex\":\"1\",\"schoolId\":1,\"classId\":0}"));
        Activity mine = mineTab("13900000002");
        mine.findViewById(R.id.img_classes).performClick();
        com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI classes =
                Screens.follow(mine, com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI.class);
        assertTrue(Screens.shows(classes, "三年级一班(3人)"));

        // Invites that teacher by phone from the class row. Exactly one application of type 3 must
        // then appear.
        Screens.tapText(Screens.rowWith(classes.getWindow().getDecorView(), "三年级一班(3人)"), "邀请老师");
        android.view.View pop = Screens.popup();
        ((EditText) pop.findViewById(R.id.add_phone)).setText("13900000003");
        ((EditText) pop.findViewById(R.id.add_text)).setText("一起管理");
        Screens.tapText(pop, "邀请");
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "applies", "type", 3).size() == 1, 5000));
        // a certified teacher adds a class through the place pickers
        Screens.tapImage(classes.getWindow().getDecorView(), R.id.iv_right);
        // For the first teacher, the title's image button leads to ProvinceSelectUI.
        assertEquals(com.elsanix.renaiedu.ui.classesselect.ProvinceSelectUI.class.getName(), Screens.next(classes).getComponent().getClassName());

        // the invited teacher accepts and manages the class too; not certified, is sent to certification to add one
        Screens.logIn("13900000003", "123456");
        // The invitation appears in the received list under the inviter's name. Accepting it sets
        // that application's status to 1.
        ApplyRecordUI invitation = Screens.open(ApplyRecordUI.class, new Intent().putExtra("state", ApplyRecordUI.STATE_GET));
        assertTrue(Screens.shows(invitation, "邀请王老师"));
        Screens.tapText(Screens.rowWith(invitation.getWindow().getDecorView(), "邀请王老师"), "同意");
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "applies", "type", 3).get(0).getIntValue("status") == 1, 5000));
        Activity invited = Screens.open(com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI.class);
        assertTrue(Screens.shows(invited, "三年级一班(3人)"));
        Screens.tapImage(invited.getWindow().getDecorView(), R.id.iv_right);
        assertEquals(com.elsanix.renaiedu.ui.mine.teacher.ThcCertificationUI.class.getName(), Screens.next(invited).getComponent().getClassName());

        // the class lists both; without its teacher the invited one leads it
        Screens.logIn("13900000002", "123456");
        classes = Screens.open(com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI.class);
        assertTrue(Screens.shows(classes, "三年级一班(3人)"));
        Screens.tapText(classes.getWindow().getDecorView(), "三年级一班(3人)");
        Activity detail = Screens.follow(classes, com.elsanix.renaiedu.ui.mine.myclasses.teacher.MyClassesTeacherUI.class);
        assertTrue(Screens.shows(detail, "赵老师"));
        // Removing the class's own teacher must make the invitee the class's teacherId, which is
        // "2002".
        Screens.tapText(Screens.rowWith(detail.getWindow().getDecorView(), "王老师"), "删除");
        Screens.tapTextInPopup("确定");
        assertTrue(Screens.idleUntil(() -> "2002".equals(TestState.rows(stub.server, "classes", "classId", 1).get(0).getString("teacherId")), 5000));

        android.widget.ListView students = detail.findViewById(R.id.student_list);
        assertTrue(Screens.shows(detail, "王小红"));
        View row = Screens.rowWith(students, "王小红");
        // Aims at the vertical middle of the row. The swipe goes down at x 300 and up at x 100
        // after 50 ms, and is meant to uncover the row's delete button; the 100 ms idle lets it
        // settle before the tap.
        float y = row.getTop() + row.getHeight() / 2f;
        students.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, y, 0));
        students.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 100, y, 0));
        Screens.idleUntil(() -> false, 100);
        Screens.tapText(Screens.rowWith(students, "王小红"), "删除");
        Screens.tapTextInPopup("确定");
        // The student's classId must drop to 0, and the row must then leave the list.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "users", "id", "1002").get(0).getIntValue("classId") == 0, 5000));
        assertTrue(Screens.idleUntil(() -> Screens.rowWith(students, "王小红") == null, 5000));
    }

    /**
     * Native graphics mode means the picked PNG is handled as a real bitmap.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTeacherSubmitsCertificationWithACertificatePicture() throws Exception {
        Screens.logIn("13900000002", "123456");
        Activity form = Screens.open(com.elsanix.renaiedu.ui.mine.teacher.ThcCertificationInfoUI.class);
        ((EditText) form.findViewById(R.id.thc_name_content)).setText("王老师");
        ((EditText) form.findViewById(R.id.thc_number_content)).setText("T20260001");
        form.findViewById(R.id.choose_img).performClick();
        // No picker actually runs. The test takes the intent the form started for a result and
        // answers it with a file URI.
        org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        java.io.File png = java.io.File.createTempFile("cert", ".png");
        // The image is fetched from the stub server into a temp file so it can be returned as a
        // file URI.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8089/media/cert.png").openStream()) {
            java.nio.file.Files.write(png.toPath(), in.readAllBytes());
        }
        shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // Uploads first and commits after the success toast. The commit must set certStatus 3 and
        // save the typed teacher number.
        form.findViewById(R.id.upload_img).performClick();
        assertTrue(Screens.idleUntil(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        form.findViewById(R.id.commit).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "users", "id", "2001").get(0).getIntValue("certStatus") == 3, 5000));
        assertEquals("T20260001", TestState.rows(stub.server, "users", "id", "2001").get(0).getString("teacherNo"));
    }

    @Test
    public void aStudentRenamesAndSeesItAfterANewLogin() throws Exception {
        Screens.logIn("13800000001", "123456");
        Activity info = Screens.open(com.elsanix.renaiedu.ui.mine.baseinfo.BaseinfoUI.class);
        assertTrue(Screens.shows(info, "李小明"));
        ((EditText) info.findViewById(R.id.et_nickname)).setText("小明同学");
        // Saving with the right title button must update the name on the server. A fresh Mine tab
        // then shows the new name before the grade.
        info.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.idleUntil(() -> "小明同学".equals(TestState.rows(stub.server, "users", "id", "1001").get(0).getString("name")), 5000));

        assertTrue(Screens.shows(mineTab("13800000001"), "小明同学  ·  三年级"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aStudentWithoutAClassChoosesPictureSexRegionSchoolAndGrade() throws Exception {
        // Empties the student's className on the server, so the profile opens as one without a
        // class.
        TestState.rows(stub.server, "users", "id", "1004").get(0).put("className", "");
        Screens.logIn("13800000004", "123456");
        Activity info = Screens.open(com.elsanix.renaiedu.ui.mine.baseinfo.BaseinfoUI.class);
        info.findViewById(R.id.rl_photo).performClick();
        // The photo option starts a picker for a result, which is answered below with the
        // downloaded PNG.
        Screens.tapInPopup(R.id.tv_pop_ico_photo);
        org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = shadowOf(info).getNextStartedActivityForResult();
        java.io.File png = java.io.File.createTempFile("face", ".png");
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8089/media/cert.png").openStream()) {
            java.nio.file.Files.write(png.toPath(), in.readAllBytes());
        }
        shadowOf(info).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        assertTrue(Screens.idleUntil(() -> "头像上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        info.findViewById(R.id.rl_sex).performClick();
        // The sex dialog's custom view holds a NumberPicker as its first child. Picker value 1 is
        // saved on the server as sex "2".
        android.app.AlertDialog sex = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) ((android.view.ViewGroup) sex.findViewById(android.R.id.custom)).getChildAt(0)).setValue(1);
        sex.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // City, school and grade each open a popup whose default choice is confirmed. Waiting for
        // a popup other than the previous latest one keeps the old popup from being tapped.
        for (int id : new int[] {R.id.rl_city, R.id.rl_school, R.id.rl_grade}) {
            android.widget.PopupWindow before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            info.findViewById(id).performClick();
            assertTrue(Screens.idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before, 5000));
            Screens.tapInPopup(R.id.tv_ok);
        }
        info.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.idleUntil(() -> "2".equals(TestState.rows(stub.server, "users", "id", "1004").get(0).getString("sex")), 5000));
        JSONObject saved = TestState.rows(stub.server, "users", "id", "1004").get(0);
        assertEquals("东城第一小学", saved.getString("schoolName"));
        // the region follows the school; the avatar served is the chosen picture
        assertEquals("东城区", saved.getString("districtName"));
        // Downloads the saved icon path from the server and compares its bytes with the picked
        // file.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8089/" + saved.getString("userIcon")).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
        // After a new login, the profile shows the chosen sex.
        Screens.logIn("13800000004", "123456");
        assertTrue(Screens.shows(Screens.open(com.elsanix.renaiedu.ui.mine.baseinfo.BaseinfoUI.class), "女"));
    }

    @Test
    public void aTeacherNotYetCertifiedRenamesAndChoosesATerm() throws Exception {
        // With certStatus 0 for this teacher, the name field must be enabled.
        TestState.rows(stub.server, "users", "id", "2001").get(0).put("certStatus", 0);
        Screens.logIn("13900000002", "123456");
        Activity info = Screens.open(com.elsanix.renaiedu.ui.mine.baseinfo.teacher.ThcBaseInfoUI.class);
        assertTrue(Screens.shows(info, "王老师"));
        assertTrue(info.findViewById(R.id.tv_nickname).isEnabled());
        ((EditText) info.findViewById(R.id.tv_nickname)).setText("王明老师");
        // mGradeBean is read by reflection only to wait until the term list has loaded before the
        // semester picker is opened.
        java.lang.reflect.Field terms = info.getClass().getDeclaredField("mGradeBean");
        terms.setAccessible(true);
        assertTrue(Screens.idleUntil(() -> { try { return terms.get(info) != null; } catch (IllegalAccessException e) { return false; } }, 5000));
        info.findViewById(R.id.ll_semester).performClick();
        // Selects wheel index 1 and confirms. After saving, the server's grade must be 4.
        android.view.View pop = Screens.popup();
        ((com.elsanix.renaiedu.views.WheelRecyclerView) pop.findViewById(R.id.wheel_single)).setSelect(1);
        pop.findViewById(R.id.tv_ok).performClick();
        Screens.tapText(info.getWindow().getDecorView(), "保存");
        assertTrue(Screens.idleUntil(() -> "王明老师".equals(TestState.rows(stub.server, "users", "id", "2001").get(0).getString("name")), 5000));
        assertEquals(4, TestState.rows(stub.server, "users", "id", "2001").get(0).getIntValue("grade"));
    }

    @Test
    public void aStudentWithoutAClassAppliesToOneThroughThePlacePickers() throws Exception {
        // Edits the student's row so it has no class and no class name.
        JSONObject student = TestState.rows(stub.server, "users", "id", "1004").get(0);
        student.put("classId", 0);
        student.put("className", "");
        Screens.logIn("13800000004", "123456");
        // Province, city, area, school, grade and class are each picked by tapping their text. The
        // last three steps all open SelectCityUI.
        Activity province = Screens.open(com.elsanix.renaiedu.ui.classesselect.ProvinceSelectUI.class);
        assertTrue(Screens.shows(province, "北京市"));
        Screens.tapText(province.getWindow().getDecorView(), "北京市");
        Activity city = Screens.follow(province, com.elsanix.renaiedu.ui.classesselect.CitySelectUI.class);
        assertTrue(Screens.shows(city, "北京市"));
        Screens.tapText(city.getWindow().getDecorView(), "北京市");
        Activity area = Screens.follow(city, com.elsanix.renaiedu.ui.classesselect.AreaSelectUI.class);
        assertTrue(Screens.shows(area, "海淀区"));
        Screens.tapText(area.getWindow().getDecorView(), "海淀区");
        Activity school = Screens.follow(area, com.elsanix.renaiedu.ui.mine.myclasses.stu.SelectCityUI.class);
        assertTrue(Screens.shows(school, "海淀实验小学"));
        Screens.tapText(school.getWindow().getDecorView(), "海淀实验小学");
        Activity grade = Screens.follow(school, com.elsanix.renaiedu.ui.mine.myclasses.stu.SelectCityUI.class);
        assertTrue(Screens.shows(grade, "三年级"));
        Screens.tapText(grade.getWindow().getDecorView(), "三年级");
        Activity classes = Screens.follow(grade, com.elsanix.renaiedu.ui.mine.myclasses.stu.SelectCityUI.class);
        assertTrue(Screens.shows(classes, "三年级一班"));
        Screens.tapText(classes.getWindow().getDecorView(), "三年级一班");
        // Tapping a class opens the application popup. The server must then hold an application
        // from this student for class 1 with the typed content.
        android.view.View pop = Screens.popup();
        ((EditText) pop.findViewById(R.id.et_content)).setText("我是陈小东");
        pop.findViewById(R.id.entry).performClick();
        assertTrue(Screens.idleUntil(() -> !TestState.rows(stub.server, "applies", "userId", "1004", "classId", 1).isEmpty(), 5000));
        assertEquals("我是陈小东", TestState.rows(stub.server, "applies", "userId", "1004", "classId", 1).get(0).getString("content"));
    }
}

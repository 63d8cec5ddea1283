package com.elsanix.renaiedu.ui.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

        Screens.tapText(list.getWindow().getDecorView(), "立即购买");
        Screens.tapTextInPopup("支付宝支付");
        Screens.tapInPopup(R.id.purchase_submit);
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, TestState.orders(stub.server, "1001").get(0).getIntValue("goodsType"));
        assertEquals(1, TestState.orders(stub.server, "1001").get(0).getIntValue("status"));

        Screens.tapText(list.getWindow().getDecorView(), "字母歌");
        Intent watch = Screens.next(list);
        assertEquals(ClassRoomUI.class.getName(), watch.getComponent().getClassName());
        assertEquals(2, watch.getIntExtra("isPay", 0));
    }

    @Test
    public void collectingAndCommentingAreKeptByTheServer() throws Exception {
        Screens.logIn("13800000001", "123456");
        ClassRoomUI paid = Screens.open(ClassRoomUI.class, new Intent().putExtra("classroomId", 1).putExtra("isPay", 2));
        assertTrue(Screens.shows(paid, "字母歌"));
        assertFalse(paid.findViewById(R.id.comment_form).isShown());
        assertFalse(paid.findViewById(R.id.comment_submit).isShown());
        paid.findViewById(R.id.cr_collection).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "collections", "studentId", "1001").size() == 1, 5000));

        ClassRoomUI free = Screens.open(ClassRoomUI.class, new Intent().putExtra("classroomId", 2).putExtra("isPay", 1));
        assertTrue(Screens.shows(free, "数字歌"));
        ((EditText) free.findViewById(R.id.comment_text)).setText("数到十了");
        free.findViewById(R.id.comment_submit).performClick();
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "comments", "classroomId", 2).size() == 1, 5000));
        // the box is emptied and the comment comes back in the refreshed list
        assertTrue(Screens.idleUntil(() -> ((EditText) free.findViewById(R.id.comment_text)).length() == 0, 5000));
        assertTrue(Screens.shows(free, "数到十了"));

        android.view.ViewGroup comments = free.findViewById(R.id.class_room_list);
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (Screens.texts(comments.getChildAt(i)).contains("数到十了")) {
                comments.getChildAt(i).findViewById(R.id.cr_number).performClick();
            }
        }
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "comments", "classroomId", 2).get(0).getJSONArray("likes").size() == 1, 5000));
    }
}

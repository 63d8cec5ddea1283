/*
 * Covers picture books: the catalogue reached from the student home and its buying, a book's units
 * with their trial gate, and reading a unit's pages. The reading test measures where sentence
 * areas and words are drawn, then sends raw touches through tapSentence and touch. tapSentence
 * maps an area given in picture coordinates onto the view before tapping it.
 */
package com.elsanix.renaiedu.ui.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.AnchorParagraph;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.views.reading.AnchorImageView;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Picture books: the catalogue and buying, a book's units with their trial gate, reading a unit's pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    @Test
    public void buyingABookLeavesItLockedAndTheOrderUnpaid() throws Exception {
        Activity home = Screens.homeOfStudent();
        // The title bar's right button opens the catalogue, which marks the book "试读" before it is
        // bought.
        home.findViewById(R.id.tv_title_right).performClick();
        CourseUI course = Screens.follow(home, CourseUI.class);
        assertTrue(Screens.shows(course, "小熊的一天"));
        assertTrue(Screens.texts(course.getWindow().getDecorView()).contains("试读"));

        course.findViewById(R.id.course_purchase).performClick();
        Screens.tapInPopup(R.id.radio_purchase_zfb);
        Screens.tapInPopup(R.id.purchase_submit);
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The failed payment leaves exactly one order, with status 1.
        assertEquals(1, TestState.orders(stub.server, "1001").size());
        assertEquals(1, TestState.orders(stub.server, "1001").get(0).getIntValue("status"));

        // only a test can pay: then the book reads as bought
        TestState.markAllPaid(stub.server, "1001");
        // Opening the catalogue again reloads it, so it now shows "进入课程".
        CourseUI again = Screens.open(CourseUI.class);
        assertTrue(Screens.shows(again, "进入课程"));
    }

    @Test
    public void trialUnitsOpenTheOthersAskToBuy() throws Exception {
        Screens.logIn("13800000001", "123456");
        // In book 1, "Unit 2 上学去" is not a trial unit, so tapping it shows a pop-up instead of
        // opening.
        UnitUI units = Screens.open(UnitUI.class, new Intent().putExtra("bookId", 1));
        assertTrue(Screens.shows(units, "Unit 2 上学去"));
        Screens.tapText(units.getWindow().getDecorView(), "Unit 2 上学去");
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        Screens.tapText(units.getWindow().getDecorView(), "Unit 1 早上好");
        Intent read = Screens.next(units);
        assertEquals(ReadingListUI.class.getName(), read.getComponent().getClassName());
        // The 0 default would reveal a missing extra. The trial unit passes unitId 11.
        assertEquals(11, read.getIntExtra("unitId", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tapped word is found where its text is drawn
    public void readingAUnitPlaysTheTappedSentenceAndShowsItsText() throws Exception {
        Screens.logIn("13800000001", "123456");
        ReadingListUI reading = Screens.open(ReadingListUI.class, new Intent().putExtra("unitId", 11));
        // Waits for the first page fragment and its data bean to load.
        assertTrue(Screens.idleUntil(() -> reading.getSupportFragmentManager().getFragments().size() > 0
                && ((ReadingInfoUI) reading.getSupportFragmentManager().getFragments().get(0)).getBean() != null, 10000));
        ReadingInfoUI page = (ReadingInfoUI) reading.getSupportFragmentManager().getFragments().get(0);
        AnchorImageView image = page.getView().findViewById(R.id.anchor_iv);
        // The image size is known only once the picture has loaded.
        assertTrue(Screens.idleUntil(() -> page.getBean().getActualImageSize() != null, 10000));
        // the page fills the screen's width and keeps its proportions
        android.graphics.drawable.Drawable picture = image.getDrawable();
        assertEquals(reading.getWindow().getDecorView().getWidth(), image.getWidth());
        // The expected height is width × intrinsic height / intrinsic width, within 1 pixel. For
        // example, 1080 wide with an 800×600 picture gives 810.
        assertEquals(image.getWidth() * picture.getIntrinsicHeight() / (float) picture.getIntrinsicWidth(), image.getHeight(), 1);

        // Tapping the first sentence area shows its Chinese and English text in a pop-up.
        tapSentence(image, page.getBean().getAnchorParagraphs().get(0));
        android.view.View text = Screens.popup();
        assertTrue(Screens.texts(text).toString(), Screens.texts(text).contains("早上好, 妈妈。"));
        assertTrue(Screens.texts(text).contains("Good morning, Mum."));
        // a word of the sentence shows its meaning; the next sentence starts without it
        android.widget.TextView english = text.findViewById(R.id.rd_eng_text);
        // The offset is two characters into "morning", so the touch lands inside the word. x adds
        // the left padding to that character's position. y sits 2 pixels above the line's
        // baseline, within the glyphs.
        int at = english.getText().toString().indexOf("morning") + 2;
        float x = english.getTotalPaddingLeft() + english.getLayout().getPrimaryHorizontal(at);
        float y = english.getTotalPaddingTop() + english.getLayout().getLineBaseline(english.getLayout().getLineForOffset(at)) - 2;
        touch(english, x, y);
        assertTrue(Screens.texts(text).contains("n. 早晨"));
        // The next sentence must clear the meaning shown before.
        tapSentence(image, page.getBean().getAnchorParagraphs().get(1));
        assertTrue(Screens.texts(text).contains("Time to get up."));
        assertFalse(Screens.texts(text).contains("n. 早晨"));

        // follow-reading: the title bar's right button opens the recording pop
        reading.findViewById(R.id.ll_right).performClick();
        android.view.View record = Screens.popup();
        assertTrue(record.findViewById(R.id.recording) != null);
    }

    private static void tapSentence(AnchorImageView image, AnchorParagraph sentence) throws InterruptedException {
        // The anchor area is given in picture coordinates. The image matrix maps it to view
        // coordinates, and its centre is tapped.
        RectF r = new RectF(sentence.left, sentence.top, sentence.right, sentence.bottom);
        image.getImageMatrix().mapRect(r);
        touch(image, r.centerX(), r.centerY());
    }

    private static void touch(android.view.View v, float x, float y) throws InterruptedException {
        // DOWN and UP at the same point, 50 apart on one time base, make a tap. The 200 pause lets
        // pop-ups and text update.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleUntil(() -> false, 200);
    }
}

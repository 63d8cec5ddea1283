/*
 * Drives the Home tab under Robolectric with ServerRule's stub server. Taps on a book or a banner
 * page are checked by the UnitUI intents they start. The city on the header is set through
 * LocationUI, by tapping, by searching, or from the located city. Search is checked for a blank
 * key, a result kind and the key it keeps. Each test begins at Screens.homeOfStudent().
 */
package com.elsanix.renaiedu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.home.serach.SearchUI;
import com.elsanix.renaiedu.ui.location.LocationUI;
import com.elsanix.renaiedu.ui.reading.UnitUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home tab: banner and books, the city on its header, and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final ServerRule stub = new ServerRule();

    @Test
    public void bookAndBannerOpenTheirBooksUnits() throws Exception {
        Activity home = Screens.homeOfStudent();
        assertTrue(Screens.shows(home, "小熊的一天"));
        Screens.tapText(home.getWindow().getDecorView(), "森林里的朋友");
        Intent unit = Screens.next(home);
        assertEquals(UnitUI.class.getName(), unit.getComponent().getClassName());
        // A book tap starts UnitUI, and the book's id travels as bookId. The default 0 would show
        // a missing extra.
        assertEquals(2, unit.getIntExtra("bookId", 0));

        ViewGroup banner = home.findViewById(R.id.convenientBanner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, Screens.next(home).getIntExtra("bookId", 0));
    }

    @Test
    public void theLocatedOrAChosenCityShowsOnHome() throws Exception {
        // The permission is granted before home opens, so the location lookup can run on its first
        // load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = Screens.homeOfStudent();
        // the place that the location stand-in's settings give
        assertTrue(Screens.idleUntil(() -> "北京市".contentEquals(((TextView) home.findViewById(R.id.tv_location)).getText()), 5000));
        Screens.tapText(home.getWindow().getDecorView(), "北京市");
        LocationUI location = Screens.follow(home, LocationUI.class);
        assertTrue(Screens.shows(location, "广州市"));
        Screens.tapText(location.getWindow().getDecorView(), "广州市");
        // Choosing a city finishes the location screen, and home must then show the chosen city.
        assertTrue(location.isFinishing());
        assertTrue(Screens.idleUntil(() -> "广州市".contentEquals(((TextView) home.findViewById(R.id.tv_location)).getText()), 5000));

        home.findViewById(R.id.tv_location).performClick();
        LocationUI again = Screens.follow(home, LocationUI.class);
        Screens.shows(again, "广州市");
        // the search reads the city list the screen loads on opening
        assertTrue(Screens.idleUntil(() -> com.elsanix.renaiedu.ui.mine.myclasses.stu.CityManager.cityBean != null, 5000));
        ((EditText) again.findViewById(R.id.et_location_search)).setText("深");
        assertTrue(Screens.shows(again, "深圳市"));
        assertFalse(Screens.texts(again.getWindow().getDecorView()).contains("广州市"));
        Screens.tapText(again.getWindow().getDecorView(), "深圳市");
        assertTrue(Screens.idleUntil(() -> "深圳市".contentEquals(((TextView) home.findViewById(R.id.tv_location)).getText()), 5000));

        // the located city is offered again above the list
        Screens.tapText(home.getWindow().getDecorView(), "深圳市");
        LocationUI located = Screens.follow(home, LocationUI.class);
        Screens.tapText(located.getWindow().getDecorView(), "北京市");
        assertTrue(Screens.idleUntil(() -> "北京市".contentEquals(((TextView) home.findViewById(R.id.tv_location)).getText()), 5000));
    }

    @Test
    public void searchShowsResultsAndKeepsTheKey() throws Exception {
        Activity home = Screens.homeOfStudent();
        Screens.tapImage(home.getWindow().getDecorView(), R.id.iv_home_search);
        SearchUI search = Screens.follow(home, SearchUI.class);
        // the kind of result is chosen by the word that shows it
        Screens.tapText(search.getWindow().getDecorView(), "全部");
        Screens.tapTextInPopup("点读");
        EditText key = Screens.field(search.getWindow().getDecorView(), "搜索课程、微课、音频");
        // A key of only spaces must give no results, even though the book matches a real key.
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(Screens.shows(search, "小熊的一天"));
        key.setText("小熊");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.shows(search, "小熊的一天"));
        assertFalse(Screens.texts(search.getWindow().getDecorView()).contains("森林里的朋友"));

        // Finishing and reopening SearchUI must still show the last key used.
        search.finish();
        SearchUI next = Screens.open(SearchUI.class);
        assertTrue(Screens.shows(next, "小熊"));
    }
}

/*
 * Tests SearchP's per-user search history. Results are read from EventBus: the test instance
 * subscribes before each test and unsubscribes after it, and SearchP's result comes as a
 * List<SearchHistoryBean> event. after clears the last result, runs one action, waits up to 5 s
 * for a fresh list, and returns its keys in order.
 */
package com.elsanix.renaiedu.presenter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.host.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search history keeps a user's five newest keys, newest first, a repeated key moving to the front. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * volatile because the event can be posted on a thread other than the one polling it inside
     * idleUntil.
     */
    private volatile List<SearchHistoryBean> shown;

    @Subscribe
    public void onHistory(List<SearchHistoryBean> list) {
        shown = list;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Setting shown to null first means the wait can only be satisfied by the list this action
     * produces, not one left by an earlier call.
     */
    private List<String> after(Runnable action) throws InterruptedException {
        shown = null;
        action.run();
        assertTrue(Screens.idleUntil(() -> shown != null, 5000));
        List<String> keys = new ArrayList<>();
        for (SearchHistoryBean b : shown) {
            keys.add(b.getSearchKey());
        }
        return keys;
    }

    @Test
    public void keepsFiveNewestFirstAndMovesARepeatToTheFront() throws Exception {
        SearchP p = new SearchP();
        for (String key : new String[]{"a", "b", "c", "d", "e"}) {
            after(() -> p.saveSearHistory("1001", key));
        }
        // Saving a to e gives e, d, c, b, a. Saving b again moves it to the front without
        // duplicating it, giving b, e, d, c, a.
        assertEquals(List.of("b", "e", "d", "c", "a"), after(() -> p.saveSearHistory("1001", "b")));
        // f makes six keys, so the oldest, a, drops out to keep five.
        assertEquals(List.of("f", "b", "e", "d", "c"), after(() -> p.saveSearHistory("1001", "f")));
        assertEquals(List.of("f", "b", "e", "d", "c"), after(() -> p.getSearchHistory("1001")));
        // User 2001 has its own history and sees none of user 1001's keys.
        assertEquals(List.of("x"), after(() -> p.saveSearHistory("2001", "x")));
        assertEquals(List.of(), after(() -> p.cleanHistory("1001")));
    }
}

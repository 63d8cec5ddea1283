/*
 * Tests UnitP paging against a fixed-port server that has three units: two on page 1 and one on
 * any other page, with totalRecord 3 each time. Every form body posted to /api/unit is kept in
 * asked, so later checks can see which page each request named. The listener counts answers,
 * whether success or error, and await runs the main looper until the count reaches the expected
 * number, so each load is awaited before the next starts. The sequence is a refresh (2 units, more
 * left), a load-more (page 2, 3 units, none left), then a refresh back to 2.
 */
package com.elsanix.renaiedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elsanix.renaiedu.beans.reading.UnitBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.reading.UnitP;
import com.lidroid.mutils.MUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A paged list: a refresh asks for page 1 and replaces, a later load asks for the next page and appends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagedListTest {
    private HttpServer server;
    private final List<String> asked = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        MUtils.getMUtils().getPath(RuntimeEnvironment.getApplication());
        // service_host_address points at 127.0.0.1:8089; three units in pages of two
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/api/unit", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the request body in 1 KB chunks until read stops returning a positive count,
            // which is how it signals end of stream here.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String form = out.toString("UTF-8");
            asked.add(form);
            // The page is chosen by substring: a form holding "page=1" gets units 1 and 2, and any
            // other form, for example one with page=2, gets unit 3 alone.
            String units = form.contains("page=1") ? "[{\"unitId\":1,\"unitName\":\"U1\"},{\"unitId\":2,\"unitName\":\"U2\"}]"
                    : "[{\"unitId\":3,\"unitName\":\"U3\"}]";
            byte[] body = ("{\"status\":true,\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalRecord\":3,\"unitList\":" + units + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Counts every listener call, success or error, so a failed load also ends the wait instead of
     * spinning for about 5 s.
     */
    private int answers;

    private void await(int expected) throws InterruptedException {
        for (int i = 0; i < 500 && answers < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void refreshReplacesAndLoadMoreAppendsUntilTotal() throws Exception {
        UnitP p = new UnitP(new BaseNetLoadListener<UnitBean.DataBean>() {
            @Override
            public void onLoadSuccess(UnitBean.DataBean o) {
                answers++;
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                answers++;
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("bookId", "7");
        p.load(params, true);
        await(1);
        assertEquals(2, p.getDataBean().getUnitList().size());
        // Two of totalRecord 3 are loaded, so more pages are still expected.
        assertTrue(p.isLodeMore());

        p.load(params, false);
        await(2);
        // Index 1 is the second request sent, the load-more one.
        assertTrue(asked.get(1).contains("page=2"));
        assertEquals(3, p.getDataBean().getUnitList().size());
        assertEquals("U3", p.getDataBean().getUnitList().get(2).getUnitName());
        // 2 + 1 = 3 reaches totalRecord, so no further page is offered.
        assertFalse(p.isLodeMore());

        p.load(params, true);
        await(3);
        // A refresh goes back to page 1 and replaces the list: the size returns to 2 instead of 3
        // + 2.
        assertTrue(asked.get(2).contains("page=1"));
        assertEquals(2, p.getDataBean().getUnitList().size());
    }
}

/*
 * Drives NetUtils.getNetUtils().send against a loopback server that echoes the posted form inside
 * its data, and checks the callback sequence in three states: server up, server gone, and no
 * active network. The recorder appends one tagged string per callback, so a single toString
 * comparison checks both which callbacks ran and their order. The steps depend on each other: the
 * first successful call provides the answer that later calls expect to be replayed.
 */
package com.elsanix.renaiedu.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.network.ReqParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's offline-cached requests: a successful answer is cached under its url and params and replayed when the
 * server is gone; with no network the request is not sent and the callback gets the "notNetWork" marker.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    /**
     * Callbacks are logged as "success:<name>", "marker:<text>" or "failure:<enum>" in the order
     * they arrive. over is set only by onHttpOver and ends the wait in send.
     */
    static class Recorder extends HttpBack<DataCallbackTest.Item> {
        final List<String> events = new ArrayList<>();
        boolean over;

        @Override
        public void onSuccess(DataCallbackTest.Item item) {
            events.add("success:" + item.getName());
        }

        @Override
        public void onSuccess(String marker) {
            events.add("marker:" + marker);
        }

        @Override
        public void onFailure(HttpEnum httpEnum, String code, String message, String response) {
            events.add("failure:" + httpEnum);
        }

        @Override
        public void onHttpOver() {
            over = true;
        }
    }

    /**
     * Sends a single "key" param, then runs the main looper for up to 500 rounds of 10 ms until
     * onHttpOver. The recorder is returned even if that wait timed out.
     */
    private static Recorder send(String url, String key) throws InterruptedException {
        ReqParams params = new ReqParams();
        params.addParam("key", key);
        Recorder r = new Recorder();
        NetUtils.getNetUtils().send(url, params, r);
        for (int i = 0; i < 500 && !r.over; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return r;
    }

    @Test
    public void cachesSuccessAndReplaysItWhenTheServerIsGone() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The data value is a JSON string holding an object, which is why the quotes are
            // escaped twice. A form of "key=a" comes back as name "key=a", so each success event
            // shows which params produced it.
            byte[] bytes = ("{\"status\":true,\"data\":\"{\\\"name\\\":\\\"" + form + "\\\"}\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";

        assertEquals("[success:key=a]", send(url, "a").events.toString());
        server.stop(0);

        // Same url and key with the server gone: the failure comes first, then the answer stored
        // by the earlier call is replayed as a success.
        assertEquals("[failure:ERROR, success:key=a]", send(url, "a").events.toString());
        // Key "b" was never answered, so nothing is replayed, but onHttpOver must still be called.
        Recorder other = send(url, "b");
        assertEquals("[failure:ERROR]", other.events.toString());
        assertTrue(other.over);

        // With no active network info the request is expected not to go out at all. Only the
        // marker arrives, with no failure and no replay, even though "a" has a stored answer.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("[marker:notNetWork]", send(url, "a").events.toString());
    }
}

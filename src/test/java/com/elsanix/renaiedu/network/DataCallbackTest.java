/*
 * Checks that a DataCallback subclass sends each answer from a local HTTP server to one of its
 * three methods. A true status hands over the parsed data, or the whole envelope when the type
 * argument is NetBaseBean, through onSuccess. A false status hands its code and msg to
 * onStatusError, and a refused connection hands an exception to onError. A JDK HttpServer serves
 * two fixed JSON bodies around each test, and each request is awaited by running the Robolectric
 * main looper until the recorder marks itself done.
 */
package com.elsanix.renaiedu.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elsanix.renaiedu.beans.NetBaseBean;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

/** DataCallback hands data, a server-side failure and a transport failure to three different methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCallbackTest {
    private HttpServer server;
    private String base;

    /**
     * Target for the "data" object of the /ok body; its one property matches the JSON key "name",
     * which the test reads back as "book".
     */
    public static class Item {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so base has to be built from the bound
        // address after start rather than from a constant.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> answer(ex, "{\"status\":true,\"code\":\"0\",\"msg\":\"\",\"data\":{\"name\":\"book\"}}"));
        server.createContext("/refused", ex -> answer(ex, "{\"status\":false,\"code\":\"3\",\"msg\":\"密码错误\"}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The length sent in the headers is the UTF-8 byte count, not the character count; the
     * /refused message has multi-byte characters, so the two differ.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each callback sets done, so await ends as soon as any one of the three fires. The call sites
     * use anonymous subclasses, which keep a concrete type argument such as Item in their class
     * signature.
     */
    static class Recorder<T> extends DataCallback<T> {
        Object success;
        String statusMsg, statusCode;
        Exception error;
        boolean done;

        @Override
        public void onSuccess(T t, int id) {
            success = t;
            done = true;
        }

        @Override
        public void onStatusError(String code, String msg) {
            statusCode = code;
            statusMsg = msg;
            done = true;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            done = true;
        }
    }

    /**
     * At most 500 rounds of 10 ms, about 5 s. Each round runs the tasks queued on the main looper,
     * where the callbacks arrive, then sleeps so the network thread can progress. On timeout it
     * returns quietly and the assertions that follow fail.
     */
    private static void await(Recorder<?> r) throws InterruptedException {
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void splitsDataStatusErrorAndTransportError() throws Exception {
        Recorder<Item> ok = new Recorder<Item>() { };
        OkHttpUtils.post().url(base + "/ok").addParams("k", "v").build().execute(ok);
        await(ok);
        assertEquals("book", ((Item) ok.success).getName());

        // Same /ok body, but with NetBaseBean as the type the test expects the whole envelope, so
        // isStatus reflects the top-level "status":true.
        Recorder<NetBaseBean> whole = new Recorder<NetBaseBean>() { };
        OkHttpUtils.post().url(base + "/ok").build().execute(whole);
        await(whole);
        assertEquals(true, ((NetBaseBean) whole.success).isStatus());

        Recorder<Item> refused = new Recorder<Item>() { };
        OkHttpUtils.post().url(base + "/refused").build().execute(refused);
        await(refused);
        assertEquals("密码错误", refused.statusMsg);
        assertEquals("3", refused.statusCode);
        // Both nulls show that a false status reached neither onSuccess nor onError.
        assertNull(refused.success);
        assertNull(refused.error);

        // After the server stops, a request to the same port is refused. It must end in onError
        // and leave the status fields untouched.
        server.stop(0);
        Recorder<Item> down = new Recorder<Item>() { };
        OkHttpUtils.post().url(base + "/ok").build().execute(down);
        await(down);
        assertNotNull(down.error);
        assertNull(down.statusMsg);
    }
}

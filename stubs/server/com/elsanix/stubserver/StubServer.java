/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement written from the app's
 * callers. It listens on the host and port of the app's service_host_address setting and answers each server path
 * that the app's R.string URL resources name, with the envelope {"status","code","msg","data"} that DataCallback
 * parses. State is kept in memory, seeded from seed.json beside this file; uploaded files are kept and served
 * under media/, and client/codes.html is the page where the app's account screens take a phone and its SMS code.
 * Start it alone with
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.elsanix.stubserver.StubServer
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** One server path: reads the form, answers the envelope. */
    public interface Api {
        Object handle(Map<String, String> form) throws Fail;
    }

    /** A rule that failed: answered as status false with the code and message the app shows. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final File BASE = new File(System.getProperty("stub.base", "."));
    private final HttpServer server;
    private final String host;
    private final int port;
    public final Store store;
    /** name of the URL resource -> its path */
    final Map<String, String> paths = new LinkedHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    /** uploaded files by their name under media/ */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** the screens of these put the server's address before the media paths themselves (UIUtils.mosaicUrl) */
    private static final java.util.Set<String> RELATIVE_MEDIA = new java.util.HashSet<>(java.util.Arrays.asList("teacher_work", "allocation_score"));

    public StubServer() throws IOException {
        String urls = new String(Files.readAllBytes(new File(BASE, "src/main/res/values/urls.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"(\\w+)\"[^>]*>([^<]*)</string>").matcher(urls);
        String address = null;
        while (m.find()) {
            if (m.group(1).equals("service_host_address")) {
                address = m.group(2);
            } else {
                paths.put(m.group(1), m.group(2));
            }
        }
        URI uri = URI.create(address);
        host = uri.getHost();
        port = uri.getPort();
        store = new Store(new File(BASE, "stubs/server/seed.json"));
        UserApis.smsCodes.clear();
        Apis.register(this);
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        for (Map.Entry<String, String> e : paths.entrySet()) {
            final Api api = apis.get(e.getKey());
            if (api != null) {
                boolean relative = RELATIVE_MEDIA.contains(e.getKey());
                server.createContext("/" + e.getValue(), ex -> answer(ex, api, relative));
            }
        }
        server.createContext("/media/", ex -> Media.serve(ex, uploads));
        server.createContext("/client/codes.html", Media::codesPage);
    }

    void api(String name, Api api) {
        apis.put(name, api);
    }

    /** The URL resources that have no handler (all are meant to have one). */
    public java.util.List<String> missing() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (String name : paths.keySet()) {
            if (!apis.containsKey(name)) {
                list.add(name);
            }
        }
        return list;
    }

    /** the last SMS code sent to a phone (what its owner would read), or null */
    public String smsSentTo(String phone) {
        return UserApis.smsCodes.get(phone);
    }

    public StubServer start() {
        server.start();
        System.out.println("stub server on http://" + host + ":" + port + "/");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex, Api api, boolean relativeMedia) throws IOException {
        JSONObject body = new JSONObject(true);
        try {
            Map<String, String> form = Forms.read(ex, this);
            Object data;
            synchronized (store) {
                data = api.handle(form);
            }
            body.put("status", true);
            body.put("code", "0");
            body.put("msg", "");
            body.put("data", data);
        } catch (Fail f) {
            body.put("status", false);
            body.put("code", f.code);
            body.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            body.put("status", false);
            body.put("code", "500");
            body.put("msg", "服务器错误: " + e);
        }
        // media paths (alone or comma-joined) go out as full addresses of this server: most screens play or show
        // them as given
        String json = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
        if (!relativeMedia) {
            json = json.replaceAll("([\",])media/", "$1" + address() + "media/");
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    String address() {
        return "http://" + host + ":" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        new StubServer().start();
    }

    /**
     * Form fields of a request: the query, a urlencoded body, or the parts of a multipart body. A file part is kept
     * as an upload and its field holds the upload's path (several files of one field, comma-joined); addresses of
     * this server's media come back to their paths.
     */
    static class Forms {
        static Map<String, String> read(HttpExchange ex, StubServer s) throws IOException {
            Map<String, String> form = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split(Pattern.quote(boundary))) {
                    Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                    int start = part.indexOf("\r\n\r\n");
                    if (m.find() && start > 0) {
                        String value = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
                        if (m.group(3) != null) {
                            String file = m.group(3);
                            String name;
                            synchronized (s.store) {
                                name = "upload" + s.store.nextId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                            }
                            s.uploads.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                            form.merge(m.group(1), "media/" + name, (a, b) -> a + "," + b);
                        } else {
                            form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                        }
                    }
                }
            } else {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
            form.replaceAll((k, v) -> v.replace(s.address() + "media/", "media/"));
            return form;
        }

        private static void parse(String s, Map<String, String> form) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

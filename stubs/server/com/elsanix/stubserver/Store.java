/*
 * Part of the stub server: its state, in memory, seeded from seed.json. Collections are JSON arrays of objects keyed
 * by the field names the app's beans read; ids are numbers unless the app reads them as text.
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Store {
    final JSONObject db;
    private int sequence = 10000;

    Store(File seed) throws IOException {
        // "TODAY" in the seed stands for the day the server starts
        String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
                .replace("\"TODAY\"", "\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"");
        db = JSON.parseObject(json, Feature.OrderedField);
    }

    JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    int nextId() {
        return ++sequence;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** the first object of a collection whose field, read as text, equals the value */
    JSONObject find(String name, String field, Object value) {
        for (Object o : list(name)) {
            JSONObject j = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    JSONObject need(String name, String field, Object value, String what) throws StubServer.Fail {
        JSONObject j = find(name, field, value);
        if (j == null) {
            throw new StubServer.Fail("404", what + "不存在");
        }
        return j;
    }

    /** all objects of a collection whose fields equal the given pairs (field, value, field, value ...) */
    List<JSONObject> where(String name, Object... pairs) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name)) {
            JSONObject j = (JSONObject) o;
            boolean ok = true;
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null && !String.valueOf(pairs[i + 1]).equals(j.getString((String) pairs[i]))) {
                    ok = false;
                }
            }
            if (ok) {
                out.add(j);
            }
        }
        return out;
    }

    /** one page of the rows by the form's page (from 1) and limit, with totalRecord, under the list's name */
    static JSONObject page(List<?> rows, Map<String, String> form, String listName) {
        int limit = intOf(form.get("limit"), 10);
        int page = intOf(form.get("page"), 1);
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * limit));
        int to = Math.min(rows.size(), from + limit);
        JSONObject data = new JSONObject(true);
        data.put("totalRecord", rows.size());
        data.put(listName, new ArrayList<>(rows.subList(from, to)));
        return data;
    }

    static int intOf(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String need(Map<String, String> form, String key) throws StubServer.Fail {
        String v = form.get(key);
        if (v == null || v.isEmpty()) {
            throw new StubServer.Fail("400", "缺少参数 " + key);
        }
        return v;
    }

    /** a copy without the fields given, e.g. a user without the password */
    static JSONObject without(JSONObject j, String... fields) {
        JSONObject c = new JSONObject(true);
        c.putAll(j);
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }
}

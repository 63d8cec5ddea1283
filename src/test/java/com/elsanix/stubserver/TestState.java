package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test code only: reads the stub server's state, and, since no billing exists, marks a user's orders paid when a
 * test needs a bought item.
 */
public final class TestState {

    private TestState() {
    }

    /** the rows of a collection whose fields equal the pairs (field, value, ...) */
    public static java.util.List<JSONObject> rows(StubServer s, String name, Object... pairs) {
        return s.store.where(name, pairs);
    }

    /** the user's orders, as the server keeps them: goodsType, goodsId, status (1 unpaid, 2 paid) */
    public static java.util.List<JSONObject> orders(StubServer s, String userId) {
        return s.store.where("orders", "userId", userId);
    }

    /** a top-level object of the server's state (not a collection), such as "version" */
    public static JSONObject object(StubServer s, String name) {
        return s.store.db.getJSONObject(name);
    }

    /** adds a row, as a test's starting state */
    public static void add(StubServer s, String name, JSONObject row) {
        s.store.list(name).add(row);
    }

    public static void markAllPaid(StubServer s, String userId) {
        for (JSONObject o : orders(s, userId)) {
            o.put("status", 2);
        }
    }
}

package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONObject;

/** Test code only: no billing exists, so a test that needs a bought item marks its order paid itself. */
public final class TestBilling {

    private TestBilling() {
    }

    /** the user's orders, as the server keeps them: goodsType, goodsId, status (1 unpaid, 2 paid) */
    public static java.util.List<JSONObject> orders(StubServer s, String userId) {
        return s.store.where("orders", "userId", userId);
    }

    public static void markAllPaid(StubServer s, String userId) {
        for (JSONObject o : orders(s, userId)) {
            o.put("status", 2);
        }
    }
}

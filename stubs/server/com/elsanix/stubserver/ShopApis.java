/*
 * Part of the stub server: the credits shop. Sign-in once a day earns credits; an exchange needs enough credits and
 * an address and takes the credits; addresses, exchange history, credit details and orders.
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.elsanix.stubserver.Store.intOf;
import static com.elsanix.stubserver.Store.need;
import static com.elsanix.stubserver.Store.page;

class ShopApis {
    static final int SIGN_SCORE = 5;

    /** adds (or, negative, takes) credits and records the amount: type 1 sign-in, 2 exchange, 4 a teacher's reward */
    static void credit(Store st, JSONObject user, int score, int type) {
        user.put("score", user.getIntValue("score") + score);
        JSONObject d = new JSONObject(true);
        d.put("userId", user.getString("userId"));
        d.put("time", Store.now());
        d.put("type", type);
        d.put("score", String.valueOf(Math.abs(score)));
        st.list("scoreDetails").add(0, d);
    }

    static JSONObject defaultAddress(Store st, String userId) {
        List<JSONObject> list = st.where("addresses", "userId", userId);
        for (JSONObject a : list) {
            if (a.getIntValue("isDefault") == 1) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.api("goods_list", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.list("goods")) {
                rows.add(WorkApis.pick((JSONObject) o, "goodsId", "goodsName", "score", "img"));
            }
            return page(rows, f, "goodsList");
        });
        s.api("goods_detail", f -> WorkApis.pick(st.need("goods", "goodsId", need(f, "goodsId"), "商品"),
                "goodsId", "goodsName", "goodsIntroduction", "imgs"));
        s.api("net_user_score", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject d = new JSONObject(true);
            d.put("img", u.get("userIcon"));
            d.put("score", String.valueOf(u.getIntValue("score")));
            d.put("days", String.valueOf(u.getIntValue("days")));
            d.put("isSign", WorkApis.today().equals(u.getString("signDate")) ? 1 : 0);
            return d;
        });
        s.api("net_sign", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            if (WorkApis.today().equals(u.getString("signDate"))) {
                throw new StubServer.Fail("409", "今天已经签到过了");
            }
            u.put("signDate", WorkApis.today());
            u.put("days", u.getIntValue("days") + 1);
            credit(st, u, SIGN_SCORE, 1);
            JSONObject d = new JSONObject();
            d.put("score", String.valueOf(u.getIntValue("score")));
            return d;
        });
        s.api("net_readyExchange", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject g = st.need("goods", "goodsId", need(f, "goodsId"), "商品");
            JSONObject a = defaultAddress(st, u.getString("userId"));
            JSONObject d = new JSONObject(true);
            d.put("goodsId", g.get("goodsId"));
            d.put("goodsName", g.get("goodsName"));
            d.put("needScore", g.get("score"));
            d.put("userScore", u.getIntValue("score"));
            d.put("addrStatus", a == null ? 0 : 1);
            if (a != null) {
                d.put("addressId", a.get("addressId"));
                d.put("userName", a.get("userName"));
                d.put("mobile", a.get("mobile"));
                d.put("address", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address"));
            }
            return d;
        });
        s.api("net_exchange", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject g = st.need("goods", "goodsId", need(f, "goodsId"), "商品");
            if (st.where("addresses", "addressId", f.get("addressId"), "userId", u.get("userId")).isEmpty()) {
                throw new StubServer.Fail("400", "请先添加收货地址");
            }
            int need = g.getIntValue("score");
            if (u.getIntValue("score") < need) {
                throw new StubServer.Fail("409", "积分不足");
            }
            credit(st, u, -need, 2);
            JSONObject e = new JSONObject(true);
            e.put("userId", u.getString("userId"));
            e.put("goodsName", g.get("goodsName"));
            e.put("img", g.get("img"));
            e.put("score", need);
            e.put("time", Store.now());
            st.list("exchanges").add(0, e);
            JSONObject d = new JSONObject(true);
            d.put("goodsName", g.get("goodsName"));
            d.put("needScore", need);
            d.put("scoreBalance", String.valueOf(u.getIntValue("score")));
            d.put("time", e.get("time"));
            d.put("img", g.get("img"));
            return d;
        });
        s.api("net_address_list", f -> {
            JSONObject d = new JSONObject();
            d.put("addrList", st.where("addresses", "userId", need(f, "userId")));
            return d;
        });
        s.api("address_edit", f -> {
            // type 1 adds, 2 edits addressId (only the fields sent; isDefault 2 deletes it); a default address clears
            // the user's other defaults
            String userId = need(f, "userId");
            int isDefault = intOf(f.get("isDefault"), 0);
            JSONObject a;
            if ("2".equals(f.get("type"))) {
                a = st.need("addresses", "addressId", need(f, "addressId"), "地址");
                if (isDefault == 2) {
                    st.list("addresses").remove(a);
                    return null;
                }
            } else {
                a = new JSONObject(true);
                a.put("addressId", st.nextId());
                a.put("userId", userId);
                a.put("userName", need(f, "name"));
                a.put("mobile", need(f, "mobile"));
                a.put("address", need(f, "address"));
                st.list("addresses").add(a);
            }
            String[][] fields = {{"name", "userName"}, {"mobile", "mobile"}, {"province", "province"}, {"city", "city"},
                    {"area", "area"}, {"address", "address"}};
            for (String[] k : fields) {
                if (f.get(k[0]) != null) {
                    a.put(k[1], f.get(k[0]));
                }
            }
            if (isDefault == 1) {
                for (JSONObject o : st.where("addresses", "userId", userId)) {
                    o.put("isDefault", 0);
                }
            }
            a.put("isDefault", isDefault);
            return null;
        });
        s.api("net_my_histroy", f -> page(st.where("exchanges", "userId", need(f, "userId")), f, "addrList"));
        s.api("net_score_detail", f -> page(st.where("scoreDetails", "userId", need(f, "userId")), f, "scoreDetailList"));
        s.api("net_my_order", f -> {
            // type 0 all, 1 unpaid, 2 paid
            int type = intOf(f.get("type"), 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : st.where("orders", "userId", need(f, "userId"))) {
                int status = o.getIntValue("status");
                boolean paid = status == 2 || status == 5;
                if (type == 1 && paid || type == 2 && !paid) {
                    continue;
                }
                JSONObject j = new JSONObject(true);
                j.put("orderId", o.get("orderId"));
                j.put("traceNo", o.get("traceNo"));
                j.put("type", o.get("goodsType"));
                j.put("id", o.get("goodsId"));
                j.put("status", status);
                j.put("price", o.get("price"));
                j.put("createTime", o.get("createTime"));
                JSONObject goods = goods(st, o.getIntValue("goodsType"), o.get("goodsId"));
                j.put("name", goods == null ? "" : goods.get("name"));
                j.put("picUrl", goods == null ? "" : goods.get("picUrl"));
                j.put("description", goods == null ? "" : goods.get("description"));
                rows.add(0, j);
            }
            return page(rows, f, "order");
        });
        s.api("net_delete_order", f -> {
            JSONObject o = st.need("orders", "orderId", need(f, "orderId"), "订单");
            st.list("orders").remove(o);
            return null;
        });
    }

    /** name, picture and description of what an order buys: 1 a book, 2 a micro-class, 3 an audio */
    static JSONObject goods(Store st, int type, Object id) {
        JSONObject g = type == 1 ? st.find("books", "bookId", id) : type == 2 ? st.find("classrooms", "id", id) : st.find("audios", "audioId", id);
        if (g == null) {
            return null;
        }
        JSONObject j = new JSONObject();
        j.put("name", g.getString(type == 1 ? "bookName" : type == 2 ? "classroomName" : "audioName"));
        j.put("picUrl", g.getString("picUrl"));
        j.put("description", g.getString("description"));
        return j;
    }
}

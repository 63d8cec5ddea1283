/*
 * Part of the stub server: home, places and schools, search, picture books and their pages, words and rankings,
 * micro-class videos with comments, likes and collections, audio, level tests, orders and payment, study reports.
 * Orders are created unpaid and stay unpaid: no billing exists here, so purchased flags read unpaid unless a test
 * marks an order paid.
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.elsanix.stubserver.Store.intOf;
import static com.elsanix.stubserver.Store.need;
import static com.elsanix.stubserver.Store.page;

class ContentApis {
    static final int BOOK = 1, CLASSROOM = 2, AUDIO = 3;

    /** a paid order (status 2 or 5) of this user for this goods */
    /** what the server's own record of a book, classroom or audio asks */
    static double price(Store st, int goodsType, Object goodsId) throws StubServer.Fail {
        JSONObject g = goodsType == BOOK ? st.need("books", "bookId", goodsId, "书籍")
                : goodsType == CLASSROOM ? st.need("classrooms", "id", goodsId, "微课") : st.need("audios", "audioId", goodsId, "音频");
        return g.getDoubleValue("price");
    }

    static boolean bought(Store st, String userId, int goodsType, Object goodsId) {
        for (JSONObject o : st.where("orders", "userId", userId, "goodsType", goodsType, "goodsId", goodsId)) {
            int s = o.getIntValue("status");
            if (s == 2 || s == 5) {
                return true;
            }
        }
        return false;
    }

    static boolean free(Object price) {
        return Double.parseDouble(String.valueOf(price)) <= 0;
    }

    static JSONObject course(Store st, JSONObject b, String userId) {
        JSONObject j = new JSONObject(true);
        j.put("bookId", b.get("bookId"));
        j.put("bookName", b.get("bookName"));
        j.put("price", b.get("price"));
        j.put("picUrl", b.get("picUrl"));
        j.put("isPay", free(b.get("price")) || bought(st, userId, BOOK, b.get("bookId")) ? 1 : 2);
        return j;
    }

    static JSONObject video(Store st, JSONObject c, String userId) {
        JSONObject j = Store.without(c);
        j.put("isPay", free(c.get("price")) || bought(st, userId, CLASSROOM, c.get("id")) ? 1 : 2);
        j.put("collection", c.get("collectionNum"));
        return j;
    }

    static JSONObject audio(Store st, JSONObject a, String userId) {
        JSONObject j = Store.without(a, "free");
        j.put("isFree", a.getIntValue("free") == 1 ? 1 : bought(st, userId, AUDIO, a.get("audioId")) ? 2 : 0);
        return j;
    }

    static boolean matches(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.toLowerCase().contains(key.toLowerCase()));
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.api("net_home", f -> {
            JSONObject d = new JSONObject(true);
            d.put("bannerList", st.list("banners"));
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject b : st.where("books", "type", 1)) {
                if (books.size() < intOf(f.get("limit"), 6)) {
                    JSONObject j = new JSONObject(true);
                    j.put("id", b.get("bookId"));
                    j.put("bookName", b.get("bookName"));
                    j.put("bookPrice", String.valueOf(b.get("price")));
                    j.put("picUrl", b.get("picUrl"));
                    books.add(j);
                }
            }
            d.put("bookInfos", books);
            return d;
        });
        s.api("hot_city_net", f -> {
            JSONObject d = new JSONObject();
            d.put("hotCitys", st.list("hotCitys"));
            return d;
        });
        StubServer.Api provinces = f -> {
            JSONObject d = new JSONObject();
            d.put("provinces", st.list("provinces"));
            return d;
        };
        s.api("net_city", provinces);
        s.api("area", provinces);
        StubServer.Api schools = f -> {
            // a district code matches its own schools, a city code (..00) its districts', a province (..0000) all
            String area = need(f, "areaId");
            String prefix = area.endsWith("0000") ? area.substring(0, 2) : area.endsWith("00") ? area.substring(0, 4) : area;
            List<JSONObject> list = new ArrayList<>();
            for (Object o : st.list("schools")) {
                JSONObject sc = (JSONObject) o;
                if (sc.getString("areaId").startsWith(prefix)) {
                    list.add(Store.without(sc, "areaId"));
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("schools", list);
            d.put("grade", st.list("grades"));
            return d;
        };
        s.api("school", schools);
        s.api("net_school", schools);
        s.api("net_search", f -> {
            int type = intOf(f.get("type"), 1);
            String key = f.get("keyword");
            String user = f.get("userId");
            JSONObject d = new JSONObject(true);
            List<JSONObject> books = new ArrayList<>(), videos = new ArrayList<>(), audios = new ArrayList<>();
            for (Object o : st.list("books")) {
                JSONObject b = (JSONObject) o;
                if ((type == 1 || type == 2) && b.getIntValue("type") == 1 && matches(b.getString("bookName"), key)) {
                    JSONObject j = course(st, b, user);
                    j.put("imgUrl", b.get("picUrl"));
                    j.put("price", String.valueOf(b.get("price")));
                    books.add(j);
                }
            }
            for (Object o : st.list("classrooms")) {
                JSONObject c = (JSONObject) o;
                if ((type == 1 || type == 3) && matches(c.getString("classroomName"), key)) {
                    videos.add(video(st, c, user));
                }
            }
            for (Object o : st.list("audios")) {
                JSONObject a = (JSONObject) o;
                if ((type == 1 || type == 4) && matches(a.getString("audioName"), key)) {
                    audios.add(audio(st, a, user));
                }
            }
            d.put("tBookInfo", books);
            d.put("classRoom", videos);
            d.put("tAudioDownloads", audios);
            return d;
        });
        s.api("course", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : st.where("books", "type", intOf(f.get("type"), 1))) {
                rows.add(course(st, b, f.get("userId")));
            }
            return page(rows, f, "bookList");
        });
        s.api("unit", f -> {
            JSONObject b = st.need("books", "bookId", need(f, "bookId"), "书");
            boolean open = free(b.get("price")) || bought(st, f.get("userId"), BOOK, b.get("bookId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : st.where("units", "bookId", b.get("bookId"))) {
                JSONObject j = Store.without(u, "trial", "bookId");
                j.put("isTrial", open || u.getIntValue("trial") == 1 ? 1 : 0);
                rows.add(j);
            }
            JSONObject d = page(rows, f, "unitList");
            JSONObject info = new JSONObject(true);
            info.put("bookName", b.get("bookName"));
            info.put("bookPrice", b.get("price"));
            d.put("bookInfo", info);
            return d;
        });
        s.api("reading_page", f -> {
            List<JSONObject> pages = st.where("pages", "unitId", need(f, "unitId"));
            if (pages.isEmpty()) {
                throw new StubServer.Fail("404", "本单元没有点读页");
            }
            int pageId = intOf(f.get("pageId"), 0);
            JSONObject p = pageId == 0 ? pages.get(0) : st.need("pages", "pageId", pageId, "点读页");
            JSONObject d = new JSONObject(true);
            List<Integer> ids = new ArrayList<>();
            for (JSONObject q : pages) {
                ids.add(q.getIntValue("pageId"));
            }
            d.put("picUrl", p.get("picUrl"));
            d.put("totalRecord", ids.size());
            d.put("pages", ids);
            d.put("pageList", p.get("pageList"));
            return d;
        });
        s.api("browse_list", f -> {
            JSONObject d = new JSONObject();
            d.put("wordList", st.where("words", "unitId", need(f, "unitId")));
            return d;
        });
        s.api("recite_list", f -> {
            // 1 recite, 2 English to Chinese (Chinese distractors), 3 Chinese to English (English distractors)
            int type = intOf(f.get("type"), 1);
            List<JSONObject> words = st.where("words", "unitId", need(f, "unitId"));
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                JSONObject j = Store.without(words.get(i));
                StringBuilder wrong = new StringBuilder();
                for (int k = 1; k <= 3 && words.size() > 1; k++) {
                    JSONObject other = words.get((i + k) % words.size());
                    if (other == words.get(i)) {
                        break;
                    }
                    wrong.append(wrong.length() > 0 ? "$" : "").append(other.getString(type == 3 ? "wordEnglish" : "wordChinese"));
                }
                j.put("interfereResult", wrong.toString());
                rows.add(j);
            }
            JSONObject d = new JSONObject();
            d.put(type == 2 ? "englishList" : type == 3 ? "chineseList" : "reciteList", rows);
            return d;
        });
        s.api("add_rank", f -> {
            JSONObject u = st.need("users", "id", need(f, "studentId"), "学生");
            int passTime = intOf(need(f, "passTime"), 0);
            List<JSONObject> old = st.where("ranks", "unitId", need(f, "unitId"), "type", f.get("type"), "studentId", u.get("id"));
            if (old.isEmpty()) {
                JSONObject r = new JSONObject(true);
                r.put("unitId", intOf(f.get("unitId"), 0));
                r.put("type", intOf(f.get("type"), 1));
                r.put("studentId", u.getString("id"));
                r.put("passTime", passTime);
                r.put("schoolId", u.get("schoolId"));
                r.put("provinceId", u.get("province"));
                st.list("ranks").add(r);
            } else if (passTime < old.get(0).getIntValue("passTime")) {
                old.get(0).put("passTime", passTime);
            }
            return null;
        });
        s.api("get_book_info", f -> {
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject b : st.where("books", "type", 2)) {
                JSONObject j = new JSONObject(true);
                j.put("bookName", b.get("bookName"));
                List<JSONObject> units = new ArrayList<>();
                for (JSONObject u : st.where("units", "bookId", b.get("bookId"))) {
                    JSONObject k = new JSONObject(true);
                    k.put("unitId", u.get("unitId"));
                    k.put("unitName", u.get("unitName"));
                    units.add(k);
                }
                j.put("units", units);
                books.add(j);
            }
            JSONObject d = new JSONObject();
            d.put("books", books);
            return d;
        });
        s.api("rank_list", f -> {
            // mold 1 ranks the province, 2 the school; fastest first
            boolean school = "2".equals(f.get("mold"));
            List<JSONObject> ranks = st.where("ranks", "unitId", need(f, "unitId"), "type", f.getOrDefault("type", "1"),
                    school ? "schoolId" : "provinceId", school ? f.get("schoolId") : f.get("privinceId"));
            ranks.sort(Comparator.comparingInt(r -> r.getIntValue("passTime")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : ranks) {
                JSONObject u = st.find("users", "id", r.get("studentId"));
                JSONObject j = new JSONObject(true);
                j.put("userName", u == null ? "" : u.get("name"));
                j.put("userIcon", u == null ? "" : u.get("userIcon"));
                j.put("passTime", r.get("passTime"));
                rows.add(j);
            }
            return page(rows, f, "rankList");
        });
        s.api("classroom_list", f -> {
            int typeId = intOf(f.get("typeId"), 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.list("classrooms")) {
                JSONObject c = (JSONObject) o;
                if (typeId == 0 || c.getIntValue("typeId") == typeId) {
                    rows.add(video(st, c, f.get("userId")));
                }
            }
            JSONObject d = page(rows, f, "classList");
            d.put("dataList", st.list("classroomTypes"));
            return d;
        });
        s.api("classroom_info", f -> {
            JSONObject c = st.need("classrooms", "id", need(f, "classroomId"), "微课");
            JSONObject room = video(st, c, f.get("userId"));
            room.put("isCollection", st.where("collections", "classroomId", c.get("id"), "studentId", f.get("studentId")).isEmpty() ? 0 : 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : st.where("comments", "classroomId", c.get("id"))) {
                rows.add(comment(m, f.get("userId")));
            }
            Collections.reverse(rows);
            JSONObject d = page(rows, f, "commentList");
            d.put("classroom", room);
            return d;
        });
        s.api("add_comment", f -> {
            JSONObject c = st.need("classrooms", "id", need(f, "targetId"), "微课");
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject m = new JSONObject(true);
            m.put("contentId", st.nextId());
            m.put("classroomId", c.getIntValue("id"));
            m.put("userId", u.getString("userId"));
            m.put("nickName", u.getString("name"));
            m.put("userIcon", u.getString("userIcon"));
            m.put("content", need(f, "content"));
            m.put("createTime", System.currentTimeMillis());
            m.put("likes", new JSONArray());
            st.list("comments").add(m);
            return comment(m, u.getString("userId"));
        });
        s.api("add_like", f -> {
            JSONObject m = st.need("comments", "contentId", need(f, "id"), "评论");
            JSONArray likes = m.getJSONArray("likes");
            String user = need(f, "userId");
            if (likes.contains(user)) {
                throw new StubServer.Fail("409", "已经点过赞了");
            }
            likes.add(user);
            return null;
        });
        s.api("add_collection", f -> {
            JSONObject c = st.need("classrooms", "id", need(f, "classroomId"), "微课");
            String student = need(f, "studentId");
            List<JSONObject> old = st.where("collections", "classroomId", c.get("id"), "studentId", student);
            if (old.isEmpty()) {
                JSONObject k = new JSONObject(true);
                k.put("classroomId", c.getIntValue("id"));
                k.put("studentId", student);
                st.list("collections").add(k);
                c.put("collectionNum", c.getIntValue("collectionNum") + 1);
            } else {
                st.list("collections").remove(old.get(0));
                c.put("collectionNum", c.getIntValue("collectionNum") - 1);
            }
            return null;
        });
        StubServer.Api audios = f -> {
            // type 1 all, 2 the ones the user bought; coment is the search key
            boolean mine = "2".equals(f.get("type"));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.list("audios")) {
                JSONObject a = audio(st, (JSONObject) o, f.get("userId"));
                if (matches(a.getString("audioName"), f.get("coment")) && (!mine || a.getIntValue("isFree") == 2)) {
                    rows.add(a);
                }
            }
            return page(rows, f, "audioList");
        };
        s.api("net_audio_list", audios);
        s.api("audio_list", audios);
        s.api("net_audio_detail", f -> {
            JSONObject a = st.need("audios", "audioId", need(f, "audioId"), "音频");
            JSONObject d = new JSONObject();
            d.put("audioInfo", Collections.singletonList(Store.without(a, "free")));
            return d;
        });
        s.api("net_get_columns", f -> {
            JSONObject d = new JSONObject();
            d.put("columnsList", st.list("columns"));
            return d;
        });
        s.api("test_question", f -> {
            // grade is the level column, type the kind (3 level test, 4 comprehensive)
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.where("tests", "columnId", f.get("grade"), "type", f.get("type"))) {
                JSONObject j = new JSONObject(true);
                j.put("testId", t.get("testId"));
                j.put("dictName", t.get("dictName"));
                rows.add(j);
            }
            return page(rows, f, "testList");
        });
        s.api("test_question_detail", f -> {
            JSONObject t = st.need("tests", "testId", need(f, "testId"), "测试");
            JSONObject d = new JSONObject(true);
            d.put("testBankName", t.get("testBankName"));
            List<JSONObject> qs = new ArrayList<>();
            for (Object o : t.getJSONArray("questionList")) {
                JSONObject q = new JSONObject();
                q.put("content", ((JSONObject) o).get("content"));
                qs.add(q);
            }
            d.put("questionList", qs);
            return d;
        });
        s.api("net_test_result", f -> {
            JSONObject t = st.need("tests", "testId", need(f, "testId"), "测试");
            StringBuilder html = new StringBuilder("<h3>" + t.getString("testBankName") + " 答案</h3>");
            int n = 1;
            for (Object o : t.getJSONArray("questionList")) {
                html.append("<p>").append(n++).append(". ").append(((JSONObject) o).getString("answer")).append("</p>");
            }
            JSONObject d = new JSONObject();
            d.put("result", html.toString());
            return d;
        });
        s.api("add_order", f -> {
            JSONObject o = new JSONObject(true);
            o.put("orderId", (long) st.nextId());
            o.put("traceNo", UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            o.put("userId", need(f, "userId"));
            o.put("goodsId", intOf(need(f, "goodsId"), 0));
            o.put("goodsType", intOf(need(f, "goodsType"), 0));
            o.put("price", price(st, o.getIntValue("goodsType"), o.get("goodsId")));
            o.put("status", 1);
            o.put("createTime", Store.now());
            st.list("orders").add(o);
            JSONObject d = new JSONObject(true);
            d.put("userId", o.get("userId"));
            d.put("traceNo", o.get("traceNo"));
            return d;
        });
        s.api("pay", f -> {
            // no billing here: the order stays unpaid, whatever the payment app answers
            st.need("orders", "traceNo", need(f, "traceNo"), "订单");
            JSONObject d = new JSONObject(true);
            if ("1".equals(f.get("payType"))) {
                d.put("aliPaySign", "out_trade_no=" + f.get("traceNo") + "&unsigned=true");
            } else {
                JSONObject wx = new JSONObject(true);
                wx.put("appid", "");
                wx.put("partnerid", "");
                wx.put("prepayid", f.get("traceNo"));
                wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("wxpackage", "Sign=WXPay");
                wx.put("sign", "");
                d.put("wxPayMap", wx);
            }
            return d;
        });
        s.api("save_report", f -> {
            JSONObject r = new JSONObject(true);
            r.put("studentId", need(f, "studentId"));
            r.put("studyType", intOf(f.get("studType"), 5));
            r.put("studyTimes", intOf(f.get("studyTimes"), 0));
            st.list("reports").add(r);
            return null;
        });
        s.api("net_study_report", f -> {
            int[] times = new int[6];
            for (JSONObject r : st.where("reports", "studentId", need(f, "studentId"))) {
                int t = r.getIntValue("studyType");
                times[t >= 1 && t <= 5 ? t : 5] += r.getIntValue("studyTimes");
            }
            List<JSONObject> study = new ArrayList<>();
            int total = 0;
            for (int t = 1; t <= 5; t++) {
                JSONObject j = new JSONObject(true);
                j.put("studyType", t);
                j.put("studyTimes", hours(times[t]));
                study.add(j);
                total += times[t];
            }
            JSONObject d = new JSONObject(true);
            d.put("totalTime", hours(total));
            d.put("study", study);
            return d;
        });
        s.api("defaulpage", f -> null);
    }

    /** reported seconds as the hours the report shows, to two decimals */
    static double hours(int seconds) {
        return Math.round(seconds / 36.0) / 100.0;
    }

        static JSONObject comment(JSONObject m, String userId) {
        JSONObject j = Store.without(m, "likes", "classroomId", "userId");
        JSONArray likes = m.getJSONArray("likes");
        j.put("likeNum", likes.size());
        j.put("isLike", likes.contains(userId) ? 1 : 0);
        return j;
    }
}

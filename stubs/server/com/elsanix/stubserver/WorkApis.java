/*
 * Part of the stub server: homework. Teachers assign works (system ones or their own questions) to a class, students
 * save and submit answers, which are scored against the stored correct answers; teachers mark, read statistics and
 * hand out reward points.
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.elsanix.stubserver.Store.intOf;
import static com.elsanix.stubserver.Store.need;
import static com.elsanix.stubserver.Store.page;

class WorkApis {

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 0 not started, 1 saved, 2 submitted, 3 marked */
    static int state(JSONObject answer) {
        return answer == null ? 0 : answer.getIntValue("status");
    }

    static JSONObject answer(Store st, Object stuId, Object teacherWorkId) {
        List<JSONObject> a = st.where("answers", "stuId", stuId, "teacherWorkId", teacherWorkId);
        return a.isEmpty() ? null : a.get(0);
    }

    static List<JSONObject> students(Store st, Object classId) {
        return st.where("users", "userType", 1, "classId", classId);
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.api("work_list", f -> {
            // type 1 the class's works, 2 the history, on one day when time is given
            String time = f.get("time");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject tw : st.where("teacherWorks", "classId", need(f, "stuClass"))) {
                if ("2".equals(f.get("type")) && time != null && !tw.getString("assignTime").startsWith(time)) {
                    continue;
                }
                JSONObject a = answer(st, f.get("stuId"), tw.get("teacherWorkId"));
                JSONObject t = st.find("users", "id", tw.get("teacherId"));
                JSONObject j = new JSONObject(true);
                j.put("teacherWorkId", tw.get("teacherWorkId"));
                j.put("workName", tw.get("workName"));
                j.put("teacherName", t == null ? "" : t.get("name"));
                j.put("assignTime", tw.get("assignTime"));
                j.put("state", state(a));
                j.put("score", a == null ? "" : a.getString("score"));
                rows.add(0, j);
            }
            return page(rows, f, "workList");
        });
        s.api("net_work_detail", f -> {
            JSONObject tw = st.need("teacherWorks", "teacherWorkId", need(f, "teacherWorkId"), "作业");
            JSONObject work = st.need("works", "workId", tw.get("workId"), "作业");
            JSONObject stu = st.find("users", "id", f.get("stuId"));
            JSONObject cls = st.find("classes", "classId", tw.get("classId"));
            JSONObject a = answer(st, f.get("stuId"), tw.get("teacherWorkId"));
            JSONObject result = a == null ? new JSONObject() : a.getJSONObject("result");
            JSONObject d = new JSONObject(true);
            d.put("name", stu == null ? "" : stu.get("name"));
            d.put("className", cls == null ? "" : cls.get("className"));
            d.put("status", state(a));
            d.put("bankName", work.get("bankName"));
            d.put("workName", tw.get("workName"));
            d.put("workType", tw.get("type"));
            d.put("answerId", a == null ? 0 : a.getIntValue("answerId"));
            d.put("time", a == null ? "" : a.getString("time"));
            d.put("score", a == null ? "" : a.getString("score"));
            List<JSONObject> tabs = new ArrayList<>();
            for (JSONObject tab : st.where("tabs", "workId", work.get("workId"))) {
                JSONObject q = Store.without(tab, "workId");
                q.put("tabType", tab.getString("tabType"));
                q.put("tabFileType", tab.getJSONArray("attachment").isEmpty() ? 0 : 1);
                q.put("studentResult", result.getString(tab.getString("tabId")));
                tabs.add(q);
            }
            JSONObject big = new JSONObject(true);
            big.put("content", work.get("workName"));
            big.put("questionTab", tabs);
            d.put("questions", tabs.isEmpty() ? new ArrayList<>() : Arrays.asList(big));
            return d;
        });
        s.api("save_work", f -> {
            // type 1 saves, 2 submits; a submission without the phone's score is scored against the stored answers
            JSONObject in = JSON.parseObject(need(f, "result"));
            JSONObject tw = st.need("teacherWorks", "teacherWorkId", in.get("teacherWorkId"), "作业");
            JSONObject a = answer(st, in.get("stuId"), tw.get("teacherWorkId"));
            if (state(a) >= 2) {
                throw new StubServer.Fail("409", "作业已提交");
            }
            if (a == null) {
                a = new JSONObject(true);
                a.put("answerId", st.nextId());
                a.put("stuId", in.getString("stuId"));
                a.put("teacherWorkId", tw.getIntValue("teacherWorkId"));
                st.list("answers").add(a);
            }
            JSONObject result = in.getJSONObject("result");
            a.put("result", result == null ? new JSONObject() : result);
            a.put("time", Store.now());
            a.put("status", "2".equals(in.getString("type")) ? 2 : 1);
            if (a.getIntValue("status") == 2 && in.getString("score") != null && !in.getString("score").isEmpty()) {
                // a choice homework comes scored by the phone
                a.put("score", in.getString("score"));
            } else if (a.getIntValue("status") == 2) {
                float score = 0;
                for (JSONObject tab : st.where("tabs", "workId", tw.get("workId"))) {
                    if (tab.getString("correctResult").equals(a.getJSONObject("result").getString(tab.getString("tabId")))) {
                        score += tab.getFloatValue("score");
                    }
                }
                a.put("score", String.valueOf(Math.round(score)));
            }
            return null;
        });
        s.api("get_teacher_class", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : MineApis.managed(st, need(f, "teacherId"))) {
                JSONObject j = new JSONObject(true);
                j.put("classId", c.get("classId"));
                j.put("className", c.get("className"));
                j.put("isSet", st.where("teacherWorks", "classId", c.get("classId"), "assignTime", today()).isEmpty() ? 0 : 1);
                rows.add(j);
            }
            JSONObject d = new JSONObject();
            d.put("classList", rows);
            return d;
        });
        s.api("set_work", f -> {
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            if (!st.where("teacherWorks", "classId", c.get("classId"), "assignTime", today()).isEmpty()) {
                throw new StubServer.Fail("409", "您今天已经在该班布置了作业");
            }
            JSONObject work = st.need("works", "workId", need(f, "workId"), "题目");
            JSONObject tw = new JSONObject(true);
            tw.put("teacherWorkId", st.nextId());
            tw.put("workId", work.getIntValue("workId"));
            tw.put("teacherId", need(f, "teacherId"));
            tw.put("classId", c.getIntValue("classId"));
            tw.put("workName", need(f, "title"));
            tw.put("remark", f.get("remark"));
            tw.put("assignTime", today());
            tw.put("endTime", f.get("endTime"));
            tw.put("type", intOf(f.get("workType"), 2));
            st.list("teacherWorks").add(tw);
            return null;
        });
        s.api("get_system_work", f -> {
            // type 1 the books, 2 a book's units, 3 a unit's works
            String type = f.getOrDefault("type", "1");
            JSONObject d = new JSONObject();
            List<JSONObject> rows = new ArrayList<>();
            if ("1".equals(type)) {
                for (Object o : st.list("books")) {
                    rows.add(pick((JSONObject) o, "bookId", "bookName"));
                }
                d.put("bookList", rows);
            } else if ("2".equals(type)) {
                for (JSONObject u : st.where("units", "bookId", need(f, "id"))) {
                    rows.add(pick(u, "unitId", "unitName"));
                }
                d.put("unitList", rows);
            } else {
                for (JSONObject w : st.where("works", "unitId", need(f, "id"), "ownerId", "")) {
                    rows.add(pick(w, "workId", "workName"));
                }
                d.put("workList", rows);
            }
            return d;
        });
        s.api("get_tab", f -> {
            JSONObject tab = st.need("tabs", "tabId", need(f, "tabId"), "题目");
            JSONObject d = Store.without(tab, "workId", "tabId", "score");
            d.put("tabType", tab.getIntValue("tabType"));
            return d;
        });
        s.api("save_thc_work", f -> {
            // a teacher's own question: a new one starts a new work (its questionId), or edits the given tabId
            JSONObject q = JSON.parseObject(need(f, "questions"));
            JSONObject tab = f.get("tabId") != null ? st.need("tabs", "tabId", f.get("tabId"), "题目") : null;
            if (tab == null) {
                int workId = intOf(f.get("questionId"), 0);
                if (st.find("works", "workId", workId) == null) {
                    JSONObject w = new JSONObject(true);
                    workId = st.nextId();
                    w.put("workId", workId);
                    w.put("workName", "自己上传");
                    w.put("bankName", "自己上传");
                    w.put("ownerId", "teacher");
                    st.list("works").add(w);
                }
                tab = new JSONObject(true);
                tab.put("tabId", st.nextId());
                tab.put("workId", workId);
                tab.put("score", 10);
                st.list("tabs").add(tab);
            }
            tab.put("tabType", intOf(q.getString("tabType"), 1));
            tab.put("content", q.getString("titleContent"));
            tab.put("correctResult", q.getString("correctResult"));
            String options = q.getString("interfereResult");
            tab.put("interfereResult", options == null || options.isEmpty() ? new ArrayList<>() : Arrays.asList(options.split("#")));
            String files = q.getString("attachment");
            List<String> pics = new ArrayList<>();
            for (String p : files == null ? new String[0] : files.split(",")) {
                if (!p.trim().isEmpty()) {
                    pics.add(p.trim());
                }
            }
            tab.put("attachment", pics);
            JSONObject d = new JSONObject(true);
            d.put("workId", tab.get("workId"));
            d.put("questionId", tab.get("workId"));
            d.put("tabId", tab.get("tabId"));
            return d;
        });
        s.api("stu_work_list", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject tw : st.where("teacherWorks", "classId", need(f, "stuClass"))) {
                JSONObject c = st.find("classes", "classId", tw.get("classId"));
                JSONObject j = pick(tw, "workName", "assignTime", "workId", "teacherWorkId", "type");
                j.put("className", c == null ? "" : c.get("className"));
                rows.add(0, j);
            }
            return page(rows, f, "workList");
        });
        s.api("teacher_work", f -> {
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            List<JSONObject> tws = st.where("teacherWorks", "classId", c.get("classId"), "assignTime", f.getOrDefault("time", today()));
            JSONObject d = new JSONObject(true);
            d.put("className", c.get("className"));
            List<JSONObject> rows = new ArrayList<>();
            int done = 0;
            JSONObject tw = tws.isEmpty() ? null : tws.get(0);
            for (JSONObject u : students(st, c.get("classId"))) {
                JSONObject a = tw == null ? null : answer(st, u.get("id"), tw.get("teacherWorkId"));
                JSONObject j = new JSONObject(true);
                j.put("stuId", u.getIntValue("id"));
                j.put("name", u.get("name"));
                j.put("sex", intOf(u.getString("sex"), 1));
                j.put("img", u.get("userIcon"));
                j.put("status", state(a));
                j.put("score", a == null ? "" : a.getString("score"));
                done += state(a) >= 2 ? 1 : 0;
                rows.add(j);
            }
            d.put("workName", tw == null ? "" : tw.get("workName"));
            d.put("workId", tw == null ? 0 : tw.getIntValue("workId"));
            d.put("teacherWorkId", tw == null ? 0 : tw.getIntValue("teacherWorkId"));
            d.put("doneCount", String.valueOf(done));
            d.put("stuCount", String.valueOf(rows.size()));
            d.put("stuWorkList", rows);
            return d;
        });
        s.api("give_mark", f -> {
            JSONObject a = st.need("answers", "answerId", need(f, "answerId"), "作答");
            if (state(a) < 2) {
                throw new StubServer.Fail("409", "学生还没有提交");
            }
            a.put("status", 3);
            a.put("score", need(f, "score"));
            return null;
        });
        s.api("get_work_detail", f -> {
            JSONObject tw = st.need("teacherWorks", "teacherWorkId", need(f, "teacherWorkId"), "作业");
            JSONObject work = st.need("works", "workId", need(f, "workId"), "作业");
            List<JSONObject> submitted = new ArrayList<>();
            for (JSONObject a : st.where("answers", "teacherWorkId", tw.get("teacherWorkId"))) {
                if (state(a) >= 2) {
                    submitted.add(a);
                }
            }
            List<JSONObject> tabs = new ArrayList<>();
            for (JSONObject tab : st.where("tabs", "workId", work.get("workId"))) {
                int wrong = 0;
                for (JSONObject a : submitted) {
                    if (!tab.getString("correctResult").equals(a.getJSONObject("result").getString(tab.getString("tabId")))) {
                        wrong++;
                    }
                }
                JSONObject j = pick(tab, "content", "interfereResult", "correctResult");
                j.put("errorProbability", submitted.isEmpty() ? "0%" : (100 * wrong / submitted.size()) + "%");
                tabs.add(j);
            }
            JSONObject big = new JSONObject(true);
            big.put("content", work.get("workName"));
            big.put("questionTab", tabs);
            JSONObject d = new JSONObject(true);
            d.put("bankName", work.get("bankName"));
            d.put("workName", tw.get("workName"));
            d.put("assignTime", tw.get("assignTime"));
            d.put("questions", Arrays.asList(big));
            return d;
        });
        s.api("allocation_score", f -> {
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            JSONObject al = st.find("allocations", "classId", c.get("classId"));
            if (al == null) {
                throw new StubServer.Fail("404", "该班级没有可分配的积分");
            }
            JSONObject t = st.find("users", "id", need(f, "teacherId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : students(st, c.get("classId"))) {
                JSONObject j = new JSONObject(true);
                j.put("stuUserId", u.getIntValue("userId"));
                j.put("name", u.get("name"));
                j.put("sex", intOf(u.getString("sex"), 1));
                j.put("img", u.get("userIcon"));
                j.put("number", 0);
                rows.add(j);
            }
            JSONObject d = new JSONObject(true);
            d.put("allocationId", al.get("allocationId"));
            d.put("className", c.get("className"));
            d.put("manageName", t == null ? "" : t.get("name"));
            d.put("stuCount", String.valueOf(rows.size()));
            d.put("surplusScore", al.get("surplusScore"));
            d.put("stuList", rows);
            return d;
        });
        s.api("allocation", f -> {
            JSONObject in = JSON.parseObject(need(f, "allocationDetail"));
            JSONObject al = st.need("allocations", "allocationId", in.get("allocationId"), "积分");
            JSONArray list = in.getJSONArray("stuList");
            int sum = 0;
            for (Object o : list) {
                sum += ((JSONObject) o).getIntValue("score");
            }
            if (sum > al.getIntValue("surplusScore")) {
                throw new StubServer.Fail("409", "积分不足 分配失败");
            }
            for (Object o : list) {
                JSONObject x = (JSONObject) o;
                JSONObject u = st.need("users", "userId", x.get("userId"), "学生");
                ShopApis.credit(st, u, x.getIntValue("score"), 4);
            }
            al.put("surplusScore", al.getIntValue("surplusScore") - sum);
            return null;
        });
        s.api("net_upfile", f -> {
            // the form reader kept the files; their addresses, comma-joined as the app splits them
            JSONObject d = new JSONObject();
            d.put("url", need(f, "files"));
            return d;
        });
    }

    static JSONObject pick(JSONObject from, String... fields) {
        JSONObject j = new JSONObject(true);
        for (String k : fields) {
            j.put(k, from.get(k));
        }
        return j;
    }
}

/*
 * Part of the stub server: the user's own data. Profile, binding a phone, teacher certification, classes (join,
 * claim, leave, applications and their approval, invitations, removing members), favourites, bought books,
 * messages, feedback, protocol texts and the version record.
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.elsanix.stubserver.Store.intOf;
import static com.elsanix.stubserver.Store.need;
import static com.elsanix.stubserver.Store.page;

class MineApis {
    static final int PASSED = 1, REFUSED = 2, PENDING = 3;

    static void register(StubServer s) {
        Store st = s.store;
        s.api("net_save_baseinfo", f -> saveProfile(st, f, "grade"));
        s.api("thc_info_up", f -> saveProfile(st, f, "term"));
        s.api("net_remove_binding", f -> {
            // with userId binds the phone to that user, without it checks the current phone before unbinding
            String mobile = need(f, "mobile");
            if (!UserApis.checkCode(mobile, f.get("code"))) {
                throw new StubServer.Fail("401", "验证码错误");
            }
            if (f.get("userId") != null) {
                JSONObject u = st.need("users", "userId", f.get("userId"), "用户");
                JSONObject other = st.find("users", "mobile", mobile);
                if (other != null && other != u) {
                    throw new StubServer.Fail("409", "该手机号已被绑定");
                }
                u.put("mobile", mobile);
            } else {
                st.need("users", "mobile", mobile, "绑定的手机号");
            }
            return null;
        });
        s.api("thc_certification_info", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject d = new JSONObject(true);
            d.put("status", u.getIntValue("certStatus"));
            d.put("imgURL", u.get("certImg"));
            return d;
        });
        s.api("thc_certification_up", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            u.put("teacherNo", need(f, "teacherNo"));
            u.put("name", need(f, "teacherName"));
            u.put("certImg", need(f, "imgUrl"));
            u.put("certStatus", PENDING);
            return null;
        });
        s.api("net_class_info", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject d = new JSONObject(true);
            if (u.getIntValue("classId") != 0) {
                d.put("status", PASSED);
                d.put("className", u.get("className"));
                d.put("teacherName", u.get("teacherName"));
            } else {
                List<JSONObject> mine = st.where("applies", "userId", u.get("userId"), "type", 0);
                d.put("status", !mine.isEmpty() && mine.get(mine.size() - 1).getIntValue("status") == REFUSED ? REFUSED : PENDING);
            }
            return d;
        });
        s.api("net_classes", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.where("classes", "gradeId", need(f, "gradeId"), "schoolId", need(f, "schoolId"))) {
                JSONObject j = WorkApis.pick(c, "classId", "className");
                // 2: the class already has a managing teacher
                j.put("status", c.getString("teacherId").isEmpty() ? 1 : 2);
                rows.add(j);
            }
            JSONObject d = new JSONObject();
            d.put("classes", rows);
            return d;
        });
        s.api("net_join_classes", f -> {
            // type 0 a student asks to join (the class's teacher approves), 1 a teacher claims a class without one
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            boolean claim = "1".equals(f.get("type"));
            if (claim && !c.getString("teacherId").isEmpty()) {
                throw new StubServer.Fail("409", "该班级已有管理老师");
            }
            if (!claim && c.getString("teacherId").isEmpty()) {
                throw new StubServer.Fail("409", "该班级还没有老师, 暂时不能加入");
            }
            if (!claim && !st.where("applies", "userId", u.get("userId"), "classId", c.get("classId"), "status", PENDING).isEmpty()) {
                throw new StubServer.Fail("409", "已经申请过了, 请等待老师审核");
            }
            JSONObject a = apply(st, u.getString("userId"), c, claim ? 1 : 0, f.get("content"));
            if (claim) {
                a.put("status", PASSED);
                addAdmin(c, u.getString("id"));
            }
            return null;
        });
        s.api("net_close_class", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            leave(u);
            return UserApis.result(true, null, u);
        });
        s.api("apply_for", f -> {
            // type 0 a student's applications, 1 a teacher's own, 2 those the teacher receives
            String type = f.getOrDefault("type", "0");
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.list("applies")) {
                JSONObject a = (JSONObject) o;
                JSONObject c = st.find("classes", "classId", a.get("classId"));
                boolean received = a.getIntValue("type") == 3 ? a.getString("inviteeId").equals(u.getString("id"))
                        : a.getIntValue("type") == 0 && c != null && admins(c).contains(u.getString("id"));
                boolean own = a.getString("userId").equals(u.getString("userId")) && a.getIntValue("type") != 3;
                if ("2".equals(type) ? !received : !own) {
                    continue;
                }
                JSONObject applicant = st.find("users", "userId", a.get("userId"));
                JSONObject school = c == null ? null : st.find("schools", "schoolId", c.get("schoolId"));
                JSONObject j = new JSONObject(true);
                j.put("id", a.get("id"));
                j.put("classId", a.get("classId"));
                j.put("gradeId", a.get("gradeId"));
                j.put("className", c == null ? "" : c.get("className"));
                j.put("gradeName", c == null ? "" : c.get("gradeName"));
                j.put("grade", c == null ? "" : c.get("gradeName"));
                j.put("schoolName", school == null ? "" : school.get("schoolName"));
                j.put("status", a.get("status"));
                j.put("isAgree", a.get("status"));
                j.put("applyType", a.get("type"));
                j.put("applyContent", a.get("content"));
                j.put("name", applicant == null ? "" : applicant.get("name"));
                j.put("userImg", applicant == null ? "" : applicant.get("userIcon"));
                j.put("createTime", a.get("createTime"));
                rows.add(0, j);
            }
            JSONObject d = new JSONObject();
            d.put("apply", rows);
            return d;
        });
        s.api("receive_apply_for", f -> {
            // agree 0 approves, 1 refuses; an approved student joins the class, an approved invitation makes the
            // invited teacher its manager
            JSONObject a = st.need("applies", "id", need(f, "id"), "申请");
            if (a.getIntValue("status") != PENDING) {
                throw new StubServer.Fail("409", "该申请已处理");
            }
            boolean agree = "0".equals(f.get("agree"));
            a.put("status", agree ? PASSED : REFUSED);
            if (agree) {
                JSONObject c = st.need("classes", "classId", a.get("classId"), "班级");
                if (a.getIntValue("type") == 3) {
                    addAdmin(c, a.getString("inviteeId"));
                } else {
                    UserApis.joinClass(st, st.need("users", "userId", a.get("userId"), "学生"), c);
                }
            }
            return null;
        });
        s.api("thc_class", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : managed(st, need(f, "teacherId"))) {
                JSONObject school = st.find("schools", "schoolId", c.get("schoolId"));
                List<JSONObject> kids = WorkApis.students(st, c.get("classId"));
                StringBuilder icons = new StringBuilder();
                for (JSONObject k : kids) {
                    icons.append(icons.length() > 0 ? "," : "").append(k.getString("userIcon"));
                }
                // the class's managing teachers, by id and name
                List<JSONObject> types = new ArrayList<>();
                for (String id : admins(c)) {
                    JSONObject manager = st.find("users", "id", id);
                    JSONObject type = new JSONObject(true);
                    type.put("teacherTypeId", id);
                    type.put("teacherTypeName", manager == null ? "" : manager.getString("name"));
                    types.add(type);
                }
                JSONObject j = WorkApis.pick(c, "classId", "className");
                j.put("schoolName", school == null ? "" : school.get("schoolName"));
                j.put("count", kids.size());
                j.put("userIconsList", icons.toString());
                j.put("teacherTypes", types);
                rows.add(j);
            }
            JSONObject d = new JSONObject();
            d.put("schools", rows);
            return d;
        });
        s.api("thc_class_info", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : WorkApis.students(st, need(f, "classId"))) {
                JSONObject j = new JSONObject(true);
                j.put("userId", u.get("userId"));
                j.put("studentName", u.get("name"));
                j.put("sex", UserApis.out(u).get("sex"));
                j.put("userIcon", u.get("userIcon"));
                rows.add(j);
            }
            JSONObject d = new JSONObject();
            d.put("students", rows);
            return d;
        });
        s.api("invite", f -> {
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            JSONObject invitee = st.find("users", "mobile", need(f, "mobile"));
            if (invitee == null || invitee.getIntValue("userType") != 0) {
                throw new StubServer.Fail("404", "该手机号不是老师账号");
            }
            JSONObject a = apply(st, need(f, "userId"), c, 3, f.get("content"));
            a.put("inviteeId", invitee.getString("id"));
            return null;
        });
        s.api("del_admin", f -> {
            JSONObject c = st.need("classes", "classId", need(f, "classId"), "班级");
            String id = need(f, "adminId");
            if (!admins(c).contains(id)) {
                throw new StubServer.Fail("404", "该老师不是这个班的管理员");
            }
            JSONArray more = c.getJSONArray("admins");
            if (!id.equals(c.getString("teacherId"))) {
                more.remove(id);
            } else {
                // the next admin becomes the class's teacher
                c.put("teacherId", more == null || more.isEmpty() ? "" : more.remove(0));
            }
            return null;
        });
        s.api("del_student", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "学生");
            leave(u);
            return null;
        });
        s.api("net_student_favorite", f -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONObject u = st.find("users", "id", need(f, "studentId"));
            for (JSONObject k : st.where("collections", "studentId", f.get("studentId"))) {
                JSONObject c = st.find("classrooms", "id", k.get("classroomId"));
                if (c != null) {
                    rows.add(ContentApis.video(st, c, u == null ? null : u.getString("userId")));
                }
            }
            return page(rows, f, "classList");
        });
        s.api("my_books", f -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.list("books")) {
                JSONObject b = (JSONObject) o;
                if (ContentApis.bought(st, need(f, "userId"), ContentApis.BOOK, b.get("bookId"))) {
                    rows.add(WorkApis.pick(b, "bookId", "bookName", "picUrl"));
                }
            }
            return page(rows, f, "book");
        });
        s.api("net_message_list", f -> page(st.where("messages", "userId", need(f, "userId")), f, "message"));
        s.api("net_message_detail", f -> {
            JSONObject m = st.need("messages", "id", need(f, "recordId"), "消息");
            m.put("status", 1);
            JSONObject msg = new JSONObject(true);
            msg.put("createdate", m.get("createTime"));
            msg.put("title", m.get("title"));
            msg.put("content", m.get("content"));
            JSONObject d = new JSONObject();
            d.put("message", msg);
            return d;
        });
        s.api("delete_message", f -> {
            st.list("messages").remove(st.need("messages", "id", need(f, "recordId"), "消息"));
            return null;
        });
        s.api("net_advice", f -> {
            JSONObject a = new JSONObject(true);
            a.put("userId", f.get("userId"));
            a.put("content", need(f, "content"));
            a.put("time", Store.now());
            st.list("advices").add(a);
            return null;
        });
        s.api("net_protocol", f -> WorkApis.pick(st.need("protocols", "type", f.getOrDefault("type", "1"), "协议"), "content"));
        s.api("get_version", f -> st.db.getJSONObject("version"));
    }

    static JSONObject saveProfile(Store st, java.util.Map<String, String> f, String gradeKey) throws StubServer.Fail {
        JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
        if (f.get("name") != null) {
            u.put("name", f.get("name"));
        }
        if (f.get("sex") != null) {
            u.put("sex", f.get("sex"));
        }
        if (f.get("userUrl") != null && !f.get("userUrl").isEmpty()) {
            u.put("userIcon", f.get("userUrl"));
        }
        JSONObject school = st.find("schools", "schoolId", f.get("school"));
        if (school != null) {
            u.put("schoolId", school.getIntValue("schoolId"));
            u.put("schoolName", school.get("schoolName"));
            UserApis.place(st, u, school.getIntValue("areaId"));
        }
        JSONObject grade = st.find("grades", "gradeId", f.get(gradeKey));
        if (grade != null) {
            u.put("grade", grade.getIntValue("gradeId"));
            u.put("gradeName", grade.get("gradeName"));
        }
        return UserApis.result(true, null, u);
    }

    /** the teachers who manage a class: its teacherId, then those who joined by an invitation ("admins") */
    static List<String> admins(JSONObject c) {
        List<String> ids = new ArrayList<>();
        if (!c.getString("teacherId").isEmpty()) {
            ids.add(c.getString("teacherId"));
        }
        if (c.getJSONArray("admins") != null) {
            ids.addAll(c.getJSONArray("admins").toJavaList(String.class));
        }
        return ids;
    }

    /** the first manager becomes the class's teacher, later ones its further admins */
    static void addAdmin(JSONObject c, String id) {
        if (c.getString("teacherId").isEmpty()) {
            c.put("teacherId", id);
        } else if (!admins(c).contains(id)) {
            JSONArray more = c.getJSONArray("admins") == null ? new JSONArray() : c.getJSONArray("admins");
            more.add(id);
            c.put("admins", more);
        }
    }

    /** the classes a teacher manages */
    static List<JSONObject> managed(Store st, String teacherId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list("classes")) {
            if (admins((JSONObject) o).contains(teacherId)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static JSONObject apply(Store st, String userId, JSONObject c, int type, String content) {
        JSONObject a = new JSONObject(true);
        a.put("id", st.nextId());
        a.put("userId", userId);
        a.put("classId", c.getIntValue("classId"));
        a.put("gradeId", c.getIntValue("gradeId"));
        a.put("type", type);
        a.put("content", content == null ? "" : content);
        a.put("status", PENDING);
        a.put("inviteeId", "");
        a.put("createTime", Store.now());
        st.list("applies").add(a);
        return a;
    }

    static void leave(JSONObject u) {
        u.put("classId", 0);
        u.put("className", "");
        u.put("grade", 0);
        u.put("gradeName", "");
        u.put("teacherName", "");
        u.put("teacherPhone", "");
    }
}

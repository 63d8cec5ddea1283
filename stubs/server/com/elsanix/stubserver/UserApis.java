/*
 * Part of the stub server: accounts. Login checks the password and issues a sign that auto-login checks; register
 * and password recovery need the SMS code this server issued (printed on its console: that is the SMS).
 */
package com.elsanix.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.elsanix.stubserver.Store.need;

class UserApis {
    static final Map<String, String> smsCodes = new HashMap<>();

    static void register(StubServer s) {
        Store st = s.store;
        s.api("login", f -> {
            JSONObject u = st.find("users", "mobile", need(f, "mobile"));
            if (u == null || !u.getString("password").equals(f.get("password"))) {
                return result(false, "手机号或密码错误", null);
            }
            u.put("sign", UUID.randomUUID().toString());
            return result(true, null, u);
        });
        s.api("auto_login", f -> {
            JSONObject u = st.find("users", "mobile", need(f, "mobile"));
            if (u == null || !u.getString("password").equals(f.get("password")) || !f.getOrDefault("sign", "").equals(u.getString("sign"))) {
                return result(false, "登录已失效, 请重新登录", null);
            }
            return result(true, null, u);
        });
        s.api("sms_code", f -> {
            String tel = need(f, "tel");
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(tel, code);
            System.out.println("SMS to " + tel + ": 验证码 " + code);
            return null;
        });
        s.api("register_address", f -> {
            String mobile = need(f, "mobile");
            if (st.find("users", "mobile", mobile) != null) {
                return result(false, "该手机号已注册", null);
            }
            if (!checkCode(mobile, f.get("code"))) {
                return result(false, "验证码错误", null);
            }
            JSONObject u = newUser(st, mobile, need(f, "password"), Store.intOf(f.get("userType"), 1));
            registration(st, u, f);
            u.put("sign", UUID.randomUUID().toString());
            return result(true, null, u);
        });
        s.api("find_password", f -> {
            JSONObject u = st.find("users", "mobile", need(f, "mobile"));
            if (u == null) {
                throw new StubServer.Fail("404", "该手机号未注册");
            }
            if (!checkCode(u.getString("mobile"), f.get("code"))) {
                throw new StubServer.Fail("401", "验证码错误");
            }
            u.put("password", need(f, "newPwd"));
            u.remove("sign");
            return null;
        });
        s.api("updata_pwd", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            if (!u.getString("password").equals(f.get("oldPwd"))) {
                throw new StubServer.Fail("401", "原密码错误");
            }
            u.put("password", need(f, "newPwd"));
            u.remove("sign");
            return null;
        });
        s.api("is_mobile", f -> {
            JSONObject d = new JSONObject();
            d.put("status", st.find("users", "mobile", need(f, "mobile")) != null);
            return d;
        });
        s.api("thirdparty_sign_in", f -> {
            JSONObject u = st.find("users", "unionid", need(f, "unionid"));
            JSONObject d = new JSONObject(true);
            d.put("type", u == null ? 0 : 1);
            if (u != null) {
                u.put("sign", UUID.randomUUID().toString());
                d.put("status", true);
                d.put("sign", u.getString("sign"));
                d.put("user", out(u));
            }
            return d;
        });
        s.api("thirdparty_login", f -> {
            String mobile = need(f, "mobile");
            if (!checkCode(mobile, f.get("code"))) {
                return result(false, "验证码错误", null);
            }
            JSONObject u = st.find("users", "mobile", mobile);
            if (u == null) {
                u = newUser(st, mobile, f.getOrDefault("password", ""), Store.intOf(f.get("userType"), 1));
                u.put("name", f.get("thiName"));
                u.put("userIcon", f.get("thiIocn"));
                u.put("sex", f.getOrDefault("thiSex", "1"));
                registration(st, u, f);
            }
            u.put("unionid", need(f, "unionid"));
            u.put("sign", UUID.randomUUID().toString());
            return result(true, null, u);
        });
        s.api("net_close_login", f -> {
            JSONObject u = st.need("users", "userId", need(f, "userId"), "用户");
            u.remove("sign");
            return null;
        });
    }

    static boolean checkCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    static JSONObject newUser(Store st, String mobile, String password, int userType) {
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(st.nextId());
        u.put("id", id);
        u.put("userId", id);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("userType", userType);
        u.put("name", "");
        u.put("userIcon", "media/user" + id + ".png");
        u.put("sex", "1");
        st.list("users").add(u);
        return u;
    }

    /** what a registration form adds: a teacher's typed name, school and area, a student's class */
    static void registration(Store st, JSONObject u, Map<String, String> f) {
        if (u.getIntValue("userType") == 0) {
            u.put("name", f.get("tchName"));
            JSONObject school = st.find("schools", "schoolId", f.get("school"));
            if (school != null) {
                u.put("schoolId", school.getIntValue("schoolId"));
                u.put("schoolName", school.getString("schoolName"));
            }
            place(st, u, Store.intOf(f.get("area"), 0));
        } else {
            JSONObject cls = st.find("classes", "className", f.get("classesName"));
            if (cls != null) {
                joinClass(st, u, cls);
            }
        }
    }

    /** a user's province, city and district (with their names) from the district's id */
    static void place(Store st, JSONObject u, int districtId) {
        for (Object p : st.list("provinces")) {
            for (Object c : ((JSONObject) p).getJSONArray("city")) {
                for (Object d : ((JSONObject) c).getJSONArray("district")) {
                    if (((JSONObject) d).getIntValue("tAreaId") == districtId) {
                        u.put("province", ((JSONObject) p).getIntValue("tAreaId"));
                        u.put("provinceName", ((JSONObject) p).getString("areaName"));
                        u.put("cityId", ((JSONObject) c).getIntValue("tAreaId"));
                        u.put("cityIdName", ((JSONObject) c).getString("areaName"));
                        u.put("district", districtId);
                        u.put("districtName", ((JSONObject) d).getString("areaName"));
                    }
                }
            }
        }
    }

    /** a user as the app reads it: sex as the word, isApply after an approved certification, no secrets */
    static JSONObject out(JSONObject u) {
        JSONObject j = Store.without(u, "password", "sign", "unionid");
        j.put("sex", "2".equals(u.getString("sex")) ? "女" : "男");
        j.put("isApply", u.getIntValue("certStatus") == MineApis.PASSED ? 1 : 0);
        return j;
    }

    static void joinClass(Store st, JSONObject u, JSONObject cls) {
        u.put("classId", cls.getIntValue("classId"));
        u.put("className", cls.getString("className"));
        u.put("grade", cls.getIntValue("gradeId"));
        u.put("gradeName", cls.getString("gradeName"));
        JSONObject school = st.find("schools", "schoolId", cls.get("schoolId"));
        if (school != null) {
            u.put("schoolId", school.getIntValue("schoolId"));
            u.put("schoolName", school.getString("schoolName"));
        }
        JSONObject teacher = st.find("users", "userId", cls.get("teacherId"));
        if (teacher != null) {
            u.put("teacherName", teacher.getString("name"));
            u.put("teacherPhone", teacher.getString("mobile"));
        }
    }

    /** UserBaseBean.DataBean: the outcome of an account operation and, on success, the user and the sign */
    static JSONObject result(boolean ok, String error, JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("status", ok);
        d.put("errorMsg", error);
        if (u != null) {
            d.put("sign", u.getString("sign"));
            d.put("type", 1);
            d.put("user", out(u));
        }
        return d;
    }
}

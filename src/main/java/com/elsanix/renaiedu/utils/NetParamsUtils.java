/*
 * Builds the form-parameter maps that request code posts to the server, with one static builder
 * per endpoint. Each call returns a new HashMap with fixed key names. Arguments marked Nullable
 * are left out of the map when null instead of being sent empty, while the other arguments are put
 * as given. Most maps are flat strings. The score-allocation map instead nests a list of student
 * entries, serialized by fastjson into one JSON string.
 */
package com.elsanix.renaiedu.utils;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.elsanix.renaiedu.beans.work.AllocationScoreBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetParamsUtils {
    /**
     * Key names shared by several builders below. The literal keys "userId", "limit" and "type"
     * used elsewhere in this class have the same values.
     */
    public static String PAGE = "page";
    public static String LIMIT = "limit";
    public static String TYPE = "type";
    public static String USER_ID = "userId";


    /**
     * Page size is fixed at 10 and no page key is set here. Example: getVideoListParams(null, "2",
     * null, null) yields {limit=10, type=2}.
     */
    public static Map<String, String> getVideoListParams(@Nullable String userId, String type, @Nullable String coment, @Nullable String userType) {
        Map<String, String> map = new HashMap<>();
        if (null != userId) {
            map.put(USER_ID, userId);
        }
        if (null != coment) {
            map.put("coment", coment);
        }
        if (null != userType) {
            map.put("userType", userType);
        }
        map.put(LIMIT, "10");
        map.put(TYPE, type);
        return map;
    }

    /**
     * Unlike the video list, the page size comes from the caller and time is optional. Example:
     * getStuWorkList("3", "7", "1", null, "10") yields {stuClass=3, stuId=7, type=1, limit=10}.
     */
    public static Map<String, String> getStuWorkList(String stuClass, String stuId, String type, @Nullable String time, String limit) {
        Map<String, String> map = new HashMap<>();
        map.put("stuClass", stuClass);
        map.put("stuId", stuId);
        map.put(TYPE, type);
        if (null != time) {
            map.put("time", time);
        }
        map.put(LIMIT, limit);
        return map;
    }

    public static Map<String, String> getGoodsList(String limit) {
        Map<String, String> map = new HashMap<>();
        map.put(LIMIT, limit);
        return map;
    }

    /**
     * The unit argument is sent under the key type, not unit.
     */
    public static Map<String, String> getTestQuestion(String grade, String unit) {
        Map<String, String> params = new HashMap<>();
        params.put("grade", grade);
        params.put("type", unit);
        return params;
    }

    public static Map<String, String> getTestDetailParams(String testId) {
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        return params;
    }

    /**
     * Sends the id under testId, the same key the detail request uses.
     */
    public static Map<String, String> getTestResultParams(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("testId", id);
        return params;
    }

    /**
     * Page size is fixed at 10 here, as in the video and order lists.
     */
    public static Map<String, String> getMyBookListParams(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("limit", "10");
        return params;
    }

    public static Map<String, String> getReadyExchange(String userId, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        return params;
    }

    /**
     * Carries the same two keys as getReadyExchange plus the chosen addressId.
     */
    public static Map<String, String> getExchange(String userId, String goodsId, String addressId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("addressId", addressId);
        return params;
    }

    public static Map<String, String> getGoodsDetal(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        return params;
    }

    public static Map<String, String> getWorkDetail(String stuId, String teacherWorkId) {
        Map<String, String> params = new HashMap<>();
        params.put("stuId", stuId);
        params.put("teacherWorkId", teacherWorkId);
        return params;
    }

    public static Map<String, String> getAddresList(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return params;
    }

    /**
     * userId, addressId and type are always put. Each other field is put only when it is non-null,
     * so a caller can pass just some of them. The tel argument goes out under the key mobile.
     */
    public static Map<String, String> editAddress(String userId,String addressId, String type, @Nullable String name, @Nullable String tel, @Nullable String province,
                                                  @Nullable String city, @Nullable String area, @Nullable String address, @Nullable String isDefault) {
        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("addressId", addressId);
        params.put("type", type);

        if (null != name) {
            params.put("name", name);
        }

        if (null != tel) {
            params.put("mobile", tel);
        }

        if (null != province) {
            params.put("province", province);
        }

        if (null != city) {
            params.put("city", city);
        }


        if (null != area) {
            params.put("area", area);
        }

        if (null != address) {
            params.put("address", address);
        }
        if (null != isDefault) {
            params.put("isDefault", isDefault);
        }
        return params;
    }

    public static Map<String, String> getMyOrder(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("limit", "10");
        return params;
    }

    /**
     * score and days are passed through as strings without any checks.
     */
    public static Map<String, String> getSignParams(String userId, String score, String days) {
        Map<String, String> params = new HashMap<>();
        params.put(USER_ID, userId);
        params.put("score", score);
        params.put("days", days);
        return params;
    }

    /**
     * Builds {allocationId, stuList: [{userId, score}, ...]} and sends it as one JSON string under
     * allocationDetail, with each student's getNumber becoming its score. Example: id 5 with one
     * student, user 12 and number 3, gives allocationDetail =
     * {"allocationId":"5","stuList":[{"userId":"12","score":"3"}]}. Key order inside each object
     * may vary. The numbers are turned into strings first, so they appear quoted. An empty list
     * gives "stuList":[], and a null list throws in the loop.
     */
    public static Map<String, String> getAllocateNumberParams(int allocationId, List<AllocationScoreBean.DataBean.StuListBean> stuListBeans) {
        Map<String, String> params = new HashMap<>();
        Map map = new HashMap();
        map.put("allocationId", Integer.toString(allocationId));
        List list = new ArrayList();
        for (AllocationScoreBean.DataBean.StuListBean stuListBean : stuListBeans) {
            Map map1 = new HashMap();
            map1.put("userId", Integer.toString(stuListBean.getStuUserId()));
            map1.put("score", Integer.toString(stuListBean.getNumber()));
            list.add(map1);
        }
        map.put("stuList", list);
        params.put("allocationDetail", JSON.toJSONString(map));
        return params;
    }
    /**
     * 在获取验证码之前，判断是否存在用户信息
     *
     * @param phone 手机号
     */
    public static Map getIsMobileParams(String phone) {
        // Returns a raw Map, while most builders here are typed Map<String, String>.
        Map map = new HashMap();
        map.put("mobile", phone);
        return map;
    }
    /**
     * 第三方登录接口
     *
     * @param deviceNumber 设备号
     * @param uniId        微信用户的 unionID
     */
    public static Map getThirdpartySignInParams(String deviceNumber, String uniId) {
        // The key is the lower-case unionid, the same key the register map below uses.
        Map map = new HashMap();
        map.put("deviceNumber", deviceNumber);
        map.put("unionid", uniId);
        return map;
    }

    /**
     * @param loginType 登录方式
     * @param userType  0:教师  1:学生
     * @param phone     手机号
     * @param sms_code  验证码
     * @param unionid   微信用户的 unionID
     * @param thiName   第三方用户昵称
     * @param sex       第三方用户性别
     * @param icon      第三方用户头像
     */
    public static Map<String, String> getThirdPartyRegisterParams(String deviceNumber, String loginType, String userType, String phone, String sms_code, String unionid,
                                                                  String thiName, String sex, String icon) {
        // userType goes under the key type, the avatar under thiIocn and the sex under thiSex. All
        // nine values are put even when null, because HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("deviceNumber", deviceNumber);

        map.put("loginType", loginType);
        map.put("type", userType);
        map.put("mobile", phone);
        map.put("code", sms_code);
        map.put("unionid", unionid);
        map.put("thiName", thiName);
        map.put("thiSex", sex);
        map.put("thiIocn", icon);
        return map;
    }

    /**
     * @param deviceNumber 设备号
     * @param phone        手机号
     * @param pwd          密码
     * @param sms_code     验证码
     * @param area         区域
     * @param school       学校
     * @param name         姓名
     */
    public static Map<String, String> getThcRegister(String deviceNumber, String phone, String pwd, String sms_code, String area, String school,
                                                     String name) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceNumber", deviceNumber);

        map.put("mobile", phone);
        map.put("password", pwd);
        map.put("code", sms_code);
        map.put("area", area);
        map.put("school", school);
        map.put("tchName", name);
        // userType is fixed to "0" here and to "1" in getStuRegister, matching the 0 teacher and 1
        // student codes documented above.
        map.put("userType", "0");

        return map;
    }

    /**
     * @param sms_code   验证码
     * @param deviceNumber 设备号
     * @param surePsd    密码
     * @param mobile     手机号
     * @param sclName    班级名称
     */
    public static Map<String, String> getStuRegister(String deviceNumber, String mobile, String surePsd, String sms_code, String sclName) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceNumber", deviceNumber);

        map.put("mobile", mobile);
        // surePsd is sent as password, and sclName is sent below as classesName.
        map.put("password", surePsd);
        map.put("code", sms_code);
        map.put("classesName", sclName);
        map.put("userType", "1");
        return map;
    }

    /**
     * @param deviceNumber 设备号
     * @param phone        手机号
     * @param newPsd       密码
     * @param getSign      用户标识
     */
    public static Map<String, String> getAutoLoginParams(String deviceNumber, String phone, String newPsd, String getSign) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceNumber", deviceNumber);

        map.put("mobile", phone);
        map.put("password", newPsd);
        // getSign is sent under the key sign.
        map.put("sign", getSign);
        return map;
    }

    /**
     * @param userId 用户 ID
     * @param oldPwd 旧密码
     * @param newPwd 修改后的密码
     */
    public static Map<String, String> getUpdataPwd(String userId, String oldPwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        return map;
    }

}

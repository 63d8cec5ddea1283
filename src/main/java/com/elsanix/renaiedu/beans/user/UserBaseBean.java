/*
 * Holds the user object returned by account operations together with the outcome fields. DataBean
 * carries the result and an int type, and UserBean carries the profile: mobile, name, icon, sex,
 * class, grade, school, province, city and district ids with their names, an isApply flag and
 * teacher name and phone. Each id sits beside its display name as two separate fields, and no
 * setter keeps them in step, so changing one leaves the other as it was.
 */
package com.elsanix.renaiedu.beans.user;

import com.elsanix.renaiedu.beans.NetBaseBean;

/**
 * 登录、注册和资料修改返回的用户. status 和 errorMsg 是这次操作的结果, sign 供自动登录;
 * 用户的 id 和 userId 是同一个编号, 两处代码各读其一.
 */
public class UserBaseBean extends NetBaseBean {

    public static class DataBean {
        private boolean status;
        private String errorMsg;
        private String sign;
        /**
         * A raw int beside status; this class attaches no meaning to it, and it reads 0 when never
         * set.
         */
        private int type;
        /**
         * Null until setUser is called, so callers must check for null before reading user fields.
         */
        private UserBean user;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {
        /**
         * id and userId are Strings written by separate setters; neither copies into the other, so
         * a bean filled with only one of them returns null from the other getter.
         */
        private String id;
        private String userId;
        /**
         * userType here and type on DataBean are separate ints; nothing in these classes keeps
         * them equal.
         */
        private int userType;
        private String mobile;
        private String name;
        private String userIcon;
        /**
         * A String here, while AllocationScoreBean's student entries keep sex as an int, so values
         * moving between them need converting.
         */
        private String sex;
        /**
         * classId, grade, schoolId, province, cityId and district are ints that read 0 when never
         * set, while each matching name String reads null in that case.
         */
        private int classId;
        private String className;
        private int grade;
        private String gradeName;
        /**
         * An int here, while SchoolBean.SchoolsBean stores its school id as a String and offers an
         * int setter, so this value can be passed to that setter directly.
         */
        private int schoolId;
        private String schoolName;
        private int province;
        private String provinceName;
        private int cityId;
        private String cityIdName;
        private int district;
        private String districtName;
        /**
         * A raw int, not a boolean; this class gives no meaning to its values.
         */
        private int isApply;
        private String teacherName;
        private String teacherPhone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityIdName() {
            return cityIdName;
        }

        public void setCityIdName(String cityIdName) {
            this.cityIdName = cityIdName;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPhone() {
            return teacherPhone;
        }

        public void setTeacherPhone(String teacherPhone) {
            this.teacherPhone = teacherPhone;
        }
        }
    }
}

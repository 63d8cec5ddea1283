/*
 * Holds one class's summary: DataBean keeps the class name, the teacher name and an int status,
 * each through a plain getter and setter.
 */
package com.elsanix.renaiedu.beans.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ClassInfoBean extends NetBaseBean {

    public static class DataBean {
        private String className;
        private String teacherName;
        /**
         * An int with no defined values here; it is 0 until set.
         */
        private int status;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

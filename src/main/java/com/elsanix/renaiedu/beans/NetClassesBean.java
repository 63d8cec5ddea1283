/*
 * Holds a class list response. DataBean wraps a list of ClassesBean entries, each with an int
 * classId, a className and an int status.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class NetClassesBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set, so iterate only after a null check.
         */
        private List<ClassesBean> classes;

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public static class ClassesBean {
            private int classId;
            private String className;
            /**
             * An int, so an absent status reads as 0; no named constants for its values exist
             * here.
             */
            private int status;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

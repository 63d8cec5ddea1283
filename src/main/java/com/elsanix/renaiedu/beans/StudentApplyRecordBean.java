/*
 * Holds a list of apply records. DataBean wraps a list of ApplyBean entries, each with createTime,
 * schoolName, grade and className as Strings, plus an int status.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class StudentApplyRecordBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set, and no totalRecord comes with it, so the list's own size is the only
         * count in this bean.
         */
        private List<ApplyBean> apply;

        public List<ApplyBean> getApply() {
            return apply;
        }

        public void setApply(List<ApplyBean> apply) {
            this.apply = apply;
        }

        public static class ApplyBean {
            private String createTime;
            /**
             * An int, so a missing status reads as 0; its values are not named here.
             */
            private int status;
            private String schoolName;
            /**
             * grade is held as a String, not as a number.
             */
            private String grade;
            private String className;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}

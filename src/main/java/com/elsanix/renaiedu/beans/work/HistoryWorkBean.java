/*
 * Describes a paged list of works as parsed from JSON, with DataBean holding the rows and an int
 * totalRecord, and WorkListBean as one row. Values are filled by name through the setters, so int
 * fields read 0 and String or List fields read null when the server omits a key. The types only
 * hold data and run no checks.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class HistoryWorkBean extends NetBaseBean {

    /**
     * Static, so a JSON parser can create it without an outer HistoryWorkBean; it can serve as the
     * T of DataCallback, which parses the data object into it.
     */
    public static class DataBean {
        private List<WorkListBean> workList;
        private int totalRecord;

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        /**
         * This is a separate type from the WorkListBean types nested in WorkBean and
         * SystemWorkBean, though the names match, so code must reach it through its outer class.
         */
        public static class WorkListBean {
            private String workName;
            private String className;
            private int type;
            private String assignTime;
            private int workId;
            private int teacherWorkId;

            public String getWorkName() {
                return workName;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAssignTime() {
                return assignTime;
            }

            public void setAssignTime(String assignTime) {
                this.assignTime = assignTime;
            }

            public int getWorkId() {
                return workId;
            }

            public void setWorkId(int workId) {
                this.workId = workId;
            }

            public int getTeacherWorkId() {
                return teacherWorkId;
            }

            public void setTeacherWorkId(int teacherWorkId) {
                this.teacherWorkId = teacherWorkId;
            }
        }
    }
}

/*
 * Describes a paged list of works: DataBean holds the rows and an int totalRecord. Each
 * WorkListBean row holds a teacherWorkId, an int state, the work and teacher names, the assign
 * time and a score. Missing keys leave ints at 0 and Strings or the list null.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class WorkBean extends NetBaseBean {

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
         * Has teacherName and score but no workId, unlike HistoryWorkBean's row of the same name;
         * the two are separate types.
         */
        public static class WorkListBean {
            private int teacherWorkId;
            private int state;
            private String workName;
            private String teacherName;
            /**
             * assignTime stays as the text sent; nothing here parses it as a date, so sorting by
             * it sorts by string.
             */
            private String assignTime;
            /**
             * Score is a String, so numeric sorting or sums need parsing first, and
             * Float.parseFloat throws on a null score.
             */
            private String score;

            public int getTeacherWorkId() {
                return teacherWorkId;
            }

            public void setTeacherWorkId(int teacherWorkId) {
                this.teacherWorkId = teacherWorkId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getWorkName() {
                return workName;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getAssignTime() {
                return assignTime;
            }

            public void setAssignTime(String assignTime) {
                this.assignTime = assignTime;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}

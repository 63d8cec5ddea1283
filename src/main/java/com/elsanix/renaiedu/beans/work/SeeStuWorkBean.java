/*
 * Describes one work together with the students it went to. DataBean carries the work's ids and
 * names plus two counts, and each StuWorkListBean row carries one student's status, name, score,
 * sex, image text and id. Missing JSON keys leave ints at 0 and Strings or the list null.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class SeeStuWorkBean extends NetBaseBean {

    public static class DataBean {
        private int workId;
        private List<StuWorkListBean> stuWorkList;
        private String className;
        private String workName;
        private int teacherWorkId;
        /**
         * The counts are Strings, so arithmetic needs parsing first: Integer.parseInt("12") gives
         * 12, while a null or non-numeric value throws NumberFormatException.
         */
        private String doneCount;
        private String stuCount;

        public int getWorkId() {
            return workId;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public List<StuWorkListBean> getStuWorkList() {
            return stuWorkList;
        }

        public void setStuWorkList(List<StuWorkListBean> stuWorkList) {
            this.stuWorkList = stuWorkList;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public int getTeacherWorkId() {
            return teacherWorkId;
        }

        public void setTeacherWorkId(int teacherWorkId) {
            this.teacherWorkId = teacherWorkId;
        }

        public String getDoneCount() {
            return doneCount;
        }

        public void setDoneCount(String doneCount) {
            this.doneCount = doneCount;
        }

        public String getStuCount() {
            return stuCount;
        }

        public void setStuCount(String stuCount) {
            this.stuCount = stuCount;
        }

        /**
         * Static so a parser can build each list element without a DataBean instance.
         */
        public static class StuWorkListBean {
            private int status;
            private String name;
            /**
             * Score is a String here but a float per tab in WorkDetailBean, so comparing the two
             * needs Float.parseFloat.
             */
            private String score;
            private int sex;
            private String img;
            /**
             * stuId is an int here but a String in SaveWorkBean, so passing it on needs
             * String.valueOf; teacherWorkId has the same split.
             */
            private int stuId;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getStuId() {
                return stuId;
            }

            public void setStuId(int stuId) {
                this.stuId = stuId;
            }
        }
    }
}

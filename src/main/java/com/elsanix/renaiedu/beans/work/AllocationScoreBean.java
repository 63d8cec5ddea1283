/*
 * Holds one allocation: a manager name, class name, a String student count, an int surplusScore,
 * an int allocationId and a list of students, each with name, int number, int sex, image and an
 * int user id. DataBean and StuListBean both implement Serializable, so the whole DataBean, list
 * included, can go through Java serialization as one object.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;
import java.io.Serializable;

public class AllocationScoreBean extends NetBaseBean {

    /**
     * Serializing this class also writes stuList, so the list's elements must be Serializable too,
     * as StuListBean is; an element type that is not would make writeObject throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private List<StuListBean> stuList;
        private String manageName;
        private String className;
        /**
         * A String not derived from stuList; with stuList holding 3 entries it may still read
         * "30", since neither setter touches the other.
         */
        private String stuCount;
        /**
         * An int, so it can be compared or subtracted directly, unlike the String counts and
         * scores kept in other beans.
         */
        private int surplusScore;
        private int allocationId;

        public List<StuListBean> getStuList() {
            return stuList;
        }

        public void setStuList(List<StuListBean> stuList) {
            this.stuList = stuList;
        }

        public String getManageName() {
            return manageName;
        }

        public void setManageName(String manageName) {
            this.manageName = manageName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStuCount() {
            return stuCount;
        }

        public void setStuCount(String stuCount) {
            this.stuCount = stuCount;
        }

        public int getSurplusScore() {
            return surplusScore;
        }

        public void setSurplusScore(int surplusScore) {
            this.surplusScore = surplusScore;
        }

        public int getAllocationId() {
            return allocationId;
        }

        public void setAllocationId(int allocationId) {
            this.allocationId = allocationId;
        }

        public static class StuListBean implements Serializable {
            private String name;
            private int number;
            private int sex;
            private String img;
            /**
             * An int, while UserBaseBean keeps user ids as Strings, so matching a student to a
             * user needs one side converted.
             */
            private int stuUserId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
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

            public int getStuUserId() {
                return stuUserId;
            }

            public void setStuUserId(int stuUserId) {
                this.stuUserId = stuUserId;
            }
        }
    }
}

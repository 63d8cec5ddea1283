/*
 * Holds a class's student list: DataBean carries a list of StudentsBean entries, each storing a
 * name, a sex, an icon and a user id as plain strings through unchecked getters and setters.
 */
package com.elsanix.renaiedu.beans.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class MyClassStuBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; getStudents returns the stored list itself.
         */
        private List<StudentsBean> students;

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        public static class StudentsBean {
            private String studentName;
            /**
             * A free String, so any text is accepted; nothing here limits it to fixed values.
             */
            private String sex;
            private String userIcon;
            /**
             * A String, the same type as the userId key of the search history beans.
             */
            private String userId;

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}

/*
 * Holds two lists, schools and grades: each GradeBean has an int id and a name, and each
 * SchoolsBean a school id and a name. The school id is kept as a String but can be set from either
 * a String or an int, so callers holding a numeric id need not convert it themselves.
 */
package com.elsanix.renaiedu.beans.user;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class SchoolBean extends NetBaseBean {

    public static class DataBean {
        private List<SchoolsBean> schools;
        /**
         * Set apart from schools; nothing here links a grade to a school.
         */
        private List<GradeBean> grade;

        public List<SchoolsBean> getSchools() {
            return schools;
        }

        public void setSchools(List<SchoolsBean> schools) {
            this.schools = schools;
        }

        public List<GradeBean> getGrade() {
            return grade;
        }

        public void setGrade(List<GradeBean> grade) {
            this.grade = grade;
        }

        public static class GradeBean {
            private int gradeId;
            private String gradeName;

            public int getGradeId() {
                return gradeId;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }
        }

        public static class SchoolsBean {
            /**
             * Both setSchoolId overloads write this one field, so whichever is called last wins.
             */
            private String schoolId;
            private String schoolName;

            /**
             * 已保存资料里的学校编号是 int.
             */
            public void setSchoolId(int schoolId) {
                // String.valueOf gives the decimal text of the int, so 42 is stored as "42" and
                // getSchoolId returns "42"; passing 0 stores "0", not null.
                this.schoolId = String.valueOf(schoolId);
            }

            public String getSchoolId() {
                return schoolId;
            }

            /**
             * Taking a String keeps the value as given, including null, with no check that it is
             * numeric.
             */
            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }
        }
    }
}

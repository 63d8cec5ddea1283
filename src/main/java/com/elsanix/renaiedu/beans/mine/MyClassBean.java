/*
 * Holds my-classes data: DataBean carries a list of SchoolsBean entries, each with a school name,
 * class name and id, a count, a string of user icons and a list of TeacherTypesBean entries that
 * pair a type name with a type id. Every member is a plain getter or setter.
 */
package com.elsanix.renaiedu.beans.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;
import java.io.Serializable;

public class MyClassBean extends NetBaseBean {

    public static class DataBean {
        private List<SchoolsBean> schools;

        public List<SchoolsBean> getSchools() {
            return schools;
        }

        public void setSchools(List<SchoolsBean> schools) {
            this.schools = schools;
        }

        public static class SchoolsBean {
            private String schoolName;
            /**
             * Null until set; the getter returns this same list object.
             */
            private List<TeacherTypesBean> teacherTypes;
            /**
             * A single String, not a List; how several icons are packed into it is not set by this
             * class.
             */
            private String userIconsList;
            private String className;
            /**
             * An int with no tie to any list's size in this code.
             */
            private int count;
            private int classId;

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public List<TeacherTypesBean> getTeacherTypes() {
                return teacherTypes;
            }

            public void setTeacherTypes(List<TeacherTypesBean> teacherTypes) {
                this.teacherTypes = teacherTypes;
            }

            public String getUserIconsList() {
                return userIconsList;
            }

            public void setUserIconsList(String userIconsList) {
                this.userIconsList = userIconsList;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            /**
             * Only this class implements Serializable; SchoolsBean and DataBean do not, so writing
             * a whole SchoolsBean with ObjectOutputStream throws NotSerializableException, while a
             * TeacherTypesBean can be written alone.
             */
            public static class TeacherTypesBean implements Serializable {
                private String teacherTypeName;
                /**
                 * A String, while classId above is an int.
                 */
                private String teacherTypeId;

                public String getTeacherTypeName() {
                    return teacherTypeName;
                }

                public void setTeacherTypeName(String teacherTypeName) {
                    this.teacherTypeName = teacherTypeName;
                }

                public String getTeacherTypeId() {
                    return teacherTypeId;
                }

                public void setTeacherTypeId(String teacherTypeId) {
                    this.teacherTypeId = teacherTypeId;
                }
            }
        }
    }
}

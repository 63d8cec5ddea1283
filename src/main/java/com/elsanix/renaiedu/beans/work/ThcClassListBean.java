/*
 * Describes a list of classes held in DataBean, each row with an int isSet, a name and an int id.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;
import java.io.Serializable;

public class ThcClassListBean extends NetBaseBean {

    public static class DataBean {
        private List<ClassListBean> classList;

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        /**
         * Serializable so rows can go through Java serialization, for example into a Bundle with
         * putSerializable; every field is a primitive or String, which keeps that working.
         * DataBean itself is not Serializable, so only single rows or a serializable list of them
         * can be passed that way.
         */
        public static class ClassListBean implements Serializable {
            private int isSet;
            private String className;
            private int classId;

            public int getIsSet() {
                return isSet;
            }

            public void setIsSet(int isSet) {
                this.isSet = isSet;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }
        }
    }
}

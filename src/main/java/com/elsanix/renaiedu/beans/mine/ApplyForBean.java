/*
 * Holds application list data: DataBean carries a list of ApplyBean records, each with an id,
 * status, agreement flag, apply type, content text, creation time, applicant name and image, and a
 * school, grade and class. Every member is a plain getter or setter, so nothing here checks or
 * links the values.
 */
package com.elsanix.renaiedu.beans.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class ApplyForBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; getApply returns the stored list object, not a copy.
         */
        private List<ApplyBean> apply;

        public List<ApplyBean> getApply() {
            return apply;
        }

        public void setApply(List<ApplyBean> apply) {
            this.apply = apply;
        }

        public static class ApplyBean {
            /**
             * status, isAgree and applyType are ints that default to 0, so an unset field looks
             * the same as a received 0.
             */
            private int status;
            /**
             * A String here, unlike the long createTime in CommentBean, so sorting by it compares
             * text, where "9" comes after "10".
             */
            private String createTime;
            private int isAgree;
            private int applyType;
            /**
             * Free text held as given, with no length limit here.
             */
            private String applyContent;
            private String schoolName;
            /**
             * Grade and class are each kept twice, as a name and as an int id; nothing here keeps
             * the two in step.
             */
            private String gradeName;
            private String className;
            private String name;
            private String userImg;
            private int gradeId;
            private int classId;
            /**
             * The record's own id, separate from gradeId and classId.
             */
            private int id;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getIsAgree() {
                return isAgree;
            }

            public void setIsAgree(int isAgree) {
                this.isAgree = isAgree;
            }

            public int getApplyType() {
                return applyType;
            }

            public void setApplyType(int applyType) {
                this.applyType = applyType;
            }

            public String getApplyContent() {
                return applyContent;
            }

            public void setApplyContent(String applyContent) {
                this.applyContent = applyContent;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public int getGradeId() {
                return gradeId;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

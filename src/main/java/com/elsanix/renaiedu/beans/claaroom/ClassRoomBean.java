/*
 * Holds classroom data: DataBean pairs one ClassroomBean (name, description, collection flag, free
 * time, price, video URL) with a list of CommentListBean entries and an int totalRecord.
 * ClassroomBean is used twice, once directly and once inside each comment, so a comment entry can
 * carry its own classroom. All members are plain accessors with no checks, and unset fields keep
 * Java's zeros, false and nulls.
 */
package com.elsanix.renaiedu.beans.claaroom;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class ClassRoomBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; getCommentList returns this same list, not a copy.
         */
        private List<CommentListBean> commentList;
        private ClassroomBean classroom;
        /**
         * Stands apart from commentList; nothing here makes it equal the list's size, so it can
         * count records beyond the entries held.
         */
        private int totalRecord;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public ClassroomBean getClassroom() {
            return classroom;
        }

        public void setClassroom(ClassroomBean classroom) {
            this.classroom = classroom;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class ClassroomBean {
            private String classroomName;
            private String description;
            /**
             * An int rather than a boolean, so any value fits; it defaults to 0 when never set.
             */
            private int isCollection;
            private int freeTime;
            /**
             * A double here, while ClassRoomListBean keeps a classroom price as a String, so
             * values moved between them need Double.parseDouble or String.valueOf.
             */
            private double price;
            private String videoUrl;

            public String getClassroomName() {
                return classroomName;
            }

            public void setClassroomName(String classroomName) {
                this.classroomName = classroomName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }

            public int getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }

        /**
         * Carries the same seven fields, with the same types, as CommentBean.DataBean, plus head
         * and classroom.
         */
        public static class CommentListBean {
            /**
             * A plain flag, false unless setHead(true) runs.
             */
            private boolean head;
            /**
             * Null in any entry where it was never set.
             */
            private ClassroomBean classroom;
            private String nickName;
            private String content;
            /**
             * The like count and the isLike flag are both ints that start at 0.
             */
            private int likeNum;
            private int isLike;
            /**
             * A long, so values above int's 2,147,483,647 fit without overflow.
             */
            private long createTime;
            private String userIcon;
            private String contentId;

            public boolean isHead() {
                return head;
            }

            public void setHead(boolean head) {
                this.head = head;
            }

            public ClassroomBean getClassroom() {
                return classroom;
            }

            public void setClassroom(ClassroomBean classroom) {
                this.classroom = classroom;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }
        }
    }
}

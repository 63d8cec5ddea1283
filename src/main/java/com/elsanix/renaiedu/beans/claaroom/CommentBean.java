/*
 * Holds one comment: the outer class adds nothing to NetBaseBean, and DataBean keeps the comment's
 * id, author name, icon, text, like count, like flag and creation time.
 */
package com.elsanix.renaiedu.beans.claaroom;

import com.elsanix.renaiedu.beans.NetBaseBean;

/**
 * 评论: 与 ClassRoomBean 的 CommentListBean 同名的字段, 以便按名复制
 */
public class CommentBean extends NetBaseBean {

    /**
     * The field types match CommentListBean's too (four Strings, two ints, one long), so a copy by
     * name needs no conversion.
     */
    public static class DataBean {
        private String contentId;
        private String nickName;
        private String userIcon;
        private String content;
        private int likeNum;
        /**
         * An int flag, 0 when never set; nothing restricts it to 0 or 1.
         */
        private int isLike;
        /**
         * Held as a long, so values above 2,147,483,647 fit.
         */
        private long createTime;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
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
    }
}

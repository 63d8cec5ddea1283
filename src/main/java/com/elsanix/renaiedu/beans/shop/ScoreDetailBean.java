/*
 * Holds a list of score history entries, each with a time string, an int type and a String score,
 * plus an int totalRecord set apart from the list.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class ScoreDetailBean extends NetBaseBean {

    public static class DataBean {
        private List<ScoreDetailListBean> scoreDetailList;
        private int totalRecord;

        public List<ScoreDetailListBean> getScoreDetailList() {
            return scoreDetailList;
        }

        public void setScoreDetailList(List<ScoreDetailListBean> scoreDetailList) {
            this.scoreDetailList = scoreDetailList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class ScoreDetailListBean {
            private String time;
            /**
             * A raw int with no mapping here; it reads 0 when never set.
             */
            private int type;
            /**
             * Stored as text, so summing entries means parsing each one; Integer.parseInt turns
             * "+5" into 5, while non-numeric text throws NumberFormatException.
             */
            private String score;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

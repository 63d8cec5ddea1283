/*
 * Holds a ranking response: a list of entries, each with a user name, an icon string and an int
 * passTime, plus an int totalRecord. Values are kept exactly as set, and rankList keeps whatever
 * order it was stored in.
 */
package com.elsanix.renaiedu.beans.reciterword;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class RankingListBean extends NetBaseBean {

    public static class DataBean {
        private List<RankListBean> rankList;
        /**
         * Not derived from rankList's size, since neither setter reads the other; rankList may
         * hold 10 entries while totalRecord reads 250.
         */
        private int totalRecord;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class RankListBean {
            private String userName;
            /**
             * A plain int with no unit attached here, and 0 when never set.
             */
            private int passTime;
            private String userIcon;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getPassTime() {
                return passTime;
            }

            public void setPassTime(int passTime) {
                this.passTime = passTime;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }
        }
    }
}

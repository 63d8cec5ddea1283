/*
 * Wraps a response whose DataBean carries three integer ids, workId, questionId and tabId. Each id
 * defaults to 0 until it is set, and the plain accessors do no validation.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class TabInfoBean extends NetBaseBean{

    /**
     * An unset id reads as 0, which cannot be told apart from a real id of 0.
     */
    public static class DataBean {
        private int workId;
        private int questionId;
        private int tabId;

        public int getWorkId() {
            return workId;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }
}

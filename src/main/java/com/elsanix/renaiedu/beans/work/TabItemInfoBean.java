/*
 * Describes a single tab item as parsed from the data object: its content, an int type, the
 * correct result, and two string lists for interfering results and attachments. It is flat, with
 * no nested row types.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class TabItemInfoBean extends NetBaseBean {

    public static class DataBean {
        private String content;
        /**
         * An int here but a String named tabType in WorkDetailBean's QuestionTabBean, so code
         * sharing values between them must convert.
         */
        private int tabType;
        private List<String> interfereResult;
        private List<String> attachment;
        private String correctResult;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public List<String> getInterfereResult() {
            return interfereResult;
        }

        public void setInterfereResult(List<String> interfereResult) {
            this.interfereResult = interfereResult;
        }

        public List<String> getAttachment() {
            return attachment;
        }

        public void setAttachment(List<String> attachment) {
            this.attachment = attachment;
        }

        public String getCorrectResult() {
            return correctResult;
        }

        public void setCorrectResult(String correctResult) {
            this.correctResult = correctResult;
        }
    }
}

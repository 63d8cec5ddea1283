/*
 * Holds one test: a testBankName and a list of questions, each question being only a content
 * string. The questions carry no id and keep the list order as stored, so a question is known only
 * by its place in the list.
 */
package com.elsanix.renaiedu.beans.test;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class TestDetailBean extends NetBaseBean {

    public static class DataBean {
        private List<QuestionListBean> questionList;
        private String testBankName;

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public String getTestBankName() {
            return testBankName;
        }

        public void setTestBankName(String testBankName) {
            this.testBankName = testBankName;
        }

        public static class QuestionListBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

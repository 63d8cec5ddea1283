/*
 * Describes per-question results of a work in three nested levels. DataBean names the work and
 * bank, gives the assign time and holds questions. Each QuestionsBean has its own content and a
 * list of QuestionTabBean, and each QuestionTabBean holds a content, the correct result, a list of
 * interfering results and an error probability. All values are kept as sent, with no parsing or
 * checks.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class StatisticalBean extends NetBaseBean {

    public static class DataBean {
        private List<QuestionsBean> questions;
        private String bankName;
        private String workName;
        private String assignTime;

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(String assignTime) {
            this.assignTime = assignTime;
        }

        /**
         * This is not the same type as WorkDetailBean's QuestionsBean, though the names match, so
         * moving data between them means copying field by field.
         */
        public static class QuestionsBean {
            private String content;
            private List<QuestionTabBean> questionTab;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<QuestionTabBean> getQuestionTab() {
                return questionTab;
            }

            public void setQuestionTab(List<QuestionTabBean> questionTab) {
                this.questionTab = questionTab;
            }

            public static class QuestionTabBean {
                /**
                 * A list, while correctResult is a single String; it is null when the key is
                 * absent from the JSON.
                 */
                private List<String> interfereResult;
                private String content;
                private String correctResult;
                /**
                 * errorProbability is a String, so any numeric use needs parsing, for example
                 * Float.parseFloat("0.25") gives 0.25f.
                 */
                private String errorProbability;

                public List<String> getInterfereResult() {
                    return interfereResult;
                }

                public void setInterfereResult(List<String> interfereResult) {
                    this.interfereResult = interfereResult;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCorrectResult() {
                    return correctResult;
                }

                public void setCorrectResult(String correctResult) {
                    this.correctResult = correctResult;
                }

                public String getErrorProbability() {
                    return errorProbability;
                }

                public void setErrorProbability(String errorProbability) {
                    this.errorProbability = errorProbability;
                }
            }
        }
    }
}

/*
 * Describes one answered work in detail. DataBean gives the student name, class, bank and work
 * names, an int status, workType and answerId, a time and an overall score, and holds questions.
 * Each QuestionsBean pairs content with a list of QuestionTabBean. Each tab carries its content,
 * the student's result, the correct and interfering results, attachments, ids and a float score.
 * The tree is filled by name from JSON and has no logic, so callers walk questions, then each
 * questionTab list, to reach per-tab data.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class WorkDetailBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent, and the same holds for each questionTab list,
         * so loops over both levels must check for null.
         */
        private List<QuestionsBean> questions;
        private String name;
        private String className;
        private int status;
        private String bankName;
        private String workName;
        private int workType;
        private int answerId;
        private String time;
        /**
         * The overall score is a String while each tab score is a float, so comparing a sum of tab
         * scores with it needs Float.parseFloat; nothing here keeps the two in step.
         */
        private String score;

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * This type shares its name and shape with StatisticalBean's QuestionsBean, but the tab
         * type here has more fields, so the two cannot be swapped.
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
                private String content;
                /**
                 * studentResult and correctResult are both Strings, so equals compares them
                 * exactly, case and spaces included; interfereResult is a list instead.
                 */
                private String studentResult;
                /**
                 * tabFileType is an int while tabType below is a String, so the two are read
                 * differently.
                 */
                private int tabFileType;
                private List<String> interfereResult;
                private String correctResult;
                private int tabId;
                private String tabType;
                /**
                 * A list of Strings that is null when the key is missing.
                 */
                private List<String> attachment;
                /**
                 * A float, so summing tab scores is float math, for example 2.5f + 3.0f gives
                 * 5.5f; it reads 0.0 when the key is missing.
                 */
                private float score;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getStudentResult() {
                    return studentResult;
                }

                public void setStudentResult(String studentResult) {
                    this.studentResult = studentResult;
                }

                public int getTabFileType() {
                    return tabFileType;
                }

                public void setTabFileType(int tabFileType) {
                    this.tabFileType = tabFileType;
                }

                public List<String> getInterfereResult() {
                    return interfereResult;
                }

                public void setInterfereResult(List<String> interfereResult) {
                    this.interfereResult = interfereResult;
                }

                public String getCorrectResult() {
                    return correctResult;
                }

                public void setCorrectResult(String correctResult) {
                    this.correctResult = correctResult;
                }

                public int getTabId() {
                    return tabId;
                }

                public void setTabId(int tabId) {
                    this.tabId = tabId;
                }

                public String getTabType() {
                    return tabType;
                }

                public void setTabType(String tabType) {
                    this.tabType = tabType;
                }

                public List<String> getAttachment() {
                    return attachment;
                }

                public void setAttachment(List<String> attachment) {
                    this.attachment = attachment;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }
            }
        }
    }
}

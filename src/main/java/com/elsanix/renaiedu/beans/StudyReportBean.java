/*
 * Holds a study report: a total time plus a list of entries, each pairing an integer study type
 * with two float amounts. The TYPE_ constants give the five type codes, 1 to 5, for an entry's
 * studyType. Nothing here checks that a stored code is one of them.
 */
package com.elsanix.renaiedu.beans;

import java.util.List;

public class StudyReportBean {
    /**
     * Codes start at 1, so a studyType that is never set keeps its int default of 0 and matches
     * none of these.
     */
    public static final int TYPE_WORD= 1;
    public static final int TYPE_CLASSES= 2;
    public static final int TYPE_BOOKE= 3;
    public static final int TYPE_WORK= 4;
    public static final int TYPE_OTHER= 5;

    public static class DataBean {
        private float totalTime;
        private List<StudyBean> study;

        public float getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }

        public List<StudyBean> getStudy() {
            return study;
        }

        public void setStudy(List<StudyBean> study) {
            this.study = study;
        }

        public static class StudyBean {
            private int studyType;
          private   float value;
            private   float studyTimes;

            public int getStudyType() {
                return studyType;
            }

            public float getValue() {
                return value;
            }

            public void setValue(float value) {
                this.value = value;
            }

            public void setStudyType(int studyType) {
                this.studyType = studyType;
            }

            public float getStudyTimes() {
                return studyTimes;
            }

            public void setStudyTimes(float studyTimes) {
                this.studyTimes = studyTimes;
            }
        }
    }
}

/*
 * Holds a list of tests, each with a dictName label and an int testId, stored and returned without
 * checks.
 */
package com.elsanix.renaiedu.beans.test;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class TestListsBean extends NetBaseBean {

    public static class DataBean {
        private List<TestListBean> testList;

        public List<TestListBean> getTestList() {
            return testList;
        }

        public void setTestList(List<TestListBean> testList) {
            this.testList = testList;
        }

        public static class TestListBean {
            private String dictName;
            /**
             * Reads 0 when never set, so an entry built without setTestId holds 0 rather than
             * failing.
             */
            private int testId;

            public String getDictName() {
                return dictName;
            }

            public void setDictName(String dictName) {
                this.dictName = dictName;
            }

            public int getTestId() {
                return testId;
            }

            public void setTestId(int testId) {
                this.testId = testId;
            }
        }
    }
}

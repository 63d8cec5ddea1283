/*
 * Holds a column list response. DataBean wraps a list of ColumnsListBean entries, each a name and
 * an int id. A missing list stays null, while a missing id reads as 0, so 0 cannot be told apart
 * from an absent id.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class LevelColumnsBean extends NetBaseBean {

    public static class DataBean {
        private List<ColumnsListBean> columnsList;

        public List<ColumnsListBean> getColumnsList() {
            return columnsList;
        }

        public void setColumnsList(List<ColumnsListBean> columnsList) {
            this.columnsList = columnsList;
        }

        public static class ColumnsListBean {
            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

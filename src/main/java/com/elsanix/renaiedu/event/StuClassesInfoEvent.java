/*
 * Carries one boolean that the constructor sets and setRefresh can change.
 */
package com.elsanix.renaiedu.event;

/**
 * 学生班级信息变了, refresh 为 true 时重新加载
 */
public class StuClassesInfoEvent {
    private boolean refresh;

    public StuClassesInfoEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}

/*
 * Carries a single boolean flag, set by the constructor and read through isChangu.
 */
package com.elsanix.renaiedu.event;

/**
 *切换用户时传递此事件
 */
public class ChangeUserEvent {
    public ChangeUserEvent(boolean changu) {
        this.changu = changu;
    }
    /**
     * The false initialiser runs before the constructor body, so the constructor's argument is the
     * value that remains.
     */
    boolean changu=false;

    public boolean isChangu() {
        return changu;
    }

    public void setChangu(boolean changu) {
        this.changu = changu;
    }
}

/*
 * Carries a single boolean; the constructor sets it, and setPay can change it after the event is
 * made.
 */
package com.elsanix.renaiedu.event;

/**
 * 微课购买结果, pay 为 true 时刷新列表
 */
public class ClassRoomEvent {
    private boolean pay;

    public ClassRoomEvent(boolean pay) {
        this.pay = pay;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}

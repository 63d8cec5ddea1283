/*
 * Carries two ints that are set only through setters.
 */
package com.elsanix.renaiedu.event;

/**
 * 订单列表里的操作: actionType 是按钮, position 是行
 */
public class OrderActionEvent {
    private int actionType;
    private int position;

    /**
     * This is the only constructor, so actionType and position both read 0 until their setters
     * run.
     */
    public OrderActionEvent() {
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

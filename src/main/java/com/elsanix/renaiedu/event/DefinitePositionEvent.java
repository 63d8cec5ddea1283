/*
 * Carries one int row index set in the constructor; nothing here checks that it lies within the
 * list.
 */
package com.elsanix.renaiedu.event;

/**
 * 微课列表里点了购买的那一行
 */
public class DefinitePositionEvent {
    private int position;

    public DefinitePositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

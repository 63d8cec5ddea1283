/*
 * Carries no fields; receiving an instance is the whole message.
 */
package com.elsanix.renaiedu.event;

public class DestroyEvent {

    /**
     * 根据情况销毁activity
     */
    public DestroyEvent() {
    }
}

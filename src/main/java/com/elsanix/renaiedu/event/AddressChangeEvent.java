/*
 * Carries no data; posting an instance is itself the signal.
 */
package com.elsanix.renaiedu.event;

public class AddressChangeEvent {
    /**
     * 收货地址改变后刷新列表
     */
    public AddressChangeEvent() {
    }
}

/*
 * Has no fields; an instance serves only as a signal.
 */
package com.elsanix.renaiedu.event;

public class SubmitEvent {

    public SubmitEvent(){};

}

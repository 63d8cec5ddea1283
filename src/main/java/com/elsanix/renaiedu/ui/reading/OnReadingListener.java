/*
 * Callbacks from a reading page to its host for anchor taps and cancel.
 */
package com.elsanix.renaiedu.ui.reading;

public interface OnReadingListener{

    public void onAnchorClick(int index);

    public void onWarnAnchorClick();

    void onCancel();

}

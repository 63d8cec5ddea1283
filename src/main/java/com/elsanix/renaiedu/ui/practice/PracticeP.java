/*
 * Presenter for practice screens that adds nothing to PresenterBase.
 */
package com.elsanix.renaiedu.ui.practice;

import com.elsanix.renaiedu.ui.PresenterBase;

public class PracticeP extends  PresenterBase{
}

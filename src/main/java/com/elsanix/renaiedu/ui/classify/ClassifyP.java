/*
 * Holds the category screen's view, passed in at construction, and declares the single callback
 * that view must implement.
 */
package com.elsanix.renaiedu.ui.classify;

import com.elsanix.renaiedu.ui.PresenterBase;

public class ClassifyP extends PresenterBase {
    private ClassifyPview mView;

    public ClassifyP(ClassifyPview mView) {
        this.mView = mView;
    }

    public interface ClassifyPview {
        void getJurisdiction();
    }

}

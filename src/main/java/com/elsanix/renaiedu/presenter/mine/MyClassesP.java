/*
 * Loads a student's apply-record data through the non-paged base presenter, naming only its
 * endpoint's string resource id.
 */
package com.elsanix.renaiedu.presenter.mine;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.StudentApplyRecordBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

public class MyClassesP extends BaseLoadP<StudentApplyRecordBean.DataBean> {
    public MyClassesP(BaseNetLoadListener mLoadListener) {
        super(mLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.apply_for;
    }
}

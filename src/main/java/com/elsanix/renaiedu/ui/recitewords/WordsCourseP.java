/*
 * Loads pages of books for WordsCourseUI through BaseLoadListP. A refresh replaces the held data
 * bean. A load-more appends the new page's books to the held list, and the current and maximum
 * counts come from that list and from the total record count.
 */
package com.elsanix.renaiedu.ui.recitewords;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.CourseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

class WordsCourseP extends BaseLoadListP<CourseBean.DataBean> {
    public WordsCourseP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, CourseBean.DataBean mDataBean) {
        if (isRefresh) {
            this.mDataBean = mDataBean;
        } else {
            // An append needs mDataBean from an earlier refresh, so the first page must be loaded
            // with isRefresh true.
            this.mDataBean.getBookList().addAll(mDataBean.getBookList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Before the first response, the count is 0.
        return mDataBean == null ? 0 : this.mDataBean.getBookList().size();
    }

    @Override
    protected int getMaxCount() {
        // The total comes from the server, not from the number of books held.
        return this.mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.course;
    }
}

/*
 * Paged loader for the course list. A refresh replaces the held page data, a later page appends
 * its books to it, and both counts are read from the held data.
 */
package com.elsanix.renaiedu.ui.reading;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.CourseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.reading.ReadingNetWork;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class CourseP extends BaseLoadListP<CourseBean.DataBean> {

    CourseListener  mCourseListener;

    ReadingNetWork  mReadingNetWork;

    public CourseP(BaseNetLoadListener baseNetLoadListener, CourseListener mCourseListener) {
        super(baseNetLoadListener);
        this.mCourseListener = mCourseListener;
        mReadingNetWork = new ReadingNetWork();
    }

    @Override
    protected void handleData(boolean isRefresh, CourseBean.DataBean mBean) {
        if(isRefresh){
            this.mDataBean = mBean;
        }else{
            // Assumes a refresh has already stored mDataBean. For example, with 10 books held and
            // 10 more arriving, the list grows to 20.
            mDataBean.getBookList().addAll(mBean.getBookList());
        }
    }

    @Override
    protected int getCurrentCount() {
        return mDataBean==null?0:mDataBean.getBookList().size();
    }

    @Override
    protected int getMaxCount() {
        // Read from the bean stored by the last refresh, since appends only add books.
        return mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.course;
    }

    public interface CourseListener{

    }
}

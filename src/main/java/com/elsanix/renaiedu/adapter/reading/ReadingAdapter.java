/*
 * Pages a reading unit's pages as ReadingInfoUI fragments, one per entry in the bean's page list,
 * and remembers whichever fragment the pager last made primary so callers can reach it through
 * getFragment. Every page gets its own page entry, the unit id and the shared listener.
 */
package com.elsanix.renaiedu.adapter.reading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.ui.reading.OnReadingListener;
import com.elsanix.renaiedu.ui.reading.ReadingInfoUI;

public class ReadingAdapter extends FragmentPagerAdapter {

    private ReadingInfoUI mReadingInfoUI;
    private ReadingInfoBean.DataBean mBean;
    private int mUnitId;
    private OnReadingListener onReadingListener;

    public ReadingAdapter(FragmentManager fm, int unitId, ReadingInfoBean.DataBean bean, OnReadingListener onReadingListener) {
        super(fm);
        mBean = bean;
        mUnitId = unitId;
        this.onReadingListener = onReadingListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only creates ReadingInfoUI instances; the field stays
        // null until the pager first sets a primary item.
        mReadingInfoUI = (ReadingInfoUI) object;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 uses the four-argument constructor that also receives the whole mBean; later
        // pages get only their own page entry.
        if (position == 0) {
            return new ReadingInfoUI(mBean.getPages().get(position), mUnitId, mBean ,onReadingListener);
        }
        return new ReadingInfoUI(mBean.getPages().get(position), mUnitId, onReadingListener);
    }

    @Override
    public int getCount() {
        return mBean.getPages().size();
    }

    /**
     * 获取当前碎片
     */
    public ReadingInfoUI getFragment() {
        return mReadingInfoUI;
    }

}

/*
 * Pages a stage's word list, asking StageFactory for the fragment matching the state given at
 * construction and the list entry at each position. The current primary page is kept as
 * SgContentBase so callers can act on it through getCurrentPrimaryItem. Data arrives through
 * setDatas, which has to come before the pager asks for items.
 */
package com.elsanix.renaiedu.adapter.recitewords;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.ui.recitewords.stage.SgContentBase;
import com.elsanix.renaiedu.utils.StageFactory;

import java.util.List;

public class StageAdapter extends FragmentPagerAdapter {

    private List<PassThroughBean.DataBean.ListBean> mLists;
    private SgContentBase mCurrentPrimaryItem;
    private int mState;

    public StageAdapter(FragmentManager fm, int state) {
        super(fm);
        mState = state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast relies on StageFactory returning SgContentBase fragments; the field stays null
        // until the pager first sets a primary item.
        mCurrentPrimaryItem = (SgContentBase) object;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the adapter can be attached before setDatas is called.
        return getData() != null ? getData().size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return StageFactory.getStageContent(mState, mLists.get(position));
    }

    public List<PassThroughBean.DataBean.ListBean> getData() {
        return mLists;
    }

    public void setDatas(List<PassThroughBean.DataBean.ListBean> wordBeen) {
        mLists = wordBeen;
    }

    public SgContentBase getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }
}

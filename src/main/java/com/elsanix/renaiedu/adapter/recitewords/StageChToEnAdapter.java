/*
 * Pages a list of string maps: the page count follows the list given to setDatas, and each page is
 * a new fragment that StageFactory builds for state 2.
 */
package com.elsanix.renaiedu.adapter.recitewords;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elsanix.renaiedu.ui.recitewords.stage.SgModeFragment;
import com.elsanix.renaiedu.utils.StageFactory;

import java.util.List;
import java.util.Map;

public class StageChToEnAdapter extends FragmentPagerAdapter {

    private List<Map<String, String>> mChToEnDatas;
    private SgModeFragment mSgModeFragment;
    private int mState = 2;

    public StageChToEnAdapter(FragmentManager fm, SgModeFragment sgModeFragment) {
        super(fm);
        mSgModeFragment = sgModeFragment;
    }

    @Override
    public int getCount() {
        // Zero pages while no list has been set, so the pager can be attached before data arrives.
        return getData() != null ? getData().size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Neither the position nor the stored maps are passed on; every page is requested with
        // state 2 and a null entry.
        return StageFactory.getStageContent(mState, null);
    }

    public List<Map<String, String>> getData() {
        return mChToEnDatas;
    }

    public void setDatas(List<Map<String, String>> wordBeen) {
        mChToEnDatas = wordBeen;
    }

}

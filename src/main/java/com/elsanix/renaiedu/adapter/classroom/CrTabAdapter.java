/*
 * Feeds a ViewPager with one CrListFragment per category entry, built from the entry's id and
 * titled with its name. It also remembers the page the pager last made primary, so callers can
 * reach that page through getFragment.
 */
package com.elsanix.renaiedu.adapter.classroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsanix.renaiedu.beans.claaroom.ClassRoomListBean;
import com.elsanix.renaiedu.ui.classroom.CrListFragment;

import java.util.List;

/**
 * 微课分类页: 每个分类一页 CrListFragment, 标题是分类名; 各页自己按分类加载列表
 */
public class CrTabAdapter extends FragmentPagerAdapter {
    private List<ClassRoomListBean.DataBean.DataListBean> mDataList;
    private CrListFragment mCurrentFragment;

    public CrTabAdapter(FragmentManager fm, List<ClassRoomListBean.DataBean.DataListBean> dataList,
                        List<ClassRoomListBean.DataBean.ClassListBean> classList) {
        super(fm);
        mDataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so creating a new instance on each call is expected.
        return new CrListFragment(mDataList.get(position).getId());
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Every page comes from getItem, so this cast holds. Until the first call,
        // mCurrentFragment, and therefore getFragment, stays null.
        mCurrentFragment = (CrListFragment) object;
    }

    /**
     * 当前显示的那一页
     */
    public CrListFragment getFragment() {
        return mCurrentFragment;
    }
}

/*
 * Pages a word list for preview, creating one PvModeContentFragment for the word at each index.
 */
package com.elsanix.renaiedu.adapter.recitewords;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elsanix.renaiedu.beans.reciterword.BrowseBean;
import com.elsanix.renaiedu.ui.recitewords.preview.PvModeContentFragment;

import java.util.List;

public class PreviewAdapter extends FragmentPagerAdapter {
    List<BrowseBean.DataBean.WordListBean> mWordList;

    public PreviewAdapter(FragmentManager fm, List<BrowseBean.DataBean.WordListBean> wordList) {
        super(fm);
        mWordList = wordList;
    }

    @Override
    public int getCount() {
        // The list is kept by reference from the constructor, so the page count follows its
        // current size.
        return mWordList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new PvModeContentFragment(mWordList.get(position));
    }
}

/*
 * Base class for the two status fragments of the student class screen, with a factory that picks
 * the subclass for a type code.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elsanix.renaiedu.ui.BaseFragment;

public class MyClassesBaseFragment extends BaseFragment {

    public static final int NO_JOIN = 0, JOIN = 1;

    /**
     * NO_JOIN gives NoJoinClassesFragment and JOIN gives JoinClassesFragment; any other value
     * returns a plain base fragment that inflates no layout and whose hooks do nothing.
     */
    public static MyClassesBaseFragment newInstance(int type) {
        switch (type) {
            case NO_JOIN:
                return NoJoinClassesFragment.newInstance();
            case JOIN:
                return JoinClassesFragment.newInstance();
        }
        Bundle args = new Bundle();
        MyClassesBaseFragment fragment = new MyClassesBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
    }

    @Override
    protected void setControlBasis() {
    }

    @Override
    protected void prepareData() {

    }

}

/*
 * Helpers that switch fragments inside one container. Each builds a single transaction and commits
 * it with commitAllowingStateLoss, which does not throw when the activity state has already been
 * saved. addFragment only adds. showFragment adds the target when it is not yet added, hides every
 * other fragment the manager reports, and sets visibility hints so that only the target is flagged
 * visible.
 */
package com.elsanix.renaiedu.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {
    public static void addFragment(@android.support.annotation.IdRes int id, FragmentManager supportFragmentManager, Fragment fragment) {
        // A null fragment is ignored and no transaction is started.
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        fragmentTransaction.add(id, fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }


    public static void showFragment(@IdRes int id, FragmentManager supportFragmentManager, Fragment fragment) {
        // The list is read before this transaction runs, so it holds only the fragments already
        // added at this moment.
        List<Fragment> currentFragments = supportFragmentManager.getFragments();

        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            for (Fragment fragment1 : currentFragments) {
                if (fragment1 != fragment) {
                    fragmentTransaction.hide(fragment1);
                    fragment1.setUserVisibleHint(false);
                } else {
                    fragmentTransaction.show(fragment);
                    fragment.setUserVisibleHint(true);
                }
            }
        } else {
            // A newly added fragment is usually not in currentFragments yet, so the loop below
            // mostly just hides the others. The hint is therefore set true here directly.
            fragmentTransaction.add(id, fragment);
            fragment.setUserVisibleHint(true);
            if (currentFragments != null) {
                for (Fragment fragment1 : currentFragments) {
                    if (fragment1 != fragment) {
                        fragmentTransaction.hide(fragment1);
                        fragment1.setUserVisibleHint(false);

                    } else {
                        fragmentTransaction.show(fragment);
                        fragment.setUserVisibleHint(true);
                    }
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();

    }
}

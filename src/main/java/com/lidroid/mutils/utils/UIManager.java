/*
 * Lazily created singleton list of activities that callers push and pop, so popOtherActivity can
 * finish every tracked activity of another class.
 */
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面, 可一次关闭其他界面
 */
public class UIManager {
    private static UIManager uiManager;
    /**
     * Holds strong references until an activity is popped.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static UIManager getInstance() {
        if (uiManager == null) {
            uiManager = new UIManager();
        }
        return uiManager;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭除 cls 以外的所有界面 */
    public void popOtherActivity(Class<?> cls) {
        // Iterates over a copy because entries are removed inside the loop; removing from the live
        // list while iterating would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Compares exact classes, so a subclass of cls is finished as well.
            if (activity.getClass() != cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}

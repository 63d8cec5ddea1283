/*
 * Returns the current display width in pixels from the context's resources, which follows the
 * current orientation.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    /**
     * 屏幕宽度, 单位 px
     */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

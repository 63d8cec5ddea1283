/*
 * One wheel column in a province, city and district picker over Area items. It shows each Area's
 * region field and registers selection listeners through the base class's listen.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elsanix.renaiedu.beans.citypicker.Area;

/**
 * 省市区(本地地区表)联动里的一列
 */
public class AreaLinkageView extends LinkageWheelView<Area> {

    public AreaLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String nameOf(Area area) {
        // The text shown in the wheel for each item.
        return area.getRegion();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        listen(listener);
    }

    /**
     * Narrows the generic listener to Area so callers need not give the type argument.
     */
    public interface OnSelectListener extends LinkageWheelView.OnSelectListener<Area> {
    }
}

package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elsanix.renaiedu.beans.citypicker.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区联动里的一列: 用 WheelRecyclerView 显示地区名称, 选中时交回 Area
 */
public class AreaLinkageView extends FrameLayout {
    private final WheelRecyclerView mWheel;
    private List<Area> mAreas = new ArrayList<>();

    public AreaLinkageView(Context context) {
        this(context, null);
    }

    public AreaLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new WheelRecyclerView(context);
        addView(mWheel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDisplayNumber(int displayNumber) {
        mWheel.setDisplayNumber(displayNumber);
    }

    public void setData(List<Area> areas) {
        mAreas = areas;
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getRegion());
        }
        mWheel.setData(names);
    }

    public int getSelected() {
        return mWheel.getSelected();
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        mWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                listener.onSelect(position, mAreas.get(position));
            }

            @Override
            public void onItemClick(int position, String data) {
                listener.onItemClick(position, data);
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(int position, Area area);

        void onItemClick(int position, String text);
    }
}

/*
 * Shows a three-column province, city and county picker in a bottom popup over a dimmed activity
 * window, and reports the chosen region through OnCitySelectListener. setData must be called
 * before the wheels hold anything: it loads the Area tree, where each province's getRegionEntitys
 * lists its cities and each city's lists its counties. It also wires the province and city wheels
 * so that rolling one reloads the columns to its right. show dims the activity and opens the
 * popup, and every dismissal restores full opacity through onDismiss; pressing OK maps the three
 * wheel positions back into the tree.
 */
package com.elsanix.renaiedu.views.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.citypicker.Area;
import com.elsanix.renaiedu.views.AreaLinkageView;

import java.util.ArrayList;
import java.util.List;

public class CityPicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Activity whose window is dimmed while the popup shows; it is also used to inflate the picker
     * layout.
     */
    private Activity mContext;
    private PopupWindow mPickerWindow;
    private View mParent;
    private AreaLinkageView mProvinceWheel;
    private AreaLinkageView mCityWheel;
    private AreaLinkageView mCountyWheel;
    private OnCitySelectListener mOnCitySelectListener;

    /**
     * Province-level list set by setData; every lookup here indexes into it by wheel position, so
     * it must be set before a wheel rolls or OK is pressed.
     */
    private List<Area> mDatas;
    private int mDisplayNumber = 3;

    public CityPicker(Activity activity, View parent){
        this.mContext = activity;
        this.mParent = parent;
        View pickerView = LayoutInflater.from(mContext).inflate(R.layout.city_picker, null);
        mProvinceWheel = pickerView.findViewById(R.id.wheel_province);
        mProvinceWheel.setDisplayNumber(mDisplayNumber);
        mCityWheel = pickerView.findViewById(R.id.wheel_city);
        mCityWheel.setDisplayNumber(mDisplayNumber);
        mCountyWheel = pickerView.findViewById(R.id.wheel_county);
        mCountyWheel.setDisplayNumber(mDisplayNumber);
        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);
        // The final true makes the popup focusable, and MATCH_PARENT by WRAP_CONTENT spans the
        // full width at the layout's own height.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        // Receives every dismissal, whether from Cancel, OK or outside the popup, so the dimming
        // is undone in one place.
        mPickerWindow.setOnDismissListener(this);
    }

    public void setDisplayNumber(int displayNumber){
        this.mDisplayNumber = displayNumber;
        mProvinceWheel.setDisplayNumber(mDisplayNumber);
        mCityWheel.setDisplayNumber(mDisplayNumber);
        mCountyWheel.setDisplayNumber(mDisplayNumber);
    }

    public void setData(List<Area> datas){
        this.mDatas = datas;
        // The initial columns show index 0 of each level: the first province, its cities, and the
        // counties of its first city.
        mProvinceWheel.setData(getProvinceNames());
        mCityWheel.setData(getCityNames(0));
        mCountyWheel.setData(getCountyNames(0, 0));
        // Only the province and city wheels get listeners; the county wheel is a leaf whose
        // position is read only when OK is pressed.
        mProvinceWheel.setOnSelectListener(new AreaLinkageView.OnSelectListener() {
            @Override
            public void onSelect(int position, Area area) {
                onProvinceWheelRoll(position);
            }

            @Override
            public void onItemClick(int position, String text) {

            }
        });
        mCityWheel.setOnSelectListener(new AreaLinkageView.OnSelectListener() {
            @Override
            public void onSelect(int position, Area area) {
                onCityWheelRoll(position);
            }

            @Override
            public void onItemClick(int position, String text) {

            }
        });
    }

    /**
     * Loads the cities of the province at position and the counties of city index 0 within it.
     */
    private void onProvinceWheelRoll(int position){
        mCityWheel.setData(getCityNames(position));
        mCountyWheel.setData(getCountyNames(position, 0));
    }

    /**
     * Reads the province wheel's current position so the counties come from the right province;
     * province 2 and city 1 load the counties of city 1 under mDatas entry 2.
     */
    private void onCityWheelRoll(int position){
        int temp = mProvinceWheel.getSelected();
        mCountyWheel.setData(getCountyNames(temp, position));
    }

    private List<Area> getProvinceNames(){
        List<Area> provinces = new ArrayList<>();
        for (Area area : mDatas) {
            provinces.add(area);
        }
        return provinces;
    }

    /**
     * Returns an empty list when there are no provinces or the chosen province has no cities,
     * which leaves the city column empty.
     */
    private List<Area> getCityNames(int index){
        List<Area> citys = new ArrayList<>();
        if (mDatas.size() > 0 && mDatas.get(index).getRegionEntitys().size() > 0) {
            for (Area area : mDatas.get(index).getRegionEntitys()) {
                citys.add(area);
            }
        }
        return citys;
    }

    /**
     * index picks the province and index1 the city within it; a province with no cities yields an
     * empty list rather than indexing into its empty city list.
     */
    private List<Area> getCountyNames(int index, int index1){
        List<Area> countys = new ArrayList<>();
        List<Area> countys1 = mDatas.get(index).getRegionEntitys();
        if (countys1.size() > 0) {
            for (Area area : countys1.get(index1).getRegionEntitys()) {
                countys.add(area);
            }
        }

        return countys;
    }

    /**
     * Sets the alpha of the activity's window and adds FLAG_DIM_BEHIND; show passes 0.5 and
     * onDismiss passes 1 to restore it.
     */
    private void backgroundAlpha(float alpha){
        Window window = mContext.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    public CityPicker setOnCitySelectListener(OnCitySelectListener onCitySelectListener){
        this.mOnCitySelectListener = onCitySelectListener;
        return this;
    }

    public void show(){
        backgroundAlpha(0.5f);
        // Anchored to the bottom of the window that mParent belongs to, with no offset.
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_exit:
                mPickerWindow.dismiss();
                break;
            // With no listener set, OK does nothing and the popup stays open.
            case R.id.tv_ok:
                if (mOnCitySelectListener != null) {
                    Area area = null;
                    Area area1 = null;
                    Area area2 = null;

                    area = mDatas.get(mProvinceWheel.getSelected());

                    String province = area.getRegion();
                    String city = "";
                    String county = "";

                    // A province without cities leaves area1 null, so no city wheel position is
                    // read.
                    if (area.getRegionEntitys().size() > 0) {
                        area1 = area.getRegionEntitys().get(mCityWheel.getSelected());
                    }

                    // The deepest selected level is reported as the area
                    if (area1 != null) {
                        city = area1.getRegion();

                        if (area1.getRegionEntitys().size() > 0) {
                            area2 = area1.getRegionEntitys().get(mCountyWheel.getSelected());
                        }

                        if (area2 != null) {
                            county = area2.getRegion();
                        } else {
                            area2 = area1;
                        }
                    } else {
                        // For example, a province with no cities reports the province itself with
                        // empty city and county, and a city with no counties reports the city with
                        // an empty county.
                        area2 = area;
                    }

                    mOnCitySelectListener.onCitySelect(area2, province, city, county);
                    mPickerWindow.dismiss();
                }

        }
    }

    public interface OnCitySelectListener{
        void onCitySelect(Area area, String province, String city, String county);
    }

}

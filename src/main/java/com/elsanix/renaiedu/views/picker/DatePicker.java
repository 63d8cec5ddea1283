/*
 * Shows a year, month and day picker in a bottom popup over a dimmed activity window, previews the
 * chosen date as year.month.day in a text view, and reports it through OnDateSelectListener when
 * OK is pressed. The constructor calls initData, which builds the three string lists, wires each
 * wheel's listener and selects today's date. Each list field is replaced whenever its wheel is
 * reloaded, and every read uses the wheel's selected index into the matching list, so list and
 * wheel must stay in step. Rolling the year reloads month and day, and rolling the month reloads
 * day.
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
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.views.WheelRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Activity mContext;
    private PopupWindow mPickerWindow;
    private View mParent;
    private TextView mDateText;
    private WheelRecyclerView mYearWheel;
    private WheelRecyclerView mMonthWheel;
    private WheelRecyclerView mDayWheel;
    private OnDateSelectListener mOnDateSelectListener;
    /**
     * Last values shown in the preview; setDateText overwrites all three from the lists, so they
     * only mirror the displayed text.
     */
    private String mYear = "";
    private String mMonth = "";
    private String mDay = "";
    /**
     * Rebuilt by getYearNames, getMonthNames and getDayNames each time a wheel is loaded, then
     * read by index in setDateText and onClick.
     */
    private List<String> mYearDatas;
    private List<String> mMonthDatas;
    private List<String> mDayDatas;
    private int mDisplayNumber = 3;
    private Calendar mCalendar;

    public DatePicker(Activity activity, View parent){
        this.mContext = activity;
        this.mParent = parent;
        View pickerView = LayoutInflater.from(mContext).inflate(R.layout.date_picker, null);
        // The layout reuses the city picker's wheel ids, so the province, city and county slots
        // hold year, month and day.
        mYearWheel = pickerView.findViewById(R.id.wheel_province);
        mYearWheel.setDisplayNumber(mDisplayNumber);
        mMonthWheel = pickerView.findViewById(R.id.wheel_city);
        mMonthWheel.setDisplayNumber(mDisplayNumber);
        mDayWheel = pickerView.findViewById(R.id.wheel_county);
        mDayWheel.setDisplayNumber(mDisplayNumber);
        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);
        mDateText = pickerView.findViewById(R.id.tv_text);
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        mPickerWindow.setOnDismissListener(this);
        initData();
    }

    public void setDisplayNumber(int displayNumber){
        this.mDisplayNumber = displayNumber;
        mYearWheel.setDisplayNumber(mDisplayNumber);
        mMonthWheel.setDisplayNumber(mDisplayNumber);
        mDayWheel.setDisplayNumber(mDisplayNumber);
    }

    public void initData(){
        // Taken once here; both the year list and the starting selections are based on this
        // moment.
        mCalendar = Calendar.getInstance();
        mYearWheel.setData(getYearNames());
        mMonthWheel.setData(getMonthNames());
        // Days start with the count for month 1, before the month selection is applied.
        mDayWheel.setData(getDayNames(1));

        mYearWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The year is stored and the preview refreshed before the later columns reload, so
                // the preview reads the month and day lists from before the reload.
                mYear = text;
                setDateText();
                onYearWheelRoll();
            }

            @Override
            public void onItemClick(int position, String text) {

            }
        });
        mMonthWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                mMonth = text;
                setDateText();
                onMonthWheelRoll();
            }

            @Override
            public void onItemClick(int position, String text) {

            }
        });
        mDayWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                mDay = text;
                setDateText();
            }

            @Override
            public void onItemClick(int position, String text) {

            }
        });

        // Index 20 is the current year in the year list
        mYearWheel.setSelect(20);
        // Calendar.MONTH is zero-based, matching the list index: March gives 2, which selects
        // "03".
        mMonthWheel.setSelect(mCalendar.get(Calendar.MONTH));
        // Day of month is one-based, so one is subtracted: the 15th selects index 14, which is
        // "15".
        mDayWheel.setSelect(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        setDateText();
    }

    private void setDateText(){
        // Each value is read from its list by the wheel's selected index; for example, month index
        // 0 gives "01".
        mYear = mYearDatas.get(mYearWheel.getSelected());
        mMonth = mMonthDatas.get(mMonthWheel.getSelected());
        mDay = mDayDatas.get(mDayWheel.getSelected());
        mDateText.setText(mYear + "." + mMonth + "." + mDay);
    }

    private void onYearWheelRoll(){
        // Month names do not depend on the year, and days reload with the count for month 1.
        mMonthWheel.setData(getMonthNames());
        mDayWheel.setData(getDayNames(1));
    }

    private void onMonthWheelRoll(){
        // Wheel positions are zero-based while getDayNumber takes the month number, hence the +1:
        // index 1 ("02") passes 2.
        mDayWheel.setData(getDayNames(mMonthWheel.getSelected() + 1));
    }

    // Twenty years before and after the current year
    private List<String> getYearNames(){
        // Starts with the current year; each pass then appends year+i and inserts year-i at the
        // front, so after one pass the list is year-1, year, year+1, and after twenty passes it
        // has 41 entries.
        mYearDatas = new ArrayList<>();
        int currentYear = mCalendar.get(Calendar.YEAR);
        mYearDatas.add(String.valueOf(currentYear));
        for (int i = 1; i <= 20; i++) {
            mYearDatas.add(String.valueOf(currentYear + i));
            mYearDatas.add(0, String.valueOf(currentYear - i));
        }
        return mYearDatas;
    }

    private List<String> getMonthNames(){
        mMonthDatas = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Single digits get a leading zero, so 9 becomes "09" and every month has two
            // characters.
            if (i < 10) {
                mMonthDatas.add("0" + Integer.toString(i));
            } else {
                mMonthDatas.add(Integer.toString(i));
            }
        }
        return mMonthDatas;
    }

    private List<String> getDayNames(int position){
        mDayDatas = new ArrayList<>();
        // The upper bound comes from TimeUtils.getDayNumber for the given month number and is
        // evaluated on every pass; days are zero-padded like months.
        for (int i = 1; i <= TimeUtils.getDayNumber(position); i++) {
            if (i < 10) {
                mDayDatas.add("0" + Integer.toString(i));
            } else {
                mDayDatas.add(Integer.toString(i));
            }
        }
        return mDayDatas;
    }


    /**
     * Same dimming as the city picker: sets the window alpha and FLAG_DIM_BEHIND, with show
     * passing 0.5 and onDismiss passing 1.
     */
    private void backgroundAlpha(float alpha){
        Window window = mContext.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    public DatePicker setOnDateSelectListener(OnDateSelectListener onDateSelectListener){
        this.mOnDateSelectListener = onDateSelectListener;
        return this;
    }

    public void show(){
        backgroundAlpha(0.5f);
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
            case R.id.tv_ok:
                // Without a listener, OK neither reports nor closes the popup.
                if (mOnDateSelectListener != null) {
                    // Read straight from the lists rather than from mYear, mMonth and mDay, so the
                    // result matches the wheels at the moment OK is pressed.
                    String year = mYearDatas.get(mYearWheel.getSelected());
                    String month = mMonthDatas.get(mMonthWheel.getSelected());
                    String day = mDayDatas.get(mDayWheel.getSelected());
                    mOnDateSelectListener.onDateSelect(year, month, day);
                    mPickerWindow.dismiss();
                }
        }
    }

    public interface OnDateSelectListener{
        void onDateSelect(String year, String month, String day);
    }

}

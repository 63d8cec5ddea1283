/*
 * Shows a bottom popup with five wheels for year, month, day, hour and minute, starts them at the
 * current moment, and reports the chosen values as strings to an OnDateSelectListener. The
 * constructor inflates the layout and builds the window, then initData fills each wheel from a
 * list that is also kept in a field, so a wheel's selected index can be turned back into its text.
 * Rolling the year wheel refills the month and day wheels, rolling the month wheel refills the day
 * wheel, and every roll redraws the summary text. show dims the activity window, and onDismiss,
 * run when the popup closes, restores it.
 */
package com.elsanix.renaiedu.views.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.views.WheelRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *三级联动滚轮式时间选择
 */
public class DateTimePicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Activity whose window backgroundAlpha dims and restores.
     */
    private Activity mContext;
    /**
     * Anchor view passed to showAtLocation; only its window matters, since the popup is placed at
     * the bottom with no offset.
     */
    private View mParent;

    /**
     * Last texts read from the wheels. setDateText and the OK click overwrite all five from the
     * selected indices, so they stay empty only until the final setDateText in initData.
     */
    private String mYear = "";
    private String mMonth = "";
    private String mDay = "";
    private String mHh = "";
    private String mMm = "";
    private WheelRecyclerView mYearWheel;
    private WheelRecyclerView mMonthWheel;
    private WheelRecyclerView mDayWheel;
    private WheelRecyclerView mHhWheel;
    private WheelRecyclerView mMmWheel;

    private PopupWindow mPickerWindow;
    private TextView mDateText;

    /**
     * Set once in initData. It supplies this year to getYearNames and the starting selections, so
     * reopening the same picker does not move them to a newer time.
     */
    private Calendar mCalendar;

    /**
     * Each list is rebuilt by its getXNames method, which also returns it to the wheel. The list
     * and the wheel's rows therefore stay index-aligned, and setDateText and onClick rely on that
     * to map getSelected() to text.
     */
    private List<String> mYearDatas;
    private List<String> mMonthDatas;
    private List<String> mDayDatas;
    private List<String> mHhDatas;
    private List<String> mMmDatas;

    /**
     * The layout must contain the five wheel ids plus tv_exit, tv_ok and tv_text, or the lookups
     * below fail. The popup spans the full width, wraps its height, and is focusable. initData
     * runs last because it needs the wheels and mDateText found here.
     */
    public DateTimePicker(Activity context, View parent) {

        this.mContext = context;
        this.mParent = parent;

        View contentView;

        contentView = LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);

        mYearWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_province);
        mMonthWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_city);
        mDayWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_county);
        mHhWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_hh);
        mMmWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_mm);
        contentView.findViewById(R.id.tv_exit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        mDateText = (TextView) contentView.findViewById(R.id.tv_text);

        mPickerWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        mPickerWindow.setOnDismissListener(this);
        initData();
    }

    /**
     * Wheels get their data before their listeners and before setSelect. The closing setDateText
     * makes the label show the starting selection.
     */
    public void initData() {

        //获取当前日期
        mCalendar = Calendar.getInstance();

        mYearWheel.setData(getYearNames());
        mMonthWheel.setData(getMonthNames());
        // The day wheel starts with the day count TimeUtils gives for month 1, not for the current
        // month.
        mDayWheel.setData(getDayNames(1));
        mHhWheel.setData(getHhNames());
        mMmWheel.setData(getMmNames());

        mYearWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // 被选中的条目
                mYear = data;
                // 显示日期
                setDateText();
                // Runs after setDateText, so the text drawn for this roll still uses the month and
                // day lists from before the refill.
                onYearWheelRoll();
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });
        mMonthWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // 被选中的条目
                mMonth = data;
                // 显示日期
                setDateText();
                // Runs after setDateText, so the day list is refilled only after the text for this
                // roll is drawn.
                onMonthWheelRoll();
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });
        mDayWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // 被选中的条目
                mDay = data;
                // 显示日期
                setDateText();
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });
        // Hour and minute rolls only redraw; setDateText reads mHh and mMm from the wheels itself,
        // so they need no assignment here.
        mHhWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // 显示日期
                setDateText();
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });
        mMmWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // 显示日期
                setDateText();
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });

        // Index 20 is the current year, because getYearNames puts twenty earlier years in front of
        // it (41 entries in all).
        mYearWheel.setSelect(20);
        // Calendar.MONTH counts from 0, so it is already the index into the list 1..12. For
        // example, MONTH 2 selects index 2, whose text is "3".
        mMonthWheel.setSelect(mCalendar.get(Calendar.MONTH));
        // DAY_OF_MONTH counts from 1, hence the minus 1: day 5 selects index 4, text "5". Hour and
        // minute lists start at 0, so their values are used as indices directly.
        mDayWheel.setSelect(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        mHhWheel.setSelect(mCalendar.get(Calendar.HOUR_OF_DAY));
        mMmWheel.setSelect(mCalendar.get(Calendar.MINUTE));

        setDateText();
    }

    /**
     * Reads all five wheels instead of trusting the fields, so it is right whichever listener
     * called it. Numbers are not zero-padded: year Y, month 3, day 5, hour 9 and minute 7 show as
     * "Y.3.5 9:7".
     */
    private void setDateText() {

        mYear = mYearDatas.get(mYearWheel.getSelected());
        mMonth = mMonthDatas.get(mMonthWheel.getSelected());
        mDay = mDayDatas.get(mDayWheel.getSelected());
        mHh = mHhDatas.get(mHhWheel.getSelected());
        mMm = mMmDatas.get(mMmWheel.getSelected());

        mDateText.setText(mYear + "." + mMonth + "." + mDay + " " + mHh + ":" + mMm);
    }

    /**
     * A new year always resets the month list to 1..12 and the day list to the length for month 1,
     * whatever month was selected.
     */
    private void onYearWheelRoll() {
        mMonthWheel.setData(getMonthNames());
        // 年份改变时天重置
        mDayWheel.setData(getDayNames(1));
    }

    /**
     * getSelected() is 0-based and getDayNumber takes the month number, hence +1: index 1 (text
     * "2") asks for the days of month 2.
     */
    private void onMonthWheelRoll() {
        mDayWheel.setData(getDayNames(mMonthWheel.getSelected() + 1));
    }

    /**
     * Builds thisYear-20 through thisYear+20 in ascending order by appending later years and
     * inserting earlier ones at the front. With thisYear Y, the first pass gives [Y-1, Y, Y+1],
     * and twenty passes give 41 entries with Y at index 20.
     */
    private List<String> getYearNames() {
        // 今年年份
        int thisYear = mCalendar.get(Calendar.YEAR);
        mYearDatas = new ArrayList<String>();
        mYearDatas.add(String.valueOf(thisYear));
        for (int i = 1; i <= 20; i++) {
            mYearDatas.add(String.valueOf(thisYear + i));
            mYearDatas.add(0, String.valueOf(thisYear - i));
        }
        return mYearDatas;
    }

    private List<String> getMonthNames() {
        mMonthDatas = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            mMonthDatas.add(Integer.toString(i));
        }
        return mMonthDatas;
    }

    /**
     * month is 1-based. The list holds 1..n, where n is what TimeUtils.getDayNumber returns, so an
     * n of 0 or less yields an empty list.
     */
    private List<String> getDayNames(int month) {
        mDayDatas = new ArrayList<>();
        // 当月天数
        int dayNumber = TimeUtils.getDayNumber(month);
        for (int i = 1; i <= dayNumber; i++) {
            mDayDatas.add(Integer.toString(i));
        }
        return mDayDatas;
    }
    /**
     * Hour text equals its index (0..23), matching the HOUR_OF_DAY index used in initData.
     */
    public List<String> getHhNames() {
        mHhDatas = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mHhDatas.add(Integer.toString(i));
        }
        return mHhDatas;
    }
    /**
     * Minute text equals its index (0..59), matching the MINUTE index used in initData.
     */
    public List<String> getMmNames() {
        mMmDatas = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mMmDatas.add(Integer.toString(i));
        }
        return mMmDatas;
    }

    /**
     * Changes the alpha of the whole activity window, not the popup, and adds FLAG_DIM_BEHIND.
     * show passes 0.5 and onDismiss 1.0; the flag is added on both calls and not cleared here.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Receives the wheel texts exactly as shown, such as month "3" and minute "7", not zero-padded
     * values.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String year, String month, String day, String hh, String mm);
    }

    private OnDateSelectListener mOnDateSelectListener;

    /**
     * Returns this so the call can be chained before show().
     */
    public DateTimePicker setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.mOnDateSelectListener = onDateSelectListener;
        return this;
    }

    /**
     * Dims first, then places the popup at the bottom of mParent's window with no offset.
     */
    public void show() {

        backgroundAlpha(0.5f);

        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    /**
     * Cancel only dismisses. OK reports and dismisses only when a listener is set; without one,
     * the popup stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                mPickerWindow.dismiss();
                break;
            case R.id.tv_ok:
                if (mOnDateSelectListener != null) {
                    // 被选中的条目
                    mYear = mYearDatas.get(mYearWheel.getSelected());
                    mMonth = mMonthDatas.get(mMonthWheel.getSelected());
                    mDay = mDayDatas.get(mDayWheel.getSelected());
                    mHh = mHhDatas.get(mHhWheel.getSelected());
                    mMm = mMmDatas.get(mMmWheel.getSelected());
                    mOnDateSelectListener.onDateSelect(mYear, mMonth, mDay,mHh,mMm);
                    // Dismissing leads to onDismiss, which restores the activity window alpha.
                    mPickerWindow.dismiss();
                }
                break;
        }
    }
}

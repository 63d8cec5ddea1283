/*
 * Shows a bottom popup with two linked wheels, the first listing the names of the books passed to
 * setData and the second the unit names of the chosen book, and reports the chosen book and unit
 * objects to an OnSelectListener. setData keeps the list and drives both wheels. Rolling the book
 * wheel refills the unit wheel from the book at that position, so both wheel indices map straight
 * back into mDatas and its units. show dims the activity window and onDismiss restores it.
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

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reciterword.BookInfoBean;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.views.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *通用双级联动式滚轮式选择（课本和单元）
 */
public class DoublePicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Activity mContext;
    private View mParent;
    private WheelRecyclerView mCourceWheel;
    private WheelRecyclerView mUnitWheel;

    private PopupWindow mPickerWindow;

    /**
     * Books behind both wheels: book wheel index i is mDatas.get(i), and unit wheel index j is
     * mDatas.get(i).getUnits().get(j).
     */
    private List<BookInfoBean.DataBean.BooksBean> mDatas;


    /**
     * Rows visible in each wheel; 3 unless setDisplayNumber changes it.
     */
    private int mDisplayNumber = 3;

    public DoublePicker(Activity context, View parent) {

        this.mContext = context;
        this.mParent = parent;

        View contentView;

        contentView = LayoutInflater.from(context).inflate(R.layout.double_picker, null);

        mCourceWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_cource);
        mCourceWheel.setDisplayNumber(mDisplayNumber);
        mUnitWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_unit);
        mUnitWheel.setDisplayNumber(mDisplayNumber);
        contentView.findViewById(R.id.tv_exit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);

        mPickerWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        mPickerWindow.setOnDismissListener(this);

    }
    /**
     * Applies to both wheels at once; it works after construction because the wheels already
     * exist.
     */
    public void setDisplayNumber(int mDisplayNumber) {
        this.mDisplayNumber = mDisplayNumber;
        mCourceWheel.setDisplayNumber(mDisplayNumber);
        mUnitWheel.setDisplayNumber(mDisplayNumber);
    }
    /**
     * The book wheel listener is registered here, not in the constructor, so rolls before the
     * first setData leave the units alone. The unit wheel starts with book 0's units. datas must
     * be non-null because getProvinceNames iterates it directly.
     */
    public void setData(final List<BookInfoBean.DataBean.BooksBean> datas) {
        mDatas = datas;
        mCourceWheel.setData(getProvinceNames());
        mUnitWheel.setData(getCityNames(0));
        mCourceWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                onProvinceWheelRoll(position);
            }

            @Override
            public void onItemClick(int position, String data) {

            }
        });
    }

    /**
     * position is the book index, so the unit wheel follows the book at that row.
     */
    private void onProvinceWheelRoll(int position) {
        mUnitWheel.setData(getCityNames(position));
    }

    private List<String> getProvinceNames() {
        List<String> provinceList = new ArrayList<String>();
        for (BookInfoBean.DataBean.BooksBean dataBean : mDatas) {
            provinceList.add(dataBean.getBookName());
        }
        return provinceList;
    }

    /**
     * Returns an empty list when EmptyUtils.isNotEmpty(mDatas) fails. Otherwise provinceNum must
     * be a valid book index and that book's getUnits() must be non-null.
     */
    private List<String> getCityNames(int provinceNum) {
        List<String> cityList = new ArrayList<String>();
        if (EmptyUtils.isNotEmpty(mDatas)) {
            List<BookInfoBean.DataBean.BooksBean.UnitsBean> cityListCity = mDatas.get(provinceNum).getUnits();
            for (BookInfoBean.DataBean.BooksBean.UnitsBean unitsBean : cityListCity) {
                cityList.add(unitsBean.getUnitName());
            }
        }
        return cityList;
    }

    /**
     * Changes the activity window's alpha (0.5 in show, 1.0 in onDismiss) and adds
     * FLAG_DIM_BEHIND.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * unit is null when the chosen book has no units.
     */
    public interface OnSelectListener {
        void onSelect(BookInfoBean.DataBean.BooksBean book, BookInfoBean.DataBean.BooksBean.UnitsBean unit);
    }

    private OnSelectListener mOnSelectListener;

    public DoublePicker setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
        return this;
    }

    public void show() {

        backgroundAlpha(0.5f);

        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                mPickerWindow.dismiss();
                break;
            case R.id.tv_ok:
                // Unlike DateTimePicker and SinglePicker, OK here dismisses the popup even when
                // nothing is reported because the listener or the data is missing.
                if (mOnSelectListener != null&& EmptyUtils.isNotEmpty(mDatas)) {
                    BookInfoBean.DataBean.BooksBean booksBean = mDatas.get(mCourceWheel.getSelected());
                    BookInfoBean.DataBean.BooksBean.UnitsBean unitsBean=null;
                    // A book with no units leaves unitsBean null instead of indexing into an empty
                    // list.
                    if (booksBean.getUnits().size()>0) {
                        unitsBean = booksBean.getUnits().get(mUnitWheel.getSelected());
                    }
                    mOnSelectListener.onSelect(booksBean,unitsBean);
                }
                mPickerWindow.dismiss();
                break;
        }
    }
}

/*
 * Shows a bottom popup with one wheel of caller-supplied strings and reports the chosen position,
 * not the text, to an OnSelectListener, so the caller maps it back into its own list. setDatas
 * feeds the wheel, setDisplayNumber sets how many rows it shows, and show dims the activity window
 * until onDismiss restores it.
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
import com.elsanix.renaiedu.views.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用单级滚轮式选择
 */
public class SinglePicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Activity mContext;
    private View mParent;
    private WheelRecyclerView mCourceWheel;

    private PopupWindow mPickerWindow;

    /**
     * The list last passed to setDatas; the wheel is given this same list.
     */
    private List<String> mDatas;


    /**
     * Defaults to 3; setDisplayNumber stores a new value and pushes it to the wheel.
     */
    private int mDisplayNumber = 3;

    public SinglePicker(Activity context, View parent) {

        this.mContext = context;
        this.mParent = parent;

        View contentView;

        contentView = LayoutInflater.from(context).inflate(R.layout.single_picker, null);

        mCourceWheel = (WheelRecyclerView) contentView.findViewById(R.id.wheel_single);
        // The initial row count is applied here.
        mCourceWheel.setDisplayNumber(mDisplayNumber);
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
     * Call before show; the index later reported refers to positions in this list.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
        mCourceWheel.setData(datas);
    }

    public void setDisplayNumber(int mDisplayNumber) {
        this.mDisplayNumber = mDisplayNumber;
        mCourceWheel.setDisplayNumber(mDisplayNumber);
    }

    private List<String> getProvinceNames() {
        List<String> provinceList = new ArrayList<String>();
        for (String str : mDatas) {
            provinceList.add(str);
        }
        return provinceList;
    }



    /**
     * Changes the activity window's alpha (0.5 in show, 1.0 in onDismiss) and adds FLAG_DIM_BEHIND
     * each time.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * index is the 0-based position in the list given to setDatas.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }

    private OnSelectListener mOnSelectListener;

    public SinglePicker setOnSelectListener(OnSelectListener mOnSelectListener) {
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
                // OK reports mCourceWheel.getSelected() and dismisses only when a listener is set;
                // without one, the popup stays open.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mCourceWheel.getSelected());
                    mPickerWindow.dismiss();
                }
                break;
        }
    }
}

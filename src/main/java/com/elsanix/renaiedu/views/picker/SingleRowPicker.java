/*
 * Shows a bottom popup holding a plain list of strings; tapping a row closes the popup and reports
 * that row's position and text. setDatas hands the list to a PopListAdapter and keeps it, so a
 * tapped position indexes the same list for the callback. show dims the activity window and
 * onDismiss restores it.
 */
package com.elsanix.renaiedu.views.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.PopListAdapter;

import java.util.List;

/**
 * 最简单的单行单级选择
 */
public class SingleRowPicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    private ListView mSingleRowWheel;
    private PopupWindow mPickerWindow;
    private PopListAdapter popListAdapter;
    /**
     * Same list given to the adapter; the item click handler reads the tapped text from it.
     */
    private List<String> mDatas;
    private View mParent;
    private Activity mContext;

    /**
     * Needs a layout with a ListView named wheel_list. Unlike the wheel pickers, it wires no OK or
     * cancel buttons, so a row tap or a dismissal closes it.
     */
    public SingleRowPicker(Activity ctx, View parent) {
        this.mParent = parent;
        this.mContext = ctx;
        View contentView;
        contentView = LayoutInflater.from(ctx).inflate(R.layout.sigle_row_picker, null);
        mSingleRowWheel = (ListView) contentView.findViewById(R.id.wheel_list);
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
     * The adapter is created empty and filled later by setDatas, so the list shows no rows until
     * then.
     */
    private void initData() {

        popListAdapter = new PopListAdapter<String>();
        mSingleRowWheel.setAdapter(popListAdapter);
        mSingleRowWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports position and text. The popup still closes when no
                // listener is set, but nothing is reported.
                mPickerWindow.dismiss();
                if (mOnSingleRowSelectListener != null) {
                    mOnSingleRowSelectListener.onItemClick(position, mDatas.get(position).toString());
                }
            }
        });

    }

    /**
     * notifyDataSetChanged redraws the list with the new rows; the positions reported on a tap are
     * indexes into datas.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
        popListAdapter.setList(datas);
        popListAdapter.notifyDataSetChanged();
    }


    public interface OnSingleRowSelectListener {
        void onSingleRowSelect(String data);
        void onItemClick(int pos, String data);
    }

    private OnSingleRowSelectListener mOnSingleRowSelectListener;

    public SingleRowPicker setOnSingleRowSelectListener(OnSingleRowSelectListener mOnSingleRowSelectListener) {
        this.mOnSingleRowSelectListener = mOnSingleRowSelectListener;
        return this;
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

    @Override
    public void onClick(View v) {

    }
}

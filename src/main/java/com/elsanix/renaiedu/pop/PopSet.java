/*
 * Shows a full-width popup at the top of the anchor's window with up to five buttons labelled from
 * the given strings. Buttons past the end of the array are hidden, so an array of three shows btn1
 * to btn3, and entries after the fifth are ignored. Any click closes the popup. A tap on the
 * rl_back area stops there, while a button click is then passed to the listener set by
 * setOnClickListener.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elsanix.renaiedu.R;

/**
 * 按钮选项弹框
 */
public class PopSet implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View anchor;
    private View.OnClickListener onClickListener;

    public PopSet(View anchor, Context context, String[] stringArray) {
        this.anchor = anchor;
        // 用于PopupWindow的View
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_set, null);

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //dismiss
        RelativeLayout rlBack = (RelativeLayout) inflate.findViewById(R.id.rl_back);
        Button btn1 = (Button) inflate.findViewById(R.id.btn_pop_set_1);
        Button btn2 = (Button) inflate.findViewById(R.id.btn_pop_set_2);
        Button btn3 = (Button) inflate.findViewById(R.id.btn_pop_set_3);
        Button btn4 = (Button) inflate.findViewById(R.id.btn_pop_set_4);
        Button btn5 = (Button) inflate.findViewById(R.id.btn_pop_set_5);
        rlBack.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);

        Button[] btns = {btn1, btn2, btn3, btn4, btn5};

        // The loop is fixed at five buttons: button i takes stringArray[i] if that entry exists
        // and is set to GONE otherwise.
        for (int i = 0; i < btns.length; i++) {
            if (stringArray.length > i) {
                btns[i].setText(stringArray[i]);
            } else {
                btns[i].setVisibility(View.GONE);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Despite the name, this shows the popup with showAtLocation at TOP gravity and offset 0,0,
     * not as a drop-down.
     */
    public void showAsDropDown() {

        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow.setFocusable(true);

        // 设置弹出框弹出的位置
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dismisses before anything else, so the callback runs with the popup closed; the listener
        // is optional and is skipped when null.
        popupWindow.dismiss();
        if (view.getId() == R.id.rl_back) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

}

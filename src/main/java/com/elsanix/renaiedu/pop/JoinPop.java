/*
 * Builds a full-screen popup from the pop_join_classes layout where the user types text, with a
 * counter that follows the typed length up to 50. The constructor builds the whole view and also
 * dims the activity window to alpha 0.6 at once, before show is called. Dismissing sets alpha back
 * to 1.0 through the same layout params object. The entry button passes the current text and the
 * popup to the listener, which decides whether to close it; cancel closes it directly.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.views.TextNumberView;

/**
 * 加入班级
 */
public class JoinPop {
    private  Activity activity;
    public PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    private JoinPopListener mJoinPopListener;
    private EditText  mEditText;
    private TextNumberView mTextNumberView;
    /**
     * Keeps the counter view in step with the text's length on every edit.
     */
    private TextWatcher  mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths of 50 or more show the counter at 50, so it never passes the
            // maximum of 50 given to it in initJoinPop.
            if (s.length()>=50){
                mTextNumberView.setCurrentCount(50);
                return;
            }
            mTextNumberView.setCurrentCount(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Must be called before the entry button is tapped, since the click handler calls the listener
     * without a null check.
     */
    public void setJoinPopListener(JoinPopListener joinPopListener) {
        mJoinPopListener = joinPopListener;
    }

    public JoinPop(Activity activity) {
        this.activity=activity;
        initJoinPop();
    }
    private void initJoinPop(){
        // 初始化 PopupWindow
        mPopupWindow = new PopupWindow(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // 引入布局
        View viewPopup = inflater.inflate(R.layout.pop_join_classes, null);
        mPopupWindow.setContentView(viewPopup);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set and the popup focusable and outside-touchable, a tap
        // outside it or the back key closes it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        //关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The attributes object read in initJoinPop is reused, so the restore writes back
                // the values the window had then, with only alpha changed.
                wlBackground.alpha =1.0f;
                activity.getWindow().setAttributes(wlBackground);
            }
        });
        // Dimming is done here during construction, so the activity darkens as soon as a JoinPop
        // is created, not when show runs.
        wlBackground = activity.getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        activity.getWindow().setAttributes(wlBackground);
        mEditText=(EditText)viewPopup.findViewById(R.id.et_content);
        mEditText.addTextChangedListener(mTextWatcher);
        viewPopup.findViewById(R.id.entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is handed over so the listener can close it after accepting the text;
                // without that it stays open.
                mJoinPopListener.onEntry(mEditText.getText().toString(),mPopupWindow);
            }
        });
        viewPopup.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The counter is looked up after the watcher is attached; this works because the watcher
        // only runs on later edits.
        mTextNumberView= (TextNumberView) viewPopup.findViewById(R.id.tnv_pop);
        // The limit of 50 matches the cap applied in onTextChanged.
        mTextNumberView.setMax(50);
    }

    public void show(){
        // Centering on the decor view places the popup against the whole activity window.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    public void dissmiss(){
        mPopupWindow.dismiss();
    }
    /**
     * Receives the raw text, which may be empty, and the popup to dismiss.
     */
    public interface  JoinPopListener{
            void onEntry(String text,PopupWindow popupWindow);
    }

}

/*
 * Drives a bottom popup for recording and replaying a reading-practice clip. Once StartListener()
 * has been called, pressing the recording label shows a second popup (PopRecording) and starts
 * AudioRecoderUtils. Releasing or cancelling the touch stops the recording and hides that popup
 * again. While recording, status callbacks move the level of the microphone image and print the
 * elapsed time in the second popup; on stop, the saved file path goes to the OnRecordingListener.
 * The practice checkbox swaps between the zt and bf icons and asks the listener to play or stop
 * the recordings. setOnRecordingListener must be called before any recording or toggling, since
 * those paths call the listener directly.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.AudioRecoderUtils;
import com.elsanix.renaiedu.utils.TimeUtils;

public class PopReadingRecording implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private View mView;
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    private TextView mRecording;
    private CheckBox mPractice;
    /**
     * Icon shown on the practice checkbox while it is checked.
     */
    private Drawable zt;
    /**
     * Icon shown on the practice checkbox while it is unchecked.
     */
    private Drawable bf;
    private AudioRecoderUtils mAudioRecoderUtils;
    private ImageView mImageView;
    private TextView mTextView;
    private PopRecording mPop;
    private OnRecordingListener mOnRecordingListener;

    public PopReadingRecording(View view, Context context) {
        mView = view;
        mContext = context;
        mAudioRecoderUtils = new AudioRecoderUtils();
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_reading_recording, null);
        mRecording = (TextView) inflate.findViewById(R.id.recording);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(this);
        inflate.findViewById(R.id.tv_exit).setOnClickListener(this);
        mPractice = (CheckBox) inflate.findViewById(R.id.practice);
        mPractice.setOnCheckedChangeListener(this);
        zt = mContext.getResources().getDrawable(R.drawable.zt);
        bf = mContext.getResources().getDrawable(R.drawable.bf);
        // setCompoundDrawables draws a drawable only within its bounds, so each icon is sized here
        // to its minimum width and height.
        zt.setBounds(0, 0, zt.getMinimumWidth(), zt.getMinimumHeight());
        bf.setBounds(0, 0, bf.getMinimumWidth(), bf.getMinimumHeight());
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop = new PopRecording(mContext);
        // These two views belong to PopRecording's content view, not to this popup, and only the
        // recorder callbacks below update them.
        mImageView = (ImageView) mPop.getPopupWindow().getContentView().findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) mPop.getPopupWindow().getContentView().findViewById(R.id.tv_recording_time);
        //录音状态监听
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为声音分贝，time为录音时长
            @Override
            public void onUpdate(double db, long time) {

                //根据分贝值来设置录音时话筒图标的上下波动
                mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                // The level set just above maps db linearly onto 3000..9000 for db 0..100; for
                // example, db 50 gives 3000 + 3000 = 6000. The label then shows the elapsed time
                // as formatted by TimeUtils.
                mTextView.setText(TimeUtils.long2String(time));
            }

            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                // The saved path is forwarded first; the time label is then reset to the formatted
                // value of zero for the next take.
                mOnRecordingListener.onRecordingsStop(filePath);
                LogUtils.i("录音保存在：" + filePath);
                mTextView.setText(TimeUtils.long2String(0));
            }


        });
    }


    public void show() {
        wlBackground = ((Activity) mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        mPopupWindow.setFocusable(true);
        // Unlike the other popups in this package, this one is anchored to the bottom of the
        // window.
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wlBackground.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(wlBackground);
            }
        });
    }

    /*获取录音监听*/
    public void setOnRecordingListener(OnRecordingListener onRecordingListener) {
        mOnRecordingListener = onRecordingListener;
    }

    /**
     * Until this is called the label has no touch listener, so pressing it does nothing.
     */
    public void StartListener() {
        mRecording.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press the level popup opens and recording starts, and the label
                        // changes to "release to save".
                        mPop.showAtLocation(mView, Gravity.CENTER, 0, 0);
                        mRecording.setText("松开保存");
                        mAudioRecoderUtils.startRecord();
                        break;
                    // CANCEL is handled like UP, so a gesture taken over by a parent view still
                    // stops the recorder and closes the level popup.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mAudioRecoderUtils.stopRecord();
                        mPop.dismiss();
                        mRecording.setText("按住可录音");
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes the later UP or CANCEL
                // arrive here.
                return true;
            }
        });
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Both buttons only close the popup; neither stops the recorder nor playback.
        switch (view.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
            case R.id.tv_exit:
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.practice:
                // b is the new checked state: checked means play, unchecked means stop.
                if (b) {
                    mPractice.setCompoundDrawables(zt, null, null, null);
                    mOnRecordingListener.onPlayRecordings();
                } else {
                    mPractice.setCompoundDrawables(bf, null, null, null);
                    mOnRecordingListener.onStopRecordings();
                }
                break;
        }
    }

    /**
     * Unchecking fires onCheckedChanged, which shows bf and calls onStopRecordings; if the box is
     * already unchecked, setChecked(false) changes nothing and no callback runs.
     */
    public void stopPlay() {
        if (mPractice != null) {
            mPractice.setChecked(false);
        }
    }

    public interface OnRecordingListener {
        void onRecordingsStop(String path);

        void onPlayRecordings();

        void onStopRecordings();
    }
}

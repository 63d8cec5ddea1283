/*
 * Shows English text with clickable spans, an optional Chinese line and a word description in a
 * popup that closes itself after a countdown. showText picks 6 or 30 seconds from type, fills the
 * views, hides the description and calls show. show opens the popup only if it is closed and then
 * starts a one-second Timer. Each tick decrements countdown on the Timer thread, and at zero the
 * dismiss is posted to the handler. The instance registers with the default EventBus when built
 * and fills the description from ReadingShowDesEvent; onDestroy must be called to unregister it.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.event.ReadingShowDesEvent;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 显示文本
 */
public class PopReadingText implements View.OnClickListener {
    private View mView;
    private PopupWindow mPopupWindow;
    private TextView mEngText;
    private TextView mChiText;
    private TextView mDesText;
    /**
     * Seconds left; showText resets it and the Timer thread decrements it.
     */
    private int countdown;//倒计时
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;

    public PopReadingText(View view, Context context) {
        mView = view;
        // Created on the constructing thread, so the posted dismiss runs on that thread's looper.
        handler = new Handler();
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_reading_text, null);
        mEngText = (TextView) inflate.findViewById(R.id.rd_eng_text);
        mChiText = (TextView) inflate.findViewById(R.id.rd_chi_text);
        mDesText = (TextView) inflate.findViewById(R.id.rd_des_text);
        EventBus.getDefault().register(this);
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示文本
     *
     * @param engText 英文
     * @param chiText 中文
     * @param type    0->倒计时6，1->倒计时30
     */
    public void showText(SpannableString engText, String chiText, int type) {
        // Any type other than 0 or 1 leaves countdown at its current value, so a popup that is
        // already showing keeps counting from where it was.
        switch (type) {
            case 0:
                countdown = 6;
                break;
            case 1:
                countdown = 30;
                break;
            default:
                break;
        }
        // The English line always shows, its links clickable, with no word's meaning yet. An empty
        // chiText means English mode: the Chinese line is hidden.
        mEngText.setHighlightColor(MUtils.getMUtils().getApplication().getResources().getColor(R.color.blue));
        mEngText.setText(engText);
        mEngText.setMovementMethod(LinkMovementMethod.getInstance());
        initDesView();
        if (EmptyUtils.isEmpty(chiText)) {
            mChiText.setVisibility(View.GONE);
        } else {
            mChiText.setVisibility(View.VISIBLE);
            mChiText.setText(chiText);
        }
        show();
    }

    private void show() {
        // When already showing, only the texts and countdown change and the running timer keeps
        // ticking from the new value.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.setTouchable(true);
            int[] location = new int[2];
            mView.getLocationInWindow(location);
            int offsetX = mView.getWidth();
            // The offsets are the anchor's width and 90% of its height; for example, an anchor
            // 1080 by 500 gives x 1080 and y 450.
            int offsetY = (int) (mView.getHeight() * 0.9);
            mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, offsetX, offsetY);
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    countdown--;
                    checkTime();
                }
            };
            // The first tick runs at once, so a countdown of 6 reaches 0 on the sixth tick, about
            // five seconds after show.
            timer.schedule(timerTask, 0, 1000);
        }
        mPopupWindow.update();
    }

    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void checkTime() {
        // Uses <= so that ticks arriving before the posted dismiss has run still post it again.
        if (countdown <= 0) {
            handler.post(runnableUi);
        }
    }

    public void dismiss() {
        //清楚计时器，防止异常
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Subscribe
    public void onEvent(ReadingShowDesEvent event) {
        // The description and the Chinese meaning of the word are shown together, joined by a
        // space.
        String dex = event.getmWordListBean().getDes();
        String cn = event.getmWordListBean().getChinese();
        mDesText.setVisibility(View.VISIBLE);
        UIUtils.setText(mDesText, dex + " " + cn);
    }

    public void initDesView() {
        // Called from every showText, so a description from the previous word does not carry over.
        mDesText.setVisibility(View.GONE);
        mDesText.setText("");
    }

    public void onDestroy() {
        // Pairs with the register in the constructor; until this runs the default EventBus keeps a
        // reference to this popup.
        EventBus.getDefault().unregister(this);
    }
}

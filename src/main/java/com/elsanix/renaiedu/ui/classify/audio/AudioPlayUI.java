/*
 * Plays one audio item whose id arrives in the launching intent. It loads the item's details and
 * then prepares a MediaPlayer from a local <id>.mp3 if one exists, or from the network URL
 * otherwise. A Chronometer acts as the position clock: its base is set so that elapsed time equals
 * the playback position, and each tick copies that value to currentTime and the seek bar. For
 * unpaid users, reaching the audition time stops playback and offers a purchase. Playing always
 * works by seeking to currentTime, and onSeekComplete then starts the player and the clock.
 */
package com.elsanix.renaiedu.ui.classify.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.audio.AudioDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.impl.PerCallback;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.presenter.audio.AudioP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.MathUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * 音频播放页面
 */
@ContentView(R.layout.ui_audio_play)
public class AudioPlayUI extends BaseUI implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, AudioP.AudioDetailListener, Chronometer.OnChronometerTickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, PaymentLoadP.OnPayListener {
    @ViewInject(R.id.ib_play_pause)
    ImageView ib_play_pause;
    @ViewInject(R.id.tv_audio_title_play)
    TextView tvAudioTitle;
    @ViewInject(R.id.tv_audio_summary_play)
    TextView tvAudioSummary;
    @ViewInject(R.id.tv_amount_time)
    TextView tvAmountTime;
    @ViewInject(R.id.sb_audio_seekbar)
    SeekBar sb_audio_seekbar;
    /**
     * True means the next tap plays and false means it pauses. resetVideo sets it back to true.
     */
    boolean isClicked = true;
    @ViewInject(R.id.cm_current_time)
    Chronometer cmTime;
    MediaPlayer mediaPlayer;
    private AudioDetailBean.DataBean.AudioInfoBean mAudioBean;
    @ViewInject(R.id.iv_audio_cover)
    ImageView ivCover;
    private AudioP mAudioP;
    private String mId;
    private static final String EXTRA_VIDEO_ID = "JSON";
    private static final String EXTRA_IS_PAY = "IS_PAY";
    /**
     * Set in onPrepared. Until then, playMusic only records the wish to play in isPlay, and
     * onPrepared acts on it.
     */
    private boolean isPrepare;
    private Thread mThread;
    private boolean isPlay = false; //是否准备好就开始播放
    private boolean isPay;
    private PaymentLoadP mPayP;
    /**
     * Milliseconds, in the same units as the seek bar progress and the MediaPlayer position.
     */
    private long currentTime = 0;//当前播放时间
    private int videoTime; //视频总播放时间
    private boolean isDownLoad; //判断是否有本地视频
    private File videoFile;
    private boolean mIsPause = true;

    @OnClick(R.id.ib_play_pause)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play_pause:
                if (isClicked) {
                    // XOR with true flips the flag, so taps alternate between play and pause.
                    isClicked ^= true;
                    playMusic();
                } else {
                    isClicked ^= true;
                    videoPause();
                }
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("播放页面");
        // This extra holds the audio id. It is later used as the local file name and parsed as the
        // goods id in goPay.
        mId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        isPay = getIntent().getBooleanExtra(EXTRA_IS_PAY, false);
        cmTime.setOnChronometerTickListener(this);
        sb_audio_seekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void prepareData() {
        mAudioP = new AudioP(this);
        mPayP = new PaymentLoadP(this, this);
        mAudioP.loadDetail(mId);
        Utils.getUtils().showProgressDialog(this);
        // The player is created before the details arrive, because prepareVideo runs only from
        // loadDetailSuccess.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Needs read permission first. The data source is the local file when readyData found one,
     * otherwise the full network URL, in either case passed through MathUtils.encode.
     */
    private void prepareVideo() {
        requestPermission(12, new PerCallback() {
            @Override
            public void onPerSuccess(int requestCode, String[] perms) {
                String url = "";
                if(!isDownLoad){
                    url = NetworkUtils.getNetworkUtils().getUrl(mAudioBean.getAudioUrl());
                }else {
                    url = videoFile.getAbsolutePath();
                }
                try {
                    mediaPlayer.setDataSource(MathUtils.encode(url));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isPrepare = true;
                            // Duration is in milliseconds and becomes the seek bar maximum, so
                            // progress and currentTime share one scale. For example, 185000 gives
                            // 185000/60000 = 3 and 185 % 60 = 5, shown as "03:05".
                            sb_audio_seekbar.setMax(mp.getDuration());
                            long duration = mp.getDuration();
                            String time = String.format("%02d:%02d", duration / 60000, (duration / 1000) % 60);
                            tvAmountTime.setText(time);
                            videoTime = mp.getDuration();
                            if (isPlay) {
                                playMusic();
                            }
                        }
                    });
                } catch (IOException e) {
                    makeText("音频加载失败");
                }
            }

            @Override
            public void onPerError(int requestCode, String[] deniedPers) {
                makeText("播放音频需要授予权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Does nothing until the details have loaded. Once prepared, it resumes by seeking to
     * currentTime, and onSeekComplete starts the actual playback because isPlay is now true.
     */
    public void playMusic() {
        if (mAudioBean == null) {
            return;
        }
        ib_play_pause.setImageResource(R.mipmap.video_pause);
        mIsPause = false;
        isPlay = true;
        if (isPrepare) {
            mediaPlayer.seekTo((int) currentTime);
        }
    }


    /**
     * The player and the chronometer are touched only after preparation, while the icon and flags
     * always update.
     */
    private void videoPause() {
        ib_play_pause.setImageResource(R.mipmap.video_play);
        isPlay = false;
        mIsPause = true;
        if (isPrepare) {
            mediaPlayer.pause();
            cmTime.stop();
        }
    }


    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();

    }


    public static void start(Context context, String data, boolean isPay) {
        Intent intent = new Intent(context, AudioPlayUI.class);
        intent.putExtra(EXTRA_VIDEO_ID, data);
        intent.putExtra(EXTRA_IS_PAY, isPay);
        context.startActivity(intent);
    }

    /**
     * 音频播放视频时,拖动完成播放
     *
     * @param mp
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (isPlay) {
            mp.start();
        }
        cmTime.setBase(SystemClock.elapsedRealtime() - currentTime);
        cmTime.start();

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ib_play_pause.setImageResource(R.mipmap.video_play);
        resetVideo();
        // Returning false makes MediaPlayer go on to call onCompletion as well.
        return false;
    }

    /**
     * Rewinds to zero, realigns the clock and the seek bar, and resets the tap state so the next
     * tap plays from the start.
     */
    private void resetVideo() {
        currentTime = 0;
        sb_audio_seekbar.setProgress((int) currentTime);
        cmTime.setBase(SystemClock.elapsedRealtime());
        isClicked = true;
        videoPause();
    }

    @Override
    public void loadDetailSuccess(AudioDetailBean.DataBean bean) {
        // Only the first AudioInfo entry is used. readyData must run before prepareVideo because
        // it sets isDownLoad and videoFile.
        mAudioBean = bean.getAudioInfo().get(0);
        Utils.getUtils().dismissDialog();
        initView();
        readyData();
        prepareVideo();
    }

    private void initView() {
        UIUtils.loadCommentImg(ivCover, mAudioBean.getPicUrl());
        UIUtils.setText(tvAudioTitle, mAudioBean.getAudioName());
        UIUtils.setText(tvAudioSummary, mAudioBean.getDescription());
    }

    private void readyData() {
        // Uses the same directory and <id>.mp3 naming as AudioListUI.createVideoFile, so
        // downloaded items play offline.
        File path = FileUtils.getVideoFile(this);
        File file = new File(path, mId + ".mp3");
        if (file.exists()) {
            isDownLoad = true;
            videoFile = file;
        }
    }

    @Override
    public void loadDetailError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        //不是已支付 && 当前播放时间大于试听时间
        if (!isPay && (SystemClock.elapsedRealtime() - chronometer.getBase()) >= mAudioBean.getAuditionTime() * 1000) {
            new PopSignOut(getWindow().getDecorView(), this, "试听结束,是否购买？", new PopSignOut.OnSignOutListener() {
                @Override
                public void submit() {
                    goPay();
                }
            }).show();
            resetVideo();
            videoPause();
        } else {
            currentTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            sb_audio_seekbar.setProgress((int) currentTime);
        }
    }


    private void goPay() {
        new PopPurchase(getWindow().getDecorView(), this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int purchaseSelected) {
                Utils.getUtils().showProgressDialog(AudioPlayUI.this);
                // The goods type is fixed at 3 and the price comes from the loaded details. The
                // result arrives through onPaySuccess or onPayError.
                mPayP.productionOrder(UserManager.getInstance().getC(), Integer.parseInt(mId), 3, mAudioBean.getPrice(), new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(ProductionOrderBean.DataBean dataBean) {
                        mPayP.getPaymentKey(dataBean.getUserId(), dataBean.getTraceNo(), purchaseSelected);
                    }

                    @Override
                    public void onLoadErrorMsg(String msg) {
                        Utils.getUtils().dismissDialog();
                        makeText(msg);
                    }
                });
            }
        }).show();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetVideo();
        videoPause();
    }


    /**
     * Fires for user drags and also for the setProgress calls made by each tick. Reaching the full
     * duration rewinds to the start.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //手动刷新秒表的时间
        cmTime.setBase(SystemClock.elapsedRealtime() - progress);
        if (progress == mediaPlayer.getDuration()) {
            resetVideo();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isPay && seekBar.getProgress() >= mAudioBean.getAuditionTime() * 1000) {
            makeText("试听时间已到");
            resetVideo();
            videoPause();
        } else {
            currentTime = seekBar.getProgress();
            if (isPlay) {
                playMusic();
            }
        }
    }


    @Override
    public void onPaySuccess() {
        new PopPurchaseSuccess(getWindow().getDecorView(), this).show();
        // Setting isPay removes the audition checks in onChronometerTick and onStopTrackingTouch
        // for the rest of this screen.
        isPay = true;
    }

    @Override
    public void onPayError(String msg) {
        makeText(msg);
    }

    @Override
    public void onLoadErrorMsg(String msg) {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(Object o) {

    }
}

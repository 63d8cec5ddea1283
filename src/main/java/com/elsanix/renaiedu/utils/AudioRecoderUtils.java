/*
 * Records microphone audio as AMR-NB into a new file under the external "record" folder.
 * startRecord prepares and starts MediaRecorder, then begins a main-thread loop that reports level
 * and elapsed time every SPACE milliseconds. stopRecord ends the loop, stops and releases the
 * recorder, and passes the file path to onStop only if stopping succeeded. A null mMediaRecorder
 * marks the idle state that both methods test.
 */
package com.elsanix.renaiedu.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * 录音: startRecord 开始, stopRecord 结束并交出文件路径; 录音中每 100 毫秒报一次分贝和时长
 */
public class AudioRecoderUtils {
    /**
     * Polling interval in milliseconds for level and time updates.
     */
    private static final int SPACE = 100;
    /**
     * Bound to the main looper, so updates and onUpdate calls arrive on the UI thread whichever
     * thread starts the recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        audioStatusUpdateListener = listener;
    }

    public void startRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), "record");
        dir.mkdirs();
        // Each recording gets a new file named by the start time in milliseconds, so earlier files
        // are kept.
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            // The first call reports at once and schedules the next one; each later run
            // reschedules itself.
            updateMicStatus();
        } catch (IOException | RuntimeException e) {
            // On a setup or start failure, the recorder is released and left null, so a later
            // stopRecord returns 0 and reports nothing.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public long stopRecord() {
        if (mMediaRecorder == null) {
            return 0L;
        }
        // Duration is taken before stopping and is returned even when stop fails.
        long time = System.currentTimeMillis() - startTime;
        // Must run before the recorder is nulled, or a pending update could still be queued;
        // updateMicStatus's null check also ends the loop.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        boolean stopped = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
            new File(filePath).delete();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        if (stopped && audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
        return time;
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        // getMaxAmplitude gives the peak since the last call, so each reading covers about one
        // SPACE interval.
        double ratio = (double) mMediaRecorder.getMaxAmplitude();
        // Example: a peak of 1000 gives 20 × log10(1000) = 60 dB; a peak of 0 or 1 gives 0 rather
        // than a negative or infinite log.
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        }
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }
}

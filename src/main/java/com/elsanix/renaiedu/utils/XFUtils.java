/*
 * Wraps iFlytek text-to-speech for one screen. The constructor creates the speech utility and the
 * synthesizer. The async init callback then applies the voice parameters, or reports the error
 * code to the listener. startSpeaking passes this object as the synthesis listener, so a finished
 * playback reaches onCompleted and is forwarded to OnXFUtilsListener. destroy releases the
 * synthesizer and must be the last call.
 */
package com.elsanix.renaiedu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.util.LogUtils;
import com.elsanix.renaiedu.enums.InformantEnums;

/**
 *      讯飞语音播放工具类
 */

public class XFUtils implements SynthesizerListener{
    // 语音合成对象
    private SpeechSynthesizer mTts;
    /**
     * The listener must be non-null, because init and speaking errors are sent to it without a
     * check.
     */
    private OnXFUtilsListener mOnXFUtilsListener;

    public XFUtils(Activity activity,OnXFUtilsListener listener){
        mOnXFUtilsListener=listener;
        initXf(activity);
    }

    /**
     * 讯飞 初始化
     * @param activity
     */
    private void initXf(Activity activity) {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(activity, "appid=YOUR_IFLYTEK_APP_ID");
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(activity, new InitListener() {

            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    mOnXFUtilsListener.onErrer("初始化失败,错误码：" + code);
                }else {
                    // Parameters are only applied after a successful init.
                    setVecParam();
                }
            }
        });
    }

    /**
     * 语音设置参数
     */
    private void setVecParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // The clear above drops every earlier parameter, so a speed set through setSpeed before
        // this callback runs is lost.
        mTts.setParameter("language", "asr");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, InformantEnums.ENGLISH_GIRL.toString());
        // 设置在播放合成音频时是否启动音频焦点管理
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        //设置合成音频保存路径
        // 保存在SD卡需要文件写入权限。
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Output is written as WAV to msc/tts.wav under external storage, which needs write
        // permission.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.wav");

    }

    /**
     * 停止语音合成
     */
    public void stopSpeaking() {
        mTts.stopSpeaking();
    }

    public void startSpeaking(String speakingStr) {
        // Text rejected by EmptyUtils.isEmpty is skipped without calling the listener.
        if(!EmptyUtils.isEmpty(speakingStr)){
            int code = mTts.startSpeaking(speakingStr, this);
            if (code != ErrorCode.SUCCESS) {
                mOnXFUtilsListener.onErrer("语音合成失败,错误码: " + code);
            }
        }
    }

    /**
     * 语音阅读设置快慢
     */
    public void setSpeed(int speed){
        // 1 maps to speed "0", 2 maps to "50" and 0 maps to "100". Any other value leaves the
        // current speed unchanged.
        if (speed==1){
            mTts.setParameter(SpeechConstant.SPEED,"0");
        }
        if (speed==2){
            mTts.setParameter(SpeechConstant.SPEED,"50");
        }
        if (speed==0){
            mTts.setParameter(SpeechConstant.SPEED,"100");
        }
    }

    private void showTip(final String str) {
        LogUtils.i(str);

    }

    @Override
    public void onSpeakBegin() {
        showTip("开始播放");
    }

    @Override
    public void onSpeakPaused() {
        showTip("暂停播放");
    }

    @Override
    public void onSpeakResumed() {
        showTip("继续播放");
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        // 缓冲进度
    }

    @Override
    public void onCompleted(SpeechError error) {
        // Only a clean finish reaches the listener; an error is just logged here.
        if (error == null) {
            showTip("播放完成");
            mOnXFUtilsListener.onCompleted();
        } else if (error != null) {
            showTip(error.getPlainDescription(true));
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    public void destroy(){
        mTts.stopSpeaking();
        mTts.destroy();
        // Clearing the fields means any later call on this object throws a NullPointerException.
        mTts = null;
        mOnXFUtilsListener = null;
    }

    public interface OnXFUtilsListener {
        void onErrer(String string);
        void onCompleted();
    }

}

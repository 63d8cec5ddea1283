/*
 * Listening question: the learner hears the word's recording and types the English word. Both the
 * audio button and the word_chinese view play the word's URL through a LocalAudioLoader, which is
 * created with the view and released in onDestroyView. As on the Chinese-to-English page,
 * inspectAnswer stores the filtered typed text, and answerJudge pauses playback and then compares
 * that text exactly with the English word.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.utils.XFUtils;
import com.elsanix.renaiedu.views.reading.LocalAudioLoader;

/**
 * 单词练习模式内容界面 --背诵模式(英语与听音能力Fg)
 */
public class SgContentRecite extends SgContentBase implements MediaPlayer.OnCompletionListener, XFUtils.OnXFUtilsListener, View.OnClickListener {

    //单词音频播放
    private LocalAudioLoader mLocalAudioLoader;
    @ViewInject(R.id.word_answer)
    EditText mAnswerView;
    @ViewInject(R.id.audio_play)
    ImageView mAudioPlay;

    /**
     * 问题界面的构造方法
     */
    public SgContentRecite(PassThroughBean.DataBean.ListBean listBean) {
        super(listBean);
    }

    public SgContentRecite() {
    }

    @Override
    protected boolean answerJudge() {
        //停止播音
        mLocalAudioLoader.pause();
        if (getValue().equals(mData.getWordEnglish())) return true;
        return false;
    }

    @Override
    protected boolean inspectAnswer() {
        setValue(UIUtils.stringFilter(mAnswerView.getText().toString()));//设值
        return EmptyUtils.isNotEmpty(getValue());
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_stage_recite_content, container, false);
            // The loader is created only when the layout is first inflated, together with the view
            // it plays for.
            mLocalAudioLoader = new LocalAudioLoader();
            mLocalAudioLoader.setCompletionListener(this);
        }
    }

    @Override
    protected void setControlBasis() {
        // This view is looked up by id rather than injected; it shares onClick with the audio
        // button.
        findViewById(R.id.word_chinese).setOnClickListener(this);
        mAudioPlay.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onErrer(String msg) {
        makeText(msg);

    }

    @Override
    public void onClick(View v) {
        // onClick does not check the view id, so either registered view starts playback of the
        // same word URL.
        mLocalAudioLoader.playByParagraph(mData.getWordUrl());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player along with the view, for the loader created in loadViewLayout.
        if (mLocalAudioLoader!=null){
            mLocalAudioLoader.stopAndRelease();
        }
    }
}

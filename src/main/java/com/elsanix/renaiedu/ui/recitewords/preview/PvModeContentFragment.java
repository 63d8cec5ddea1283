/*
 * Shows one word card in browse mode: the English and Chinese word, its part-of-speech description
 * and both example sentences, with the card's word passed as the bold match for the English
 * example. setControlBasis fills the views from the bean given to the constructor. The two speaker
 * icons post an XfEvent with state 1 that carries the text and audio path, and PvModeFragment,
 * which subscribes to these events, does the playback.
 */
package com.elsanix.renaiedu.ui.recitewords.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.beans.reciterword.BrowseBean;
import com.elsanix.renaiedu.event.XfEvent;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 浏览模式内容界面
 */
public class PvModeContentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The word shown on this page. It is null when the no-argument constructor is used, and then
     * setControlBasis leaves every view blank and attaches no click listeners.
     */
    private BrowseBean.DataBean.WordListBean mData;
    /**
     * One event object is reused for both buttons, and each click overwrites its state, text and
     * path before posting it.
     */
    private XfEvent mXfEvent;
    @ViewInject(R.id.word_chinese)
    TextView mWorkChiView;
    @ViewInject(R.id.word_english)
    TextView mWorkEngView;
    @ViewInject(R.id.description)
    TextView mDescriptionView;
    @ViewInject(R.id.example_chinese)
    TextView mExampleChiView;
    @ViewInject(R.id.example_english)
    TextView mExampleEngView;
    @ViewInject(R.id.word_audio)
    ImageView mWorkAudio;
    @ViewInject(R.id.example_audio)
    ImageView mExampleAudio;
    @ViewInject(R.id.word_form)
    LinearLayout mWorkForm;

    /**
     * 问题界面的构造方法
     */
    public PvModeContentFragment(BrowseBean.DataBean.WordListBean wordListBean) {
        mData = wordListBean;
    }

    public PvModeContentFragment() {
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept, so the layout is inflated only once per fragment instance
        // even if the view is requested again.
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_preview_content, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        // The event is created before the null check, and its initial state 0 is replaced by 1 on
        // every click.
        mXfEvent = new XfEvent(0);
        if (mData == null) {
            return;
        }

        // A user type of 0 selects recite_thc_bg, and any other value selects recite_bg.
        if (MyApplication.isUserType == 0) {
            mWorkForm.setBackgroundResource(R.mipmap.recite_thc_bg);
        } else {
            mWorkForm.setBackgroundResource(R.mipmap.recite_bg);
        }
        //单词英文
        mWorkEngView.setText(mData.getWordEnglish());
        //单词中文
        mWorkChiView.setText(mData.getWordChinese());
        //词性
        mDescriptionView.setText(mData.getDescription());
        //例句中文
        mExampleChiView.setText(mData.getExampleChinese());
        //构造一个匹配词
        List<ReadingInfoBean.DataBean.PageListBean.WordListBean> list = new ArrayList<>();
        // Only the English text is set on this bean, so the single entry given to getBoldTextList
        // carries nothing but this card's word.
        ReadingInfoBean.DataBean.PageListBean.WordListBean word = new ReadingInfoBean.DataBean.PageListBean.WordListBean();
        word.setEnglish(mData.getWordEnglish());
        list.add(word);
        mExampleEngView.setText(UserUtils.getBoldTextList(mData.getExampleEnglish(), list, getContext(), false));

        mWorkAudio.setOnClickListener(this);
        mExampleAudio.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons post the same event with state 1, which PvModeFragment.onEvent plays by
            // its path, or speaks by its text when there is no audio.
            case R.id.word_audio:
                //播放单词语音
                mXfEvent.setState(1);
                mXfEvent.setStr(mData.getWordEnglish());
                mXfEvent.setPath(mData.getWordUrl());
                // EventBus delivers to a plain @Subscribe method on the posting thread before post
                // returns, so reusing the same event object is read consistently by the
                // subscriber.
                EventBus.getDefault().post(mXfEvent);
                break;
            case R.id.example_audio:
                //播放例句语音
                mXfEvent.setState(1);
                mXfEvent.setStr(mData.getExampleEnglish());
                mXfEvent.setPath(mData.getExampleUrl());
                EventBus.getDefault().post(mXfEvent);
                break;
        }
    }
}

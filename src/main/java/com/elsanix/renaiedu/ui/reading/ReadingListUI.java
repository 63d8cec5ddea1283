/*
 * Picture-book reading screen for one unit. It loads the first page, whose data lets
 * ReadingAdapter build a ViewPager of page fragments. Tapping a sentence region plays its audio
 * and shows its text in a popup. The right title button opens a recording popup whose last file
 * can be played back through the same audio loader. Changing page or opening the recorder calls
 * onCancel, which stops playback and hides the text popup, so audio never runs over from one page
 * to the next.
 */
package com.elsanix.renaiedu.ui.reading;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.reading.ReadingAdapter;
import com.elsanix.renaiedu.beans.reading.AnchorParagraph;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopReadingRecording;
import com.elsanix.renaiedu.pop.PopReadingText;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UserUtils;
import com.elsanix.renaiedu.views.reading.LocalAudioLoader;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 点读: 一个单元的绘本一页一页翻, 点图中的句子播放原音并显示英文和中文; 标题栏右边"跟读"录音对比
 */
@ContentView(R.layout.ui_reading_list)
public class ReadingListUI extends BaseUI implements OnReadingListener, PopReadingRecording.OnRecordingListener {

    @ViewInject(R.id.reading_pager) private ViewPager mPager;
    /**
     * Read from the "unitId" extra that start puts in; it is 0 if the extra is missing.
     */
    private int mUnitId;
    private ReadingP mReadingP;
    private ReadingAdapter mAdapter;
    private LocalAudioLoader mAudioLoader;
    private PopReadingText mPopText;
    private PopReadingRecording mPopRecording;
    /**
     * Sentence most recently tapped; it is only set, never cleared, here.
     */
    private AnchorParagraph mCurrentAnchor;
    /**
     * Path of the last finished recording; it stays null until a recording stops successfully.
     */
    private String mRecordPath;

    public static void start(Context context, int unitId) {
        Intent intent = new Intent(context, ReadingListUI.class);
        intent.putExtra("unitId", unitId);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        setTitle("点读");
        rightVisible("跟读");
        mUnitId = getIntent().getIntExtra("unitId", 0);
        mReadingP = new ReadingP();
        mAudioLoader = new LocalAudioLoader();
        // Both popups anchor to the pager, which injection has already bound because
        // setControlBasis runs after it.
        mPopText = new PopReadingText(mPager, this);
        mPopRecording = new PopReadingRecording(mPager, this);
        mPopRecording.setOnRecordingListener(this);
        mPopRecording.StartListener();
        // Turning the page stops the current sentence's audio and hides its text.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCancel();
            }
        });
    }

    @Override
    protected void prepareData() {
        // 先取第一页, 它带着单元的全部页号, 其余各页翻到时再取
        Utils.getUtils().showProgressDialog(this);
        // Until this returns, mAdapter is null and the pager has no pages. On error, the pager
        // stays empty and only a message is shown.
        mReadingP.getPageInfo(0, mUnitId, new BaseNetLoadListener<ReadingInfoBean.DataBean>() {
            @Override
            public void onLoadSuccess(ReadingInfoBean.DataBean bean) {
                Utils.getUtils().dismissDialog();
                mAdapter = new ReadingAdapter(getSupportFragmentManager(), mUnitId, bean, ReadingListUI.this);
                mPager.setAdapter(mAdapter);
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }
        });
    }

    @Override
    protected void netWork() {
    }

    @OnClick(R.id.ll_right)
    public void onClick(View v) {
        // Stops sentence audio before the recorder opens, so the original sound and the recording
        // do not overlap.
        onCancel();
        mPopRecording.show();
    }

    @Override
    public void onAnchorClick(int index) {
        // Reads the fragment the adapter returns; a missing fragment or one whose data has not
        // loaded makes the tap a no-op.
        ReadingInfoUI page = mAdapter.getFragment();
        if (page == null || page.getBean() == null) {
            return;
        }
        // index is used directly against the page's anchor list, so it must come from that same
        // page's anchors.
        mCurrentAnchor = page.getBean().getAnchorParagraphs().get(index);
        page.setCurrentClickAnchor(index);
        mAudioLoader.playByParagraph(mCurrentAnchor.audio);
        // Highlights the anchor's words in bold inside the subtitle and shows it with the
        // translation.
        mPopText.showText(UserUtils.getBoldTextList(mCurrentAnchor.subtitle, mCurrentAnchor.getWordList(), this, true),
                mCurrentAnchor.translate, 0);
    }

    @Override
    public void onWarnAnchorClick() {
        makeText("请点击图中的句子");
    }

    @Override
    public void onCancel() {
        mAudioLoader.pause();
        mPopText.dismiss();
    }

    @Override
    public void onRecordingsStop(String path) {
        // Each finished recording replaces the previous path, so only the latest can be played
        // back.
        mRecordPath = path;
    }

    @Override
    public void onPlayRecordings() {
        // Before any recording has finished, the play request does nothing.
        if (mRecordPath != null) {
            // Uses the same loader as the sentence audio, so playing a recording replaces any
            // sentence audio in progress.
            mAudioLoader.playByParagraph(mRecordPath);
        }
    }

    @Override
    public void onStopRecordings() {
        mAudioLoader.pause();
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Audio and the text popup are released before the superclass destroys the activity.
        mAudioLoader.stopAndRelease();
        mPopText.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoadOver() {
    }
}

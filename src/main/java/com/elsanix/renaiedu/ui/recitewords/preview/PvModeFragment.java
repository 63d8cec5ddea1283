/*
 * Hosts browse mode for one unit. It loads the unit's word list through ReciteWordsP, pages
 * through it with a ViewPager backed by PreviewAdapter, and shows the page as "current" and
 * "/total" in two text views. It subscribes to XfEvent: state 1 from a page plays the path with
 * LocalAudioLoader, or speaks the text with XFUtils, and state 2, posted on every page change,
 * stops both. It registers with EventBus in the constructor and unregisters in onDestroy, which
 * also clears the static instance so that getInstance builds a new fragment next time.
 */
package com.elsanix.renaiedu.ui.recitewords.preview;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recitewords.PreviewAdapter;
import com.elsanix.renaiedu.beans.reciterword.BrowseBean;
import com.elsanix.renaiedu.event.XfEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.ui.recitewords.ReciteWordsP;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.XFUtils;
import com.elsanix.renaiedu.views.reading.LocalAudioLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 浏览模式多单词界面
 */
public class PvModeFragment extends BaseFragment
        implements MediaPlayer.OnCompletionListener, XFUtils.OnXFUtilsListener, BaseNetLoadListener<BrowseBean.DataBean> {
    /**
     * Cached instance returned by getInstance, and cleared in onDestroy.
     */
    private static PvModeFragment mPreviewModeFragment;
    private PreviewAdapter mAdapter;
    @ViewInject(R.id.preview_viewpage)
    private ViewPager mViewPage;
    @ViewInject(R.id.page_postion)
    private TextView mPagePostion;
    @ViewInject(R.id.page_muber)
    private TextView mPageMuber;
    @ViewInject(R.id.previous_prooblem)
    private ImageView mPrevious;
    @ViewInject(R.id.next_question)
    private ImageView mNext;
    private String mUnitId;
    /**
     * Created with state 2 in setControlBasis and posted on each page change, so any playback from
     * the previous page stops.
     */
    private XfEvent mXfEvent;
    //音频播放
    private LocalAudioLoader mLocalAudioLoader;
    //没有音频的词由讯飞朗读
    private XFUtils mXFUtils;
    //背诵P
    private ReciteWordsP mReciteWordsP;
    private List<BrowseBean.DataBean.WordListBean> mWordList;

    /**
     * While a cached instance exists it is returned unchanged, so the unitId passed to a later
     * call is used only after onDestroy has cleared the cache.
     */
    public static Fragment getInstance(String mUnitId) {
        if (mPreviewModeFragment == null) {
            mPreviewModeFragment = new PvModeFragment(mUnitId);
        }
        return mPreviewModeFragment;
    }

    public PvModeFragment() {
        super();
        // The presenter gets this fragment as its load listener, so the result of getBrowseData
        // arrives at onLoadSuccess or at onLoadErrorMsg.
        mReciteWordsP = new ReciteWordsP(this);
        // Registration happens once per instance and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    public PvModeFragment(String mUnitId) {
        this();
        // The unit id is kept in the arguments bundle and read back in setControlBasis.
        Bundle args = new Bundle();
        args.putString("unitId", mUnitId);
        setArguments(args);
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_preview_mode, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        mUnitId = getArguments().getString("unitId");
        mXfEvent = new XfEvent(2);

        mLocalAudioLoader = new LocalAudioLoader();
        mLocalAudioLoader.setCompletionListener(this);
        // XFUtils reports speech errors back through onErrer on this fragment.
        mXFUtils = new XFUtils(getActivity(), this);

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //翻页时停止播放
                mXfEvent.setState(2);
                EventBus.getDefault().post(mXfEvent);
                // Position is zero-based, so with 20 words the counter reads 1/20 on the first
                // page and 20/20 on the last.
                mPagePostion.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(getContext());
        // The request runs asynchronously; its outcome comes back through onLoadSuccess or
        // onLoadErrorMsg.
        mReciteWordsP.getBrowseData(mUnitId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        view = null;
        inflater = null;
        mAdapter = null;

        mViewPage = null;
        // Clearing the cache lets the next getInstance call create a fresh fragment for a new
        // unit.
        mPreviewModeFragment = null;
    }

    @Override
    public void onLoadSuccess(BrowseBean.DataBean data) {
        // A response that comes after the screen has closed has no views left to fill.
        if (view == null) {
            return;
        }
        // The total is updated on every load, but the adapter is created only once, so a second
        // successful load changes the count while the pager keeps the first list.
        mWordList = data.getWordList();
        mPageMuber.setText("/" + mWordList.size());
        if (mAdapter == null) {
            mAdapter = new PreviewAdapter(getFragmentManager(), mWordList);
            mViewPage.setAdapter(mAdapter);
        }

    }

    @Override
    public void onLoadErrorMsg(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 上一题按钮
     *
     * @param view
     */
    @OnClick(R.id.previous_prooblem)
    public void previous(View view) {
        // ViewPager clamps the index, so pressing previous on the first page stays on page 0.
        mViewPage.setCurrentItem(mViewPage.getCurrentItem() - 1);
    }

    /**
     * 下一题按钮
     *
     * @param view
     */
    @OnClick(R.id.next_question)
    public void next(View view) {
        // The index is clamped here as well, so pressing next on the last page stays there.
        mViewPage.setCurrentItem(mViewPage.getCurrentItem() + 1);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onErrer(String msg) {
        makeText(msg);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Subscribe
    public void onEvent(XfEvent xfEvent) {
        // State 1 plays the event's path, or speaks its text when it has no audio; state 2 pauses.
        // Any other state is ignored.
        if (xfEvent.getState() == 1) {
            if (EmptyUtils.isEmpty(xfEvent.getPath())) {
                mXFUtils.startSpeaking(xfEvent.getStr());
            } else {
                mLocalAudioLoader.playByParagraph(xfEvent.getPath());
            }
        }
        if (xfEvent.getState() == 2) {
            mLocalAudioLoader.pause();
            mXFUtils.stopSpeaking();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocalAudioLoader!=null){
            // Releases the player along with the view; the null check covers a view torn down
            // before setControlBasis created the loader.
            mLocalAudioLoader.stopAndRelease();
        }
    }
}

/*
 * Runs a timed word challenge for one unit in three modes: recite, English to Chinese and Chinese
 * to English. Each mode has its own non-swipeable pager, adapter and question list. Question lists
 * are requested from ReciteWordsP for each mode and arrive in onLoadSuccess, which fills the list
 * for whichever mode is current. The radio group picks the mode, and the start button opens a
 * popup whose confirmation enables the next button, starts the chronometer and locks the radio
 * group. The next button checks the current answer, counts correct ones and pages forward; after
 * the last question it hands the count and elapsed time to SgOverUI. One instance is kept in a
 * static field until onDestroy.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recitewords.StageAdapter;
import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.pop.PopTimeStart;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.ui.recitewords.ReciteWordsP;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关模式fragment
 */
public class SgModeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BaseNetLoadListener<PassThroughBean.DataBean> {

    /**
     * Shared instance returned by getInstance; onDestroy clears it so the next call builds a new
     * fragment.
     */
    private static SgModeFragment mPreviewModeFragment;
    /**
     * Mode codes are kept in mType, sent as a string with each data request, and read back by
     * SgOverUI to label the result.
     */
    public static final int RECITE = 1;            //背诵
    public static final int EN_TO_CH = 2;          //英译汉
    public static final int CH_TO_EN = 3;          //汉译英

    @ViewInject(R.id.page_muber)
    private TextView mPageMuber;  //总页数

    @ViewInject(R.id.page_postion)
    private TextView mPagePostion;    //当前位置

    @ViewInject(R.id.stage_recite_viewpage)
    private MyViewPager mRecitePage;    //记忆模式__ViewPage
    @ViewInject(R.id.stage_en_to_ch_viewpage)
    private MyViewPager mEnToChPage;    //英译汉__ViewPage
    @ViewInject(R.id.stage_ch_to_en_viewpage)
    private MyViewPager mChToEnPage;    //汉译英__ViewPage

    @ViewInject(R.id.start_timer)
    private Chronometer mTimer;  //计时器

    @ViewInject(R.id.sg_select_form)
    private RadioGroup mSelectForm; //RadioGroup

    /**
     * Current mode. It selects the pager in getPage, the list that onLoadSuccess fills and the
     * code sent with requests. It starts at RECITE, so the first load in prepareData fetches
     * recite questions.
     */
    private int mType = RECITE;     //模式类型
    private StageAdapter mAdapter;      //记忆模式_adapter
    private StageAdapter mStageEnToChAdapter;    //英译汉_Adapter
    private StageAdapter mStageChToEnAdapter;     //汉译英_Adapter

    private ReciteWordsP mReciteWordsP;
    /**
     * Each list stays null until its first response arrives and is filled only once. While a list
     * is null or empty, the start button does not open its popup.
     */
    private List<PassThroughBean.DataBean.ListBean> mReciteLists;     //记忆模式__数据
    private List<PassThroughBean.DataBean.ListBean> mEnToChLists; //英译汉_数据
    private List<PassThroughBean.DataBean.ListBean> mChToEnLists; //汉译英_数据

    /**
     * Counts chronometer ticks since startClocking reset it to 0, about one per second. It is
     * shown as hh:mm:ss and sent with the ranking request.
     */
    private int miss; //当前时间
    private String mStudentId;
    private int mBookId;
    private String mBookName;
    private boolean mStageState = false;    //是否开始闯关
    /**
     * Questions judged correct, raised by recordRightAnswer at most once per question as the next
     * button leaves it.
     */
    private int mRightAnswer = 0;  //正确答案
    private int mUnitId;   //单元Id
    private String mUnitName;  //单元名称

    public SgModeFragment() {
        // The presenter reports back to this fragment through the BaseNetLoadListener callbacks
        // onLoadSuccess and onLoadErrorMsg.
        mReciteWordsP = new ReciteWordsP(SgModeFragment.this);
    }

    public SgModeFragment(int unitId, String strUnitId, String studentId, String unitName, int bookId, String bookName) {
        // The values travel in the arguments bundle and are read back in setControlBasis.
        this();
        Bundle args = new Bundle();
        args.putInt("unitId", unitId);
        args.putString("unitName", unitName);
        args.putInt("bookId", bookId);
        args.putString("bookName", bookName);
        args.putString("studentId", studentId);
        setArguments(args);
    }

    /**
     * 获取实例
     *
     * @param unitId
     * @param strUnitId
     * @param studentId
     * @param unitName  单元名称
     * @param bookId    书籍id
     * @param bookName
     * @return
     */
    public static SgModeFragment getInstance(int unitId, String strUnitId, String studentId, String unitName, int bookId, String bookName) {
        // Only the first call builds the fragment. Later calls return it unchanged and ignore
        // their arguments until onDestroy clears the field.
        if (mPreviewModeFragment == null) {
            mPreviewModeFragment = new SgModeFragment(unitId, strUnitId, studentId, unitName, bookId, bookName);
        }
        return mPreviewModeFragment;
    }

    /**
     * 加载试图
     *
     * @param inflater
     * @param group
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup group) {
        // The inflated view is kept across calls and is only rebuilt after onDestroy sets it to
        // null.
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_stage_mode, group, false);
        }
    }

    /**
     * 初始化控件数据
     */
    @Override
    protected void setControlBasis() {
        mUnitId = getArguments().getInt("unitId");
        mUnitName = getArguments().getString("unitName");
        mBookId = getArguments().getInt("bookId");
        mBookName = getArguments().getString("bookName");
        mStudentId = getArguments().getString("studentId");
        // Swiping is turned off on all three pagers, so only nextQuestionClick and checkeListener
        // move between questions.
        mRecitePage.addOnPageChangeListener(this);
        mRecitePage.setScrollble(false);

        mEnToChPage.addOnPageChangeListener(this);
        mEnToChPage.setScrollble(false);

        mChToEnPage.addOnPageChangeListener(this);
        mChToEnPage.setScrollble(false);

        // The next button stays disabled until the start popup is confirmed in startStage.
        findViewById(R.id.next_question).setEnabled(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void prepareData() {
        // Only the recite adapter is made here; the other two are made the first time their mode
        // is selected in checkeListener.
        if (mAdapter == null) {
            mAdapter = new StageAdapter(getFragmentManager(), mType);
            mRecitePage.setAdapter(mAdapter);
        }

        // Questions are fetched only when none have loaded yet. The dialog is shown before the
        // request, and the response lands in onLoadSuccess.
        if (mReciteLists == null || mReciteLists.size() == 0) {
            Utils.getUtils().showProgressDialog(getContext());
            mReciteWordsP.getPassThroughData(mUnitId, String.valueOf(mType));
        }
    }

    /**
     * 下一题
     */
    @OnClick(R.id.next_question)
    public void nextQuestionClick(View view) {
        // An unanswered question blocks moving on; an answered one is scored before paging, the
        // last one when the answers are submitted.
        if (inspectAnswer()) {
            // A question is the last when its index plus one equals the total. With 10 questions,
            // index 9 opens the submit popup and index 3 moves on to index 4.
            final int total = ((StageAdapter) getPage().getAdapter()).getData().size();
            if (total == getPage().getCurrentItem()+1) {
                new PopSignOut(view, getContext(), "是否提交答案", new PopSignOut.OnSignOutListener() {
                    @Override
                    public void submit() {
                        // The last question is scored only inside the confirmation, so closing the
                        // popup without submitting leaves the count unchanged.
                        recordRightAnswer();
                        answerEnd(total);
                    }
                }).show();
            } else {
                recordRightAnswer();
                getPage().setCurrentItem(getPage().getCurrentItem() + 1);
            }
        } else {
            makeText("请先回答当前问题！");
        }
    }

    /**
     * 回答结束
     *
     * @param total 试题的总数
     */
    private void answerEnd(int total) {
        // Shows the raw number of correct answers as a message before the screen closes.
        makeText(mRightAnswer + "");
        mTimer.stop();
        // A ranking is requested only for a perfect score with a non-empty student id: 10 of 10
        // sends one, 9 of 10 does not.
        if (total == mRightAnswer && !EmptyUtils.isEmpty(mStudentId)) {
            Utils.getUtils().showProgressDialog(getContext());
            mReciteWordsP.generateRanking(mType, mUnitId, miss, mStudentId);
        }
        // The hosting activity is finished, then the result screen is started with the score and
        // with miss formatted as hh:mm:ss.
        getActivity().finish();
        SgOverUI.start(getActivity(), total, mType, mUnitId, mRightAnswer, TimeUtils.missToHhMmSs(miss), mBookId, mUnitName, mBookName);
    }

    /**
     * 判断当前回答 是否回答
     *
     * @return true：回答，false：未回答
     */
    private boolean inspectAnswer() {
        // Asks the page fragment currently shown by the active pager's adapter whether it holds an
        // answer.
        return ((StageAdapter) getPage().getAdapter()).getCurrentPrimaryItem().inspectAnswer();
    }

    /**
     * 判断当前题是否答对
     */
    private void recordRightAnswer() {
        // Reads the same current page as inspectAnswer, so it has to run before the pager moves to
        // the next item.
        if (((StageAdapter) getPage().getAdapter()).getCurrentPrimaryItem().answerJudge()) {
            mRightAnswer++;
        }
    }

    /**
     * 获取当前PAGE
     *
     * @return ViewPage
     */
    private MyViewPager getPage() {
        // An unknown mode falls back to the recite pager.
        switch (mType) {
            case RECITE:
                return mRecitePage;  //记忆
            case EN_TO_CH:
                return mEnToChPage;//英译汉
            case CH_TO_EN:
                return mChToEnPage;//汉译英
            default:
                return mRecitePage;
        }
    }

    /**
     * 切换监听
     *
     * @param group
     * @param checkedId
     */
    @OnRadioGroupCheckedChange(R.id.sg_select_form)
    public void checkeListener(RadioGroup group, @IdRes int checkedId) {
        // All pagers are hidden first so that only the selected mode's pager ends up visible.
        mRecitePage.setVisibility(View.GONE);
        mEnToChPage.setVisibility(View.GONE);
        mChToEnPage.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.stage_recite:             //记忆模式
                mType = RECITE;
                mRecitePage.setVisibility(View.VISIBLE);
                // Each switch returns the chosen pager to its first question.
                mRecitePage.setCurrentItem(0);
                // The recite list is not requested here; it comes from prepareData, so until it
                // loads the total label keeps its previous text.
                if (mReciteLists != null) {
                    mPageMuber.setText("/" + mReciteLists.size());
                }
                break;
            case R.id.stage_en_to_ch:           //英译汉
                mType = EN_TO_CH;
                mEnToChPage.setVisibility(View.VISIBLE);
                // The adapter is created before the request below, so it exists when onLoadSuccess
                // fills this mode's list.
                if (mEnToChPage.getAdapter() == null) {
                    mStageEnToChAdapter = new StageAdapter(getFragmentManager(), mType);
                    mEnToChPage.setAdapter(mStageEnToChAdapter);
                }
                mEnToChPage.setScrollble(false);
                mEnToChPage.setCurrentItem(0);

                // This mode's questions are requested only while its list is empty; otherwise the
                // total label is updated from the cached list.
                if (mEnToChLists == null || mEnToChLists.size() == 0) {
                    Utils.getUtils().showProgressDialog(getContext());
                    mReciteWordsP.getPassThroughData(mUnitId, String.valueOf(mType));
                } else {
                    mPageMuber.setText("/" + mEnToChLists.size());
                }
                break;
            case R.id.stage_ch_to_en:           //汉译英
                mType = CH_TO_EN;
                mChToEnPage.setVisibility(View.VISIBLE);
                if (mChToEnPage.getAdapter() == null) {
                    mStageChToEnAdapter = new StageAdapter(getFragmentManager(), mType);
                    mChToEnPage.setAdapter(mStageChToEnAdapter);
                }
                mChToEnPage.setCurrentItem(0);
                if (mChToEnLists == null || mChToEnLists.size() == 0) {
                    Utils.getUtils().showProgressDialog(getContext());
                    mReciteWordsP.getPassThroughData(mUnitId, String.valueOf(mType));
                } else {
                    mPageMuber.setText("/" + mChToEnLists.size());
                }
                break;
        }
    }

    /**
     * 开始闯关
     *
     * @param view
     */
    @OnClick(R.id.start)
    public void startStage(View view) {
        // The popup opens only when the current mode's list holds at least one question; an
        // unknown mode leaves it closed.
        boolean isClicking = false;
        switch (mType) {
            case RECITE:
                isClicking = mReciteLists != null && mReciteLists.size() > 0;
                break;
            case EN_TO_CH:
                isClicking = mEnToChLists != null && mEnToChLists.size() > 0;
                break;
            case CH_TO_EN:
                isClicking = mChToEnLists != null && mChToEnLists.size() > 0;
                break;
        }
        if (isClicking) {
            new PopTimeStart(view, getContext(), new PopTimeStart.TimeStartListener() {
                @Override
                public void gotIt() {
                    // Confirming swaps the buttons: next becomes usable and start is disabled, so
                    // the run cannot be started twice.
                    findViewById(R.id.next_question).setEnabled(true);
                    findViewById(R.id.start).setEnabled(false);
                    startClocking();
                }
            }).show();
        }
    }

    /**
     * 开始计时
     */
    private void startClocking() {
        // miss is reset and the base set to the current time, so both the counter and the
        // chronometer start from zero.
        miss = 0;
        mTimer.setVisibility(View.VISIBLE);
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick adds one to miss and replaces the chronometer text with the formatted
                // elapsed time.
                miss++;
                mTimer.setText("已使用时间：" + TimeUtils.missToHhMmSs(miss));
            }
        });
        // Mode switching is locked for the run, so getPage keeps pointing at the pager being
        // answered.
        setStageState(true);
        disableRadioGroup(mSelectForm);
    }

    /**
     * 禁用RadioGroup
     *
     * @param radioGroup
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        // Each child button is disabled one by one, so no option in the group can be checked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 启用RadioGroup
     *
     * @param radioGroup
     */
    public void enableRadioGroup(RadioGroup radioGroup) {
        // Works the same way as disableRadioGroup, enabling every child.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * 设置闯关状态
     *
     * @param stageState
     */
    public void setStageState(boolean stageState) {
        this.mStageState = stageState;
    }

    /**
     * 获取闯关状态
     *
     * @return
     */
    public boolean getStageState() {
        return mStageState;
    }

    @Override
    public void onLoadSuccess(PassThroughBean.DataBean dataBean) {
        // A response that comes after the screen has closed has no views left to fill.
        if (view == null) {
            return;
        }
        // The total label uses the response's list for the current mode; a list of 12 items shows
        // "/12".
        mPageMuber.setText("/" + dataBean.getList(mType).size());
        switch (mType) {
            case RECITE:                   //记忆模式
                // The response is copied into a new list, handed to the adapter and kept. A later
                // response for the same mode is ignored because the list is no longer null.
                if (mReciteLists == null) {
                    mReciteLists = new ArrayList<>();
                    mReciteLists.addAll(dataBean.getList(mType));
                    mAdapter.setDatas(mReciteLists);
                    mAdapter.notifyDataSetChanged();
                    // Calls the radio handler directly, with a null group, to show the recite
                    // pager at its first question and refresh the total label.
                    checkeListener(null, R.id.stage_recite);
                }
                break;
            case EN_TO_CH:                 //英译汉
                if (mEnToChLists == null) {
                    mEnToChLists = new ArrayList<>();
                    mEnToChLists.addAll(dataBean.getList(mType));
                    mStageEnToChAdapter.setDatas(mEnToChLists);
                    mStageEnToChAdapter.notifyDataSetChanged();
                }
                break;
            case CH_TO_EN:                 //汉译英
                if (mChToEnLists == null) {
                    mChToEnLists = new ArrayList<>();
                    mChToEnLists.addAll(dataBean.getList(mType));
                    mStageChToEnAdapter.setDatas(mChToEnLists);
                    mStageChToEnAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based pager position to the 1-based number shown, so position 0 reads
        // "1".
        mPagePostion.setText((position + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing view makes loadViewLayout inflate again and makes a late onLoadSuccess return
        // early. Clearing the static instance lets getInstance build a new fragment.
        view = null;
        inflater = null;
        mRecitePage = null;
        mEnToChPage = null;
        mChToEnPage = null;
        mAdapter = null;
        mStageEnToChAdapter = null;
        mStageChToEnAdapter = null;
        mPreviewModeFragment = null;
    }
}

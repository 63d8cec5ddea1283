/*
 * Runs the screen where a student answers a homework. It loads the work detail through WorkDetailP
 * and turns every sub-question (tab) of every question into one ViewPager page. It records answers
 * in answerMap, keyed by tab id. Each fragment reads its tab through getData and reports answers
 * through onAnswerListener, while the navigation buttons and page selection keep tabPosition and
 * the button styles in step. Save sends type "1" and keeps the screen open. Submit sends type "2",
 * with a self-marked score for workType 1, and on success posts SubmitEvent and closes.
 */
package com.elsanix.renaiedu.ui.classify.homework.student;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.work.SaveWorkBean;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.event.SubmitEvent;
import com.elsanix.renaiedu.presenter.work.WorkDetailP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.classify.homework.fragment.QuestionBaseFragment;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.TextNumberView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生做作业
 */
@ContentView(R.layout.make_work_detail_ui)
public class MakeWorkDetailUI extends BaseUI implements QuestionBaseFragment.QuestionDataProvider, WorkDetailP.WorkDetailListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    @ViewInject(R.id.tv_last_question)
    TextView tvLaseQuestion;
    @ViewInject(R.id.tv_next_question)
    TextView tvNextQuestion;
    @ViewInject(R.id.tv_work_des)
    TextView tv_work_des;
    @ViewInject(R.id.vp_question)
    ViewPager vp_question;
    @ViewInject(R.id.tv_work_name)
    TextView tv_work_name;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;
    @ViewInject(R.id.tnv_question_page)
    TextNumberView mTextNumberView;
    /**
     * Null until onLoadSuccess, so every method that reads questions depends on the load having
     * finished.
     */
    private WorkDetailBean.DataBean mDataBean;
    int questionPosition = 0;
    /**
     * Index of the visible page in the flattened list of tabs, not a question index.
     */
    int tabPosition = 0;
    int questionCount;
    /**
     * Total number of pages, set by createFragment and used by changeButton and nextQuestion as
     * the upper bound.
     */
    int tabCount;
    private WorkDetailP mP;
    private String mStuId;
    private String mTeacherId;
    //fragment列表
    private List<QuestionBaseFragment> mFragments = new ArrayList<>();
    /**
     * Keyed by String.valueOf(tabId); seeded with the stored answers and overwritten as the
     * student answers, then sent whole on save and submit.
     */
    private HashMap<String, String> answerMap = new HashMap<>();
    public static String EXTRA_ID = "WORK_ID";
    public static String EXTRA_TEACHER_ID = "TEACHER_ID";
    private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so it hands back the prebuilt instance from mFragments.
            return mFragments.get(position);
        }

        // Empty destroyItem overrides keep every instantiated fragment attached when its page
        // scrolls out of range.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.work_detail));
        // mStuId holds the work value passed to start under EXTRA_ID; prepareData reads it and
        // mTeacherId, so this must run first.
        mStuId = getIntent().getStringExtra(EXTRA_ID);
        mTeacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        vp_question.setAdapter(mAdapter);
        rightVisible(getString(R.string.save));
        vp_question.addOnPageChangeListener(this);
        tv_work_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The counter is 1-based, matching onPageSelected, which shows position + 1.
        mTextNumberView.setCurrentCount(1);
    }

    @Override
    protected void prepareData() {
        mP = new WorkDetailP(this);
        Map<String, String> stringMap = NetParamsUtils.getWorkDetail(mStuId, mTeacherId);
        Utils.getUtils().showProgressDialog(getActivity());
        mP.load(stringMap);
    }


    @Override
    @OnClick({R.id.ll_right, R.id.tv_last_question, R.id.tv_next_question, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // Save sends the student id from the logged-in user, the full answerMap and type
                // "1"; the 1 passed to saveWork makes onSaveSuccess show a message and stay.
                SaveWorkBean saveWorkBean = new SaveWorkBean();
                saveWorkBean.setStuId(UserManager.getInstance().getUserBean().getId());
                saveWorkBean.setTeacherWorkId(mTeacherId);
                saveWorkBean.setResult(answerMap);
                saveWorkBean.setType("1");
                String saveJson = JSON.toJSONString(saveWorkBean);
                Utils.getUtils().showProgressDialog(this);
                mP.saveWork(saveJson, 1);
                break;
            case R.id.tv_last_question:
                lastQuestion();
                break;
            case R.id.tv_next_question:
                nextQuestion();
                break;
            case R.id.tv_submit:
                SaveWorkBean submitWork = new SaveWorkBean();
                // Only workType 1 is scored on the device; every other type sends an empty score.
                if (mDataBean.getWorkType() == 1) {
                    submitWork.setScore(createScore());
                } else {
                    submitWork.setScore("");
                }
                submitWork.setStuId(UserManager.getInstance().getUserBean().getId());
                submitWork.setTeacherWorkId(mTeacherId);
                submitWork.setResult(answerMap);
                submitWork.setType("2");
                String submitJson = JSON.toJSONString(submitWork);
                // The 2 makes onSaveSuccess post SubmitEvent and finish the screen.
                mP.saveWork(submitJson, 2);
                break;
        }
    }

    /**
     * 分数统计，学生自己判出来的分数
     */
    private String createScore() {
        // Walks every tab of every question and adds a tab's score when the stored answer equals
        // its correct result exactly. For tabs worth 2 and 3 where only the first matches, it
        // returns "2.0", because a float is concatenated. TextUtils.equals also treats two nulls
        // as equal.
        float score = 0;
        for (WorkDetailBean.DataBean.QuestionsBean questionsBean : mDataBean.getQuestions()) {
            for (WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean questionTabBean : questionsBean.getQuestionTab()) {
                String resultInfo = answerMap.get(questionTabBean.getTabId() + "");
                String correctResult = questionTabBean.getCorrectResult();
                if (TextUtils.equals(resultInfo, correctResult)) {
                    score += questionTabBean.getScore();
                }
            }
        }
        return score + "";
    }

    private void lastQuestion() {
        // Does nothing on the first page; otherwise it moves back one page, and onPageSelected
        // also fires with the same position.
        if (tabPosition <= 0) {
            return;
        }
        vp_question.setCurrentItem(--tabPosition, true);
        changeButton(tabPosition);
    }

    private void changeButton(int tabPosition) {
        // Submit is hidden first and shown again only on the last page. With tabCount 3, position
        // 1 styles both buttons blue and hides submit, while position 2 greys "next" and shows
        // submit.
        tv_submit.setVisibility(View.GONE);
        if (tabPosition <= 0) {
            //第一个
            tvLaseQuestion.setBackground(getResources().getDrawable(R.drawable.circle8px_solid_gray_bg));
            tvLaseQuestion.setTextColor(getResources().getColor(R.color.hint_text));
        }
        if (tabPosition >= tabCount - 1) {
            //最后一个
            tv_submit.setVisibility(View.VISIBLE);
            tvNextQuestion.setBackground(getResources().getDrawable(R.drawable.circle8px_solid_gray_bg));
            tvNextQuestion.setTextColor(getResources().getColor(R.color.hint_text));
        }
        if (tabPosition > 0) {
            tvLaseQuestion.setBackground(getResources().getDrawable(R.drawable.circle8px_blue_stroke_bg));
            tvLaseQuestion.setTextColor(getResources().getColor(R.color.blue));
        }
        if (tabPosition < tabCount - 1) {
            tvNextQuestion.setBackground(getResources().getDrawable(R.drawable.circle8px_blue_stroke_bg));
            tvNextQuestion.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    private void nextQuestion() {
        // Stops on the last page; with tabCount 0 the check 0 >= -1 also returns at once.
        if (tabPosition >= tabCount - 1) {
            return;
        }
        vp_question.setCurrentItem(++tabPosition, true);
        changeButton(tabPosition);
    }


    @Override
    protected void netWork() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTextNumberView.setCurrentCount(position + 1);
        // Keeps tabPosition in step when the student swipes rather than taps the buttons.
        tabPosition = position;
        changeButton(tabPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadSuccess(WorkDetailBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();
        mDataBean = dataBean;
        // Runs only after the data is stored, because initView and the fragments read mDataBean.
        initView();
    }

    private void initView() {
        UIUtils.setText(tv_work_name, mDataBean.getWorkName());
        // The fragments must exist before the counter max is set from mFragments.size();
        // initTitle(0) then shows the first question's text.
        createFragment(mDataBean);
        mTextNumberView.setMax(mFragments.size());
        initTitle(0);
        changeButton(tabPosition);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSaveSuccess(int type) {
        Utils.getUtils().dismissDialog();
        switch (type) {
            case 1:
                makeText("保存成功");
                break;
            case 2:
                makeText("提交成功");
                EventBus.getDefault().post(new SubmitEvent());
                finish();
                break;
        }
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    private void createFragment(WorkDetailBean.DataBean dataBean) {

        // Flattens questions into pages in order. Questions with 2 and 3 tabs give 5 pages, and
        // page 3 gets newInstance(1, 0, type). Integer.parseInt throws if tabType is not numeric.
        for (int i = 0; i < dataBean.getQuestions().size(); i++) {
            for (int j = 0; j < dataBean.getQuestions().get(i).getQuestionTab().size(); j++) {
                WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean questionTabBean = dataBean.getQuestions().get(i).getQuestionTab().get(j);
                QuestionBaseFragment questionBaseFragment = QuestionBaseFragment.newInstance(i, j, Integer.parseInt(questionTabBean.getTabType()));
                questionBaseFragment.setProvider(this);
                mFragments.add(questionBaseFragment);
                // Seeds each tab's stored answer so that a save without changes resends it; tabs
                // sharing a tabId share one entry.
                answerMap.put(questionTabBean.getTabId() + "", questionTabBean.getStudentResult());
            }
        }
        //总共几个小题
        tabCount = mFragments.size();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The work value goes under EXTRA_ID and becomes mStuId in setControlBasis.
     */
    public static void start(Context context, String work, String teacherId) {
        Intent intent = new Intent(context, MakeWorkDetailUI.class);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        intent.putExtra(EXTRA_ID, work);
        context.startActivity(intent);
    }

    @Override
    public WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean getData(int questionPosition, int tabPosition) {
        // The indices are the pair given to newInstance in createFragment for that page.
        return mDataBean.getQuestions().get(questionPosition).getQuestionTab().get(tabPosition);
    }

    /**
     * Starts at 0, matching initTitle(0) in initView, so showing the first question does not
     * redraw its text.
     */
    private int currentPosition;

    @Override
    public void fragmentShowListener(int fragmentPosition, int tabPosition) {
        // fragmentPosition is used as a question index, so the text is redrawn only when the
        // student moves into a different question.
        if (currentPosition != fragmentPosition) {
            //刷新顶部title及题干
            initTitle(fragmentPosition);
        }
        this.currentPosition = fragmentPosition;
    }

    @Override
    public void onAnswerListener(int questionPosition, int tabPosition, String answer) {
        // Maps the fragment's indices back to the tab id and replaces any earlier answer for that
        // tab.
        int tabId = mDataBean.getQuestions().get(questionPosition).getQuestionTab().get(tabPosition).getTabId();
        answerMap.put(tabId + "", answer);
    }

    /**
     * 当前大题的题干
     *
     * @param fragmentPosition
     */
    private void initTitle(int fragmentPosition) {
        WorkDetailBean.DataBean.QuestionsBean questionsBean = mDataBean.getQuestions().get(fragmentPosition);
        UIUtils.setText(tv_work_des, questionsBean.getContent());
    }
}

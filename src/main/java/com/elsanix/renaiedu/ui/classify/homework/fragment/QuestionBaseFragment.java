/*
 * Base for the per-question pages of a homework screen. newInstance stores the question position
 * and tab position in the arguments and picks the subclass from tabType. setControlBasis then
 * reads those arguments, asks the QuestionDataProvider for the question into mData, and calls the
 * subclass's initView. Answers flow back through answering, and the provider is told whenever a
 * page becomes visible.
 */
package com.elsanix.renaiedu.ui.classify.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.ui.BaseFragment;

public abstract class QuestionBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The tabType values newInstance accepts: 1 builds a SelectQuestionFragment, 2 an
     * EssayQuestionFragment.
     */
    public static final int SELECT_TYPE = 1;
    public static final int TEXT_TYPE = 2;


    public static final String ARGS_POSITION = "POSITION";
    public static final String ARGS_TAB_POSITION = "TAB_POSITION";

    int tabPosition;
    int position;
    WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean mData;
    /**
     * Must be set through setProvider before setControlBasis runs, because initData asks it for
     * the question data.
     */
    QuestionDataProvider mProvider;

    public void setProvider(QuestionDataProvider provider) {
        mProvider = provider;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getViewId(), null, false);
    }

    /**
     * Reads the indexes stored by newInstance and fetches this page's question. A missing argument
     * reads as 0.
     */
    protected void initData() {
        tabPosition = getArguments().getInt(ARGS_TAB_POSITION);
        position = getArguments().getInt(ARGS_POSITION);
        mData = mProvider.getData(position, tabPosition);
    }

    @Override
    protected void setControlBasis() {
        initData();
        initView();
    }


    public static QuestionBaseFragment newInstance(int position, int tabPosition, int tabType) {

        Bundle args = new Bundle();
        args.putInt(ARGS_POSITION, position);
        args.putInt(ARGS_TAB_POSITION, tabPosition);
        QuestionBaseFragment questionBaseFragment = null;

        // Any other tabType leaves the result null.
        switch (tabType) {
            case SELECT_TYPE:
                questionBaseFragment = new SelectQuestionFragment();
                questionBaseFragment.setArguments(args);
                break;
            case TEXT_TYPE:
                questionBaseFragment = new EssayQuestionFragment();
                questionBaseFragment.setArguments(args);

                break;
        }

        return questionBaseFragment;
    }

    public abstract int getViewId();


    public abstract void initView();


    /**
     * Subclasses call this with the answer text; the provider receives it together with this
     * page's indexes.
     */
    protected void answering(String answering) {
        mProvider.onAnswerListener(position, tabPosition, answering);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the indexes from the arguments rather than the fields, because the visibility hint
        // can arrive before initData has filled them.
        if (isVisibleToUser) {
            mProvider.fragmentShowListener(getArguments().getInt(ARGS_POSITION), getArguments().getInt(ARGS_TAB_POSITION));
        }
    }

    @Override
    protected void prepareData() {
    }

    /**
     * Supplied by the host: it returns the question for a position pair, receives answers, and is
     * told which page is showing.
     */
    public interface QuestionDataProvider {

        WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean getData(int position, int tabPosition);

        void onAnswerListener(int position, int tabPosition, String answering);

        void fragmentShowListener(int position, int tabPosition);
    }
}

/*
 * Pages through the questions of one test. start passes the test id, prepareData requests the test
 * details, and onLoadSuccess shows a popup, stores the result and displays question 0. The
 * previous and next buttons move position only when notifyData accepts the new index, after which
 * changeButton restyles them. On the last question, the title bar's right button offers the answer
 * page, which opens TestEndUI with the same test id.
 */
package com.elsanix.renaiedu.ui.classify.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.test.TestDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.TestQuestionPop;
import com.elsanix.renaiedu.presenter.test.TestQuestionDetailP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.Map;

/**
 * 测试题题目
 * 
 *
 */
@ContentView(R.layout.question_detail_ui)
public class TestQuestionDetailUI extends BaseUI implements BaseNetLoadListener<TestDetailBean.DataBean> {
private static final String EXTRA_TEST_ID = "TEST_ID";
    @ViewInject(R.id.wv_detail)
    WebView mWebView;
    @ViewInject(R.id.tv_next_question)
    TextView tvNextQuestion;
    @ViewInject(R.id.tv_last_question)
    TextView tvLastQuestion;
    @ViewInject(R.id.tv_test_name)
    TextView tvTextName;


    private TestQuestionDetailP mP;
    private String testId;

    /**
     * Index of the question on screen; notifyData's bounds check keeps it within the question
     * list.
     */
    private int position = 0;
    private TestDetailBean.DataBean mBean;

    @Override
    protected void back() {
        finish();
    }

    @OnClick({R.id.tv_next_question, R.id.tv_last_question, R.id.tv_right})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_next_question:
                // position changes only if the target index was loaded. For example, with three
                // questions at position 2, next asks for index 3, is refused, and nothing changes.
                if (notifyData(position +1)){
                    position++;
                    changeButton(position);
                }
                break;
            case R.id.tv_last_question:
                if (notifyData(position - 1)){
                    position--;
                    changeButton(position);
                }

                break;
            case R.id.tv_right:
                TestEndUI.start(this, testId);
                break;
            default:
                break;
        }
    }

    /**
     * 切换按钮样式
     */
    private void changeButton(int position){
        // The last question greys "next" and the first greys "previous"; otherwise each button
        // is restored to blue.
        if (position >= mBean.getQuestionList().size() - 1){
            tvNextQuestion.setBackgroundResource(R.drawable.circle8px_solid_gray_bg);
            tvNextQuestion.setTextColor(getResources().getColor(R.color.hint_text));
        }else{
            tvNextQuestion.setBackgroundResource(R.drawable.circle8px_blue_stroke_bg);
            tvNextQuestion.setTextColor(getResources().getColor(R.color.blue));
        }
        if (position <= 0){
            tvLastQuestion.setBackgroundResource(R.drawable.circle8px_solid_gray_bg);
            tvLastQuestion.setTextColor(getResources().getColor(R.color.hint_text));
        }else{
            tvLastQuestion.setBackgroundResource(R.drawable.circle8px_blue_stroke_bg);
            tvLastQuestion.setTextColor(getResources().getColor(R.color.blue));
        }

        // The answer button is shown only on the last question and hidden otherwise. With an empty
        // list, both checks pass at position 0, so next is greyed and the answer button is shown.
        TextView tv = (TextView) findViewById(R.id.tv_right);
        if(position >= mBean.getQuestionList().size() - 1){
            rightVisible(getString(R.string.look_answer));
        }else{
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void setControlBasis() {
        testId = getIntent().getStringExtra(EXTRA_TEST_ID);
        setTitle(getString(R.string.work_detail));

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void prepareData() {
        mP = new TestQuestionDetailP(this);
        Map<String, String> testDetailParams = NetParamsUtils.getTestDetailParams(testId);
        mP.load(testDetailParams);

    }

    @Override
    protected void netWork() {

    }

    public static void start(Context context, String testId) {

        Intent intent = new Intent(context, TestQuestionDetailUI.class);
        intent.putExtra(EXTRA_TEST_ID, testId);

        context.startActivity(intent);
    }

    /**
     * Returns false without loading when no data has arrived or the index is outside the list. The
     * test name is set whenever data exists, even for a refused index.
     */
    private boolean notifyData(int index){


        if (mBean == null){
            return false;
        }else{
            UIUtils.setText(tvTextName, mBean.getTestBankName());
        }

        if(index >= mBean.getQuestionList().size() || index < 0){
            return false;
        }


        // The settings are applied on each load, before the question HTML is passed in, with
        // JavaScript enabled.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //加载js
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.loadData(mBean.getQuestionList().get(index).getContent(), "text/html;charset=utf-8",null);


        return true;

    }
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the page.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(TestDetailBean.DataBean result) {
        TestQuestionPop testQuestionPop = new TestQuestionPop(this);
        testQuestionPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mBean = result;
        // A fresh result always restarts at the first question, and changeButton runs even if that
        // question could not be shown.
        position = 0;
        notifyData(position);
        changeButton(position);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }
}

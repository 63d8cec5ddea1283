/*
 * Shows the answer page for a finished test as HTML. start puts the test id into the intent, and
 * prepareData reads it back, builds the request parameters and asks TestResultP to load.
 * onLoadSuccess writes the returned HTML into the WebView. Load errors are not shown, and the
 * return button simply finishes the page.
 */
package com.elsanix.renaiedu.ui.classify.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.test.TestResultBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.test.TestResultP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;

import java.util.Map;

/**
 * 测试结束答案页
 *
 */
@ContentView(R.layout.test_end_ui)
public class TestEndUI extends BaseUI implements BaseNetLoadListener<TestResultBean.DataBean> {
    /**
     * Intent key shared by start and prepareData; both must use the same name for the id to
     * arrive.
     */
    private static final String EXTRA_TEST_ID = "TEST_ID";
    @ViewInject(R.id.tv_return_test)
    TextView tvReturn;

    @ViewInject(R.id.wv_answer)
    WebView wvAnswer;

    private TestResultP mP;
    private String testId;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("测试答案");
    }

    @Override
    protected void prepareData() {
        testId = getIntent().getStringExtra(EXTRA_TEST_ID);
        mP = new TestResultP(this);
        Map<String, String> testResultParams = NetParamsUtils.getTestResultParams(testId);
        mP.load(testResultParams);
    }

    @Override
    protected void netWork() {

    }

    public static void start(Context context, String testId) {

        Intent intent = new Intent(context, TestEndUI.class);
        intent.putExtra(EXTRA_TEST_ID, testId);
        context.startActivity(intent);
    }


    @Override
    public void onLoadSuccess(TestResultBean.DataBean result) {
        // The result string is rendered as UTF-8 HTML with about:blank as its base URL.
        wvAnswer.loadDataWithBaseURL("about:blank", result.getResult(), "text/html", "utf-8", null);
    }

    @Override
    public void onLoadErrorMsg(String msg) {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_return_test})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return_test:
                back();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows an applications screen with two tabs, the user's own applications and the applications
 * they received, and puts the matching fragment into R.id.container. Callers open it through
 * start, optionally passing a starting state. setControlBasis reads that state, highlights the tab
 * and its underline, stores the current user id and shows the first fragment. A tab click updates
 * mState and swaps the fragment again, but only when the state actually changes.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.myclasses.apply.MyApplyFragment;
import com.elsanix.renaiedu.ui.mine.myclasses.apply.ReceivedApplyFragment;

/**
 *
 * 班主任申请记录
 */
@ContentView(R.layout.activity_application_record_ui)
public class ApplyRecordUI extends BaseUI {
    /**
     * These are the values of mState and of the "state" extra; getFragment treats any value other
     * than STATE_MY as the received tab.
     */
    public static final int STATE_MY = 0;
    public static final int STATE_GET = 1;
    @ViewInject(R.id.rowse_select)
    private TextView mRowseView;
    @ViewInject(R.id.pass_select)
    private TextView mPassView;
    @ViewInject(R.id.rowse_select_lint)
    private View mRowseLint;
    @ViewInject(R.id.pass_select_lint)
    private View mPassLint;

    /**
     * 当前的状态
     */
    private int mState;

    /**
     * 当前用户的id
     */
    private String mUserId;

    /**
     * No "state" extra is added, so the screen opens on STATE_MY.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, ApplyRecordUI.class);
        context.startActivity(it);
    }

    public static void start(Context context, int state) {
        Intent it = new Intent(context, ApplyRecordUI.class);
        it.putExtra("state", state);
        context.startActivity(it);
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("申请记录");
        // A missing extra falls back to STATE_MY; for example start(ctx, STATE_GET) opens on the
        // received-applications tab.
        mState = getIntent().getIntExtra("state", STATE_MY);
        init();
    }

    /**
     * 刷新组件
     */
    private void init() {
        boolean isMy = mState == STATE_MY;
        mRowseView.setSelected(isMy);
        mPassView.setSelected(!isMy);
        mRowseLint.setVisibility(isMy ? View.VISIBLE : View.GONE);
        mPassLint.setVisibility(isMy ? View.GONE : View.VISIBLE);

        // The id must be read before switchFragment runs, because getFragment passes mUserId to
        // the fragment factory.
        mUserId = MyApplication.getUserBean().getUserId();
        switchFragment();
    }

    /**
     * Fragment切换
     */
    private void switchFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = getFragment();
        FragmentTransaction onTran = manager.beginTransaction();
        onTran.replace(R.id.container, fragment);
        // Each swap pushes a back-stack entry, including the first fragment and every later tab
        // change.
        onTran.addToBackStack(null);
        onTran.commit();
    }

    /**
     * 获取fragment
     */
    public Fragment getFragment() {
        // Any state other than STATE_MY, not only STATE_GET, produces the received-applications
        // fragment.
        if (mState == STATE_MY) {
            return MyApplyFragment.getInstance(mUserId);
        } else {
            return ReceivedApplyFragment.getInstance(mUserId);
        }
    }

    /**
     * 我的申请
     */
    @OnClick(R.id.rowse_select)
    public void rowseClick(View view) {
        // A click on the tab that is already active does nothing, so the fragment is not replaced
        // again.
        if (mState == STATE_GET) {
            mRowseView.setSelected(true);
            mPassView.setSelected(false);
            mRowseLint.setVisibility(View.VISIBLE);
            mPassLint.setVisibility(View.GONE);
            mState = STATE_MY;
            switchFragment();
        }
    }

    /**
     * 收到的申请
     */
    @OnClick(R.id.pass_select)
    public void passClick(View view) {
        if (mState == STATE_MY) {
            mPassView.setSelected(true);
            mRowseView.setSelected(false);
            mRowseLint.setVisibility(View.GONE);
            mPassLint.setVisibility(View.VISIBLE);
            mState = STATE_GET;
            switchFragment();
        }
    }

    @Override
    public void onLoadOver() {

    }
}

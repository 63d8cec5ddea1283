/*
 * Hosts the word practice screen for one unit, with two modes: browse (state 0, PvModeFragment)
 * and stage (state 1, SgModeFragment). start() packs the unit and book ids and names into intent
 * extras, and setControlBasis reads them back before init shows browse mode. A tab click updates
 * the tab highlight and underline, sets state, and then calls switchFragment, which builds a fresh
 * fragment from state through getFragment. While the stage fragment reports an active stage,
 * back() asks for confirmation through PopSignOut, and the browse tab and the title-right ranking
 * button do nothing.
 */
package com.elsanix.renaiedu.ui.recitewords;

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
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.XfEvent;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.recitewords.preview.PvModeFragment;
import com.elsanix.renaiedu.ui.recitewords.stage.SgModeFragment;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_recite_words_ui)
public class ReciteWordsUI extends BaseUI {

    @ViewInject(R.id.rowse_select)
    private TextView mRowseView;
    @ViewInject(R.id.pass_select)
    private TextView mPassView;
    @ViewInject(R.id.rowse_select_lint)
    private View mRowseLint;
    @ViewInject(R.id.pass_select_lint)
    private View mPassLint;
    /**
     * Read by getFragment, so it must be set before switchFragment is called.
     */
    private int state;//当前状态 0：浏览，1：闯关；
    private int mUnitId;//单元id
    private int mBookId;//书本id
    private String mUnitName;//单元名字
    private String mBookName;
    /**
     * getFragment reads the user type and ids from this bean when it builds the stage fragment.
     */
    private UserBaseBean.DataBean.UserBean mUserBean;


    /**
     * The extra keys used here must match the ones setControlBasis reads back.
     */
    public static void start(Context context, int unitId, String name, int bookId, String bookName) {
        Intent intent = new Intent(context, ReciteWordsUI.class);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", name);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        setTitle("背单词");
        // If an extra is missing, the id defaults to 0 and the name to null.
        mUnitId = getIntent().getIntExtra("unitId", 0);
        mBookId = getIntent().getIntExtra("bookId", 0);
        mUnitName = getIntent().getStringExtra("unitName");
        mBookName = getIntent().getStringExtra("bookName");
        mUserBean = MyApplication.getUserBean();
        init();
    }

    /**
     * 初始化数据；
     */
    private void init() {

        // The screen always opens in browse mode; state 0 makes switchFragment load
        // PvModeFragment.
        mRowseView.setSelected(true);
        mPassView.setSelected(false);
        mRowseLint.setVisibility(View.VISIBLE);
        mPassLint.setVisibility(View.GONE);
        state = 0;
        rightVisible(R.drawable.bangd);
        switchFragment();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        // When judgeStagePass is true, the screen finishes only after the popup's submit callback
        // runs; otherwise it finishes at once.
        if (judgeStagePass()) {
            new PopSignOut(mPassLint, this, "确定退出闯关？退出后将不能返回", new PopSignOut.OnSignOutListener() {
                @Override
                public void submit() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    protected void prepareData() {

    }

    /**
     * 闯关
     */
    @OnClick(R.id.pass_select)
    public void passClick(View v) {
        // When isUserType is 0, the click only shows a message; no event is posted and the tabs do
        // not change.
        if (MyApplication.isUserType == 0){
            makeText("教师无法闯关");
            return;
        }
        // The event is posted before the state check, so it goes out even when the stage tab is
        // already selected.
        EventBus.getDefault().post(new XfEvent(2));
        // The fragment is rebuilt only when switching from browse; clicking the stage tab again
        // leaves it in place.
        if (state == 0) {
            mPassView.setSelected(true);
            mRowseView.setSelected(false);
            mRowseLint.setVisibility(View.GONE);
            mPassLint.setVisibility(View.VISIBLE);
            state = 1;
            switchFragment();
        }
    }

    /**
     * 浏览
     */
    @OnClick(R.id.rowse_select)
    public void rowseClick(View v) {
        // During an active stage the browse tab is blocked, so the user can't leave the stage this
        // way.
        if (judgeStagePass()) {
            return;
        }
        if (state == 1) {
            mRowseView.setSelected(true);
            mPassView.setSelected(false);
            mRowseLint.setVisibility(View.VISIBLE);
            mPassLint.setVisibility(View.GONE);
            state = 0;
            switchFragment();
        }
    }

    @OnClick(R.id.title_right)
    private void titleRightClick(View view) {
        if (judgeStagePass()) {
            return;
        }
        // The same XfEvent(2) is posted here as in passClick, before the ranking screen opens.
        EventBus.getDefault().post(new XfEvent(2));
        RankingListUI.start(ReciteWordsUI.this, mUnitId, mUnitName, mBookName);
    }

    /**
     * 判断是否开始闯关
     *
     * @return true if stage pass
     */
    private boolean judgeStagePass() {
        // In state 0 this is a PvModeFragment, so the method returns false without checking a
        // stage.
        Fragment fragment = getFragment();
        if (fragment instanceof SgModeFragment) {//如果是闯关模式，判断是否已经在闯关的状态
            if (((SgModeFragment) fragment).getStageState()) {//如果是在闯关状态
                return true;
            }
        }
        return false;
    }

    private void switchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();//获取fragment管理器；
        Fragment fragment = getFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Each switch adds an entry to the fragment back stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * State 0 gives PvModeFragment keyed by the unit id as text, for example unit 12 becomes "12".
     * Any other state gives SgModeFragment, built from the unit, user, class and book values.
     */
    public Fragment getFragment() {
        if (state == 0) {
            return PvModeFragment.getInstance(String.valueOf(mUnitId));
        } else {
            String classId = "";
            // A user type of 0 sends an empty class id; any other type sends the user bean's getId
            // value.
            if (mUserBean.getUserType() == 0) {
                classId = "";
            } else {
                classId = mUserBean.getId();
            }
            SgModeFragment fragment = SgModeFragment.getInstance(mUnitId, mUserBean.getUserId(), classId
                    , mUnitName, mBookId, mBookName);
            return fragment;
        }
    }
}

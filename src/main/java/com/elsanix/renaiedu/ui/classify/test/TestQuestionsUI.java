/*
 * Shows a list of practice tests filtered by a level and by one of two exam modes, 3 for
 * examination and 4 for synthesize. prepareData creates the presenter and requests the level list.
 * onGetLevelListener builds the level popup, picks the first level and calls getData. getData
 * sends the level id and the mode through mP.load, and onLoadSuccess fills the list. The mode
 * buttons and the popup both change the shared currentLevelId or currentSelect and then call
 * getData again, so each request uses the latest level and mode. Tapping a row opens
 * TestQuestionDetailUI for that test's id.
 */
package com.elsanix.renaiedu.ui.classify.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.LevelColumnsBean;
import com.elsanix.renaiedu.beans.test.TestListsBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopList;
import com.elsanix.renaiedu.presenter.test.TestQuestionP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * 练习题--练习题列表
 */
@ContentView(R.layout.test_question_ui)
public class TestQuestionsUI extends BaseUI implements BaseNetLoadListener<TestListsBean.DataBean>, MultiItemTypeAdapter.OnItemClickListener, TestQuestionP.TestQuestionListener {

    /**
     * Each mode button is a ViewGroup whose child 0 is the title TextView and child 1 the
     * underline view; changeButton and onPostCreate rely on that child order.
     */
    @ViewInject(R.id.bt_examination_test)
    ViewGroup bt_examination_test;//考试
    @ViewInject(R.id.bt_synthesize_test)
    ViewGroup bt_synthesize_test;//综合考试

    @ViewInject(R.id.tv_level_type)
    TextView tv_level;
    /**
     * Stays null until the level list arrives, so tapping tv_level before then does nothing.
     */
    private PopList mListPop;

    @ViewInject(R.id.rv_test_question)
    RecyclerView mTestQuestionRv;
    private TabAdapter mTabAdapter;//分级筛选的ADapter


    private List<LevelColumnsBean.DataBean.ColumnsListBean> levelListBean;//分级筛选的数据
    /**
     * Sent as typeId in every list request; it is set from the first level on load, then from each
     * popup choice, and is 0 before any level arrives.
     */
    private int currentLevelId;//当前分级的ID
    /**
     * Starts at 0, which matches the first level chosen in onGetLevelListener, so TabAdapter
     * highlights row 0 at first.
     */
    private int currentLevelPosition;//当前选择的分级

    //当前在考试还是综合考试  3考试  4综合
    private int currentSelect = 3;


    //考试
    private static final int EXAMINATION = 3;
    //综合考试
    private static final int SYNTHESIZE = 4;


    private TestQuestionListAdapter mAdapter;
    private TestQuestionP mP;

    /**
     * Last loaded result; onItemClick reads test ids from it at the same positions the adapter
     * shows.
     */
    private TestListsBean.DataBean mDataBean;

    /**
     * 返回键  结束当前页面
     */
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {
    }

    /**
     * 初始化View和列表
     */
    @Override
    protected void setControlBasis() {
        initView();
        initRv();
    }

    /**
     * 分级筛选的弹出框
     *
     * @param typeTab
     */
    private void initTab(final List<LevelColumnsBean.DataBean.ColumnsListBean> typeTab) {
        RecyclerView recyclerView = new RecyclerView(this);
        // The popup list has a fixed width of dm100, and its height wraps its rows.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utils.getUtils().getDimen(R.dimen.dm100), ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTabAdapter = new TabAdapter(this, R.layout.base_tv_item);
        mTabAdapter.setDataArray(typeTab);
        recyclerView.setAdapter(mTabAdapter);
        // The popup wraps this list and is shown under tv_level from onClick.
        mListPop = new PopList(this, recyclerView);
        mTabAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // levelListBean and typeTab are the same list here, because onGetLevelListener
                // passes levelListBean in, so the id and the name come from one entry.
                currentLevelId = levelListBean.get(position).getId();
                UIUtils.setText(tv_level, typeTab.get(position).getName());
                currentLevelPosition = position;
                // A full refresh lets convert recolour the rows, turning the old choice black and
                // the new one blue.
                mTabAdapter.notifyDataSetChanged();
                // Reloads the tests for the new level while keeping the current mode.
                getData(currentLevelId, currentSelect);
                mListPop.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRv() {
        mTestQuestionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTestQuestionRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a dm002 gap under every row; onDraw draws nothing, so the gap shows
                // whatever lies behind the list.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        mAdapter = new TestQuestionListAdapter(this, R.layout.item_test_question);
        mTestQuestionRv.setAdapter(mAdapter);
    }

    /**
     * 初始化切换按钮
     */
    private void initView() {
        // Applies the default mode 3, so the examination button starts underlined and blue.
        changeButton(currentSelect);
    }

    /**
     * 题列表Adapter
     */
    class TestQuestionListAdapter extends CommonAdapter<TestListsBean.DataBean.TestListBean> {

        public TestQuestionListAdapter(Context cxt, int layoutId) {
            super(cxt, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, TestListsBean.DataBean.TestListBean info, int position) {
            // Each row shows only the test's dictName.
            holder.setText(R.id.tv_test_name, info.getDictName());
        }
    }

    /**
     * 刷新列表
     */
    private void notifyData(List<TestListsBean.DataBean.TestListBean> list) {
        // Replaces the adapter's rows with the new result instead of appending.
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
        // The listener is set again on each refresh, and it is always this activity.
        mAdapter.setOnItemClickListener(this);
    }


    /**
     * 改变按钮
     *
     * @param select 设置显示隐藏
     */
    private void changeButton(int select) {
        //全部隐藏下划线
        bt_examination_test.getChildAt(1).setVisibility(View.GONE);
        bt_synthesize_test.getChildAt(1).setVisibility(View.GONE);
        // A value other than 3 or 4 leaves both underlines hidden and both title colours
        // unchanged.
        switch (select) {
            case EXAMINATION://考试
                bt_examination_test.getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) bt_examination_test.getChildAt(0)).setTextColor(this.getResources().getColor(R.color.course_blue));
                ((TextView) bt_synthesize_test.getChildAt(0)).setTextColor(this.getResources().getColor(R.color.text_black));
                break;
            case SYNTHESIZE://综合考试
                bt_synthesize_test.getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) bt_synthesize_test.getChildAt(0)).setTextColor(this.getResources().getColor(R.color.course_blue));
                ((TextView) bt_examination_test.getChildAt(0)).setTextColor(this.getResources().getColor(R.color.text_black));
                break;
        }
    }


    /**
     * 筛选
     */
    private class TabAdapter extends CommonAdapter<LevelColumnsBean.DataBean.ColumnsListBean> implements View.OnClickListener {

        public TabAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, LevelColumnsBean.DataBean.ColumnsListBean info, int position) {
            // The row at currentLevelPosition is blue and the others black; this depends on
            // notifyDataSetChanged being called after each choice.
            if (currentLevelPosition == position) {
                holder.setTextColorRes(R.id.tv, R.color.blue);
            } else {
                holder.setTextColorRes(R.id.tv, R.color.text_black);
            }
            holder.setText(R.id.tv, info.getName());
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 准备数据
     */
    @Override
    protected void prepareData() {
        // The presenter must exist before getData runs, since getData calls mP.load.
        mP = new TestQuestionP(this);
        Utils.getUtils().showProgressDialog(this);
        // The level list comes back through onGetLevelListener or onError, and both close the
        // progress dialog opened here.
        mP.getLevelList(this);
    }

    /**
     * 点击事件 筛选  考试  综合考试
     *
     * @param view
     */
    @OnClick({R.id.bt_examination_test, R.id.bt_synthesize_test, R.id.tv_level_type})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_examination_test:
                currentSelect = EXAMINATION;
                changeButton(currentSelect);
                // If pressed before levels arrive, the request goes out with level id 0, the
                // field's default.
                getData(currentLevelId, currentSelect);
                break;
            case R.id.bt_synthesize_test:
                currentSelect = SYNTHESIZE;
                changeButton(currentSelect);
                getData(currentLevelId, currentSelect);
                break;
            case R.id.tv_level_type:
                if (mListPop == null) {
                    return;
                }
                mListPop.showAsDropDown(view);
                break;
        }
    }

    /**
     * 设置下划线的宽度
     * @param savedInstanceState
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //测量
        //按标题宽度设置下划线宽度
        bt_examination_test.getChildAt(0).measure(0, 0);
        // measure(0, 0) above uses UNSPECIFIED measure specs, so the title reports its natural
        // text width, and the underline's layout params take that width.
        ViewGroup.LayoutParams lp_crash = bt_examination_test.getChildAt(1).getLayoutParams();
        lp_crash.width = bt_examination_test.getChildAt(0).getMeasuredWidth();

        //按标题宽度设置下划线宽度
        bt_synthesize_test.getChildAt(0).measure(0, 0);
        // Same step for the synthesize button, so each underline matches its own title's width.
        ViewGroup.LayoutParams lp_eleven = bt_synthesize_test.getChildAt(1).getLayoutParams();
        lp_eleven.width = bt_synthesize_test.getChildAt(0).getMeasuredWidth();
    }

    public static void start(Context context) {
        // Launches this screen with no extras; all data is loaded after it opens.
        Intent intent = new Intent(context, TestQuestionsUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadSuccess(TestListsBean.DataBean result) {
        Utils.getUtils().dismissDialog();
        mDataBean = result;
        // mDataBean is kept so that onItemClick can map a row position to its test id.
        notifyData(result.getTestList());
    }

    @Override
    public void onLoadErrorMsg(String string) {
        Utils.getUtils().dismissDialog();
        // Closes the dialog and passes the error text to makeText.
        makeText(string);
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // The test id is turned into a String by concatenation; for example, an id of 15 becomes
        // "15".
        TestQuestionDetailUI.start(this, mDataBean.getTestList().get(position).getTestId() + "");
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 加载完成
     */
    @Override
    public void onLoadOver() {

    }

    /**
     * 获取分类
     */
    @Override
    public void onGetLevelListener(List<LevelColumnsBean.DataBean.ColumnsListBean> mLevelListBean) {
        Utils.getUtils().dismissDialog();
        levelListBean = mLevelListBean;
        initTab(levelListBean);
        // Reads element 0, so this expects the level list to hold at least one entry.
        currentLevelId = levelListBean.get(0).getId();
        getData(currentLevelId, currentSelect);
    }

    @Override
    public void onError(String str) {
        // On a level-list failure only the dialog closes: no popup is built and no test list is
        // requested.
        Utils.getUtils().dismissDialog();
    }

    /**
     * 获取具体的数据
     */
    private void getData(int typeId, int columnId) {
        Utils.getUtils().showProgressDialog(this);
        // Example: level id 7 in synthesize mode sends typeId "7" and columnId "4".
        Map<String, String> params = NetParamsUtils.getTestQuestion(typeId + "", columnId + "");
        // The result comes back through onLoadSuccess or onLoadErrorMsg, and both dismiss the
        // dialog shown above.
        mP.load(params);
    }
}

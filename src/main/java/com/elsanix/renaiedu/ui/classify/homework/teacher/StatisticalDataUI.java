/*
 * Shows the questions of one homework, either as work details (state 0) or as statistics (state
 * 1). Callers launch it through start with a work id, a teacher work id and the state.
 * setControlBasis reads these extras, sets the title and creates a StatisticalWorkDetailTopAdapter
 * with this activity as its provider. prepareData sends both ids through StatisticDetailP, and
 * onLoadSuccess fills the title and hands the question list to that adapter. The provider methods
 * build the nested lists: option lists in a two-column grid, and sub-question lists whose adapter
 * is built with the same state.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailQuestionAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.StatisticalWorkDetailAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.StatisticalWorkDetailTopAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.beans.work.StatisticalBean;
import com.elsanix.renaiedu.presenter.work.StatisticDetailP;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_statistical_data_ui)
public class StatisticalDataUI extends BaseUI implements StatisticalWorkDetailAdapter.StatisticalAdapterProvider,StatisticDetailP.WorkDetailListener,
        StatisticalWorkDetailTopAdapter.BigQuestionProvider {

    /**
     * Extra keys shared by start, which writes them, and setControlBasis, which reads them.
     */
    private static final String EXTRA_WORK_ID = "workId";
    private static final String EXTRA_TEACHER_WORK_ID = "teacherWorkId";
    private static final String EXTRA_STATE = "state";
    /**
     * Both ids default to 0 when their extra is missing, and are sent that way.
     */
    private int mWorkId;
    private int mTeacherWorkId;
    @ViewInject(R.id.tv_work_name)
    private TextView mWorkName;
    @ViewInject(R.id.rv_homework)
    private RecyclerView rv_homework;
    @ViewInject(R.id.date_content)
    private TextView mDateContent;
    // 0：作业详情   1：数据统计
    private int state ;

    private StatisticDetailP mP;
    private StatisticalWorkDetailTopAdapter mAdapter;

    private StatisticalBean.DataBean mDataBean;
    // 页面是否销毁
    private boolean isFinish;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected void setControlBasis() {

        mWorkId = getIntent().getIntExtra(EXTRA_WORK_ID,0);
        mTeacherWorkId = getIntent().getIntExtra(EXTRA_TEACHER_WORK_ID,0);
        state = getIntent().getIntExtra(EXTRA_STATE,0);
        // Any state other than 0 is titled as statistics.
        if(state == 0){
            setTitle("作业详情");
        }else {
            setTitle("数据统计");
        }

        // mAdapter must exist before onLoadSuccess, which passes the questions to it through
        // notifyView.
        initRecycleView();

    }

    private void initRecycleView(){

        mAdapter = new StatisticalWorkDetailTopAdapter(this,R.layout.item_work_top_adapter);
        // Registers this activity as the adapter's provider, so the adapter can ask it for the
        // nested question lists.
        mAdapter.setProvider(this);
        rv_homework.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_homework.setAdapter(mAdapter);

    }


    // 参数：workId 作业ID;teacherWorkId 作业布置ID;state ：0表示 老师布置作业查看作业详情，1 表示统计
    public static void start(Context context,int state,int workId,int teacherWorkId){
        Intent intent = new Intent(context,StatisticalDataUI.class);
        intent.putExtra(EXTRA_WORK_ID,workId);
        intent.putExtra(EXTRA_TEACHER_WORK_ID,teacherWorkId);
        intent.putExtra(EXTRA_STATE,state);

        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // The dialog is dismissed again in onLoadSuccess or onLoadErrorMsg.
        Utils.getUtils().showProgressDialog(getActivity());
        mP = new StatisticDetailP(this);
        Map<String, String> map = new HashMap<>();
        map.put("workId", Integer.toString(mWorkId));
        map.put("teacherWorkId", Integer.toString(mTeacherWorkId));

        mP.load(map);
    }

    @Override
    public void onLoadSuccess(StatisticalBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        mDataBean = data;

        initTitleView();

        notifyView(mDataBean.getQuestions());

    }

    private void initTitleView(){
        mWorkName.setText(mDataBean.getBankName());
        // Work name and assign time are joined with no separator.
        mDateContent.setText(mDataBean.getWorkName()+mDataBean.getAssignTime());
    }

    private void notifyView(List<StatisticalBean.DataBean.QuestionsBean> questionsBeanList){

        // Replaces the adapter's questions and then redraws the whole list.
        mAdapter.setDataArray(questionsBeanList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();

        makeText(msg);
    }

    @Override
    public CommonAdapter<String> setQuestionRecycleView(RecyclerView question, int pos) {
        // Option texts are those the row's own adapter holds.
        final CommonAdapter<String> questionAdapter = createQuestionAdapter();

        // Two columns: short options sit side by side, and long ones take a full row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The net result is span 2 for any option longer than 8 characters, otherwise span
                // 1. For example, a 5-character option takes one column and a 9-character option
                // takes the whole row.
                int leftSize = 1;
                if(questionAdapter.getDatas().get(i).length() > 8){
                    leftSize = 2;
                }
                if(i != questionAdapter.getDatas().size() - 1
                        && questionAdapter.getDatas().get(i).length() > 8){
                    leftSize = 2;
                }
                return leftSize;
            }
        });
        question.setLayoutManager(manager);
        // Spacing reuses the same span lookup. Single-span options get a dm105 right gap and
        // full-row options none. Every item gets a dm020 bottom gap except the last, and except
        // the second-to-last when it is single-span. For example, with four short options,
        // positions 2 and 3 form the last row and both get no bottom gap.
        question.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int leftSize = manager.getSpanSizeLookup().getSpanSize(parent.getChildLayoutPosition(view));
                if (leftSize == 1) {
                    outRect.right = Utils.getUtils().getDimen(R.dimen.dm105);
                } else if (leftSize == 2) {
                    outRect.right = 0;
                }
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm020);
                if (parent.getChildLayoutPosition(view) == questionAdapter.getDatas().size() - 1) {
                    outRect.bottom = 0;
                }
                if (leftSize == 1 && parent.getChildLayoutPosition(view) == questionAdapter.getDatas().size() - 2) {
                    outRect.bottom = 0;
                }
            }
        });
        // The adapter is attached here and also returned, so the caller can fill it with the row's
        // options.
        question.setAdapter(questionAdapter);
        return questionAdapter;
    }

    @Override
    public boolean getIsFinish() {
        // The teacher's details and statistics always show the correct answers.
        return true;
    }
    private CommonAdapter<String> createQuestionAdapter(){
        return new HomeWorkDetailQuestionAdapter(this,R.layout.item_select_question);
    }

    private StatisticalWorkDetailAdapter createSmallQuestionAdapter(int type){
        return new StatisticalWorkDetailAdapter(this,R.layout.item_work_detail_finish,type);
    }

    @Override
    public StatisticalWorkDetailAdapter setSmallQuestionRecycleView(RecyclerView question, int pos) {
        // The sub-question adapter is built with state as its type, so it renders in either
        // details or statistics mode.
        final StatisticalWorkDetailAdapter adapter = createSmallQuestionAdapter(state);
        // Only the layout manager is set here. The adapter is returned without being attached to
        // this RecyclerView.
        question.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        return adapter;
    }

    @Override
    public StatisticalWorkDetailAdapter.StatisticalAdapterProvider getSmallProvider() {
        return this;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSaveSuccess() {

    }
}

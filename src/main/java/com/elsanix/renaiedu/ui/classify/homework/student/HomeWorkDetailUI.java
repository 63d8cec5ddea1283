/*
 * Shows one homework's details to a student. It reads the student ID, teacher work ID and a finish
 * flag from the Intent, asks WorkDetailP for the detail, and fills a vertical list of question
 * rows driven by HomeWorkDetailTopAdapter. While rows bind, the adapters call back into this
 * activity through the provider interfaces. They get configured RecyclerViews for options,
 * sub-questions and attachment pictures, and they read the finish flag. A progress dialog covers
 * the load and is dismissed on success or on either error callback.
 */
package com.elsanix.renaiedu.ui.classify.homework.student;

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
import com.elsanix.renaiedu.adapter.classify.homework.AttachmentPicAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailQuestionAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailTopAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.presenter.work.WorkDetailP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.List;
import java.util.Map;

@ContentView(R.layout.home_work_detail_ui)
public class HomeWorkDetailUI extends BaseUI implements HomeWorkDetailAdapter.HomeWorkAdapterProvider, WorkDetailP.WorkDetailListener, HomeWorkDetailTopAdapter.BigQuestionProvider {
    @ViewInject(R.id.rv_homework)
    RecyclerView rv_homework;
    private WorkDetailP mP;
    private HomeWorkDetailTopAdapter mAdapter;
    private WorkDetailBean mBean;
    private WorkDetailBean.DataBean mDataBean;
    /**
     * The three EXTRA_ keys are shared by start, which writes them, and setControlBasis, which
     * reads them back.
     */
    private static final String EXTRA_STU_ID = "STUID";
    private String mStuId;
    private static final String EXTRA_TEACHER_ID = "TEACHERID";
    private String mTeacherId;
    private static final String EXTRA_FINISH = "FINISH";

    @ViewInject(R.id.tv_work_des)
    TextView tvWorkDes;
    @ViewInject(R.id.tv_work_name)
    TextView tvWorkName;
    /**
     * Taken from EXTRA_FINISH, false when the extra is absent, and handed to the adapters through
     * getIsFinish.
     */
    private boolean isFinish;

    /**
     * Called by the row adapter with a row's option RecyclerView. It builds a fresh option
     * adapter, lays it out in two columns, attaches it to rv and returns it to the caller.
     */
    @Override
    public CommonAdapter<String> setQuestionRecycleView(RecyclerView rv, int position) {
        // The grid reads the options its own adapter holds, those of the row being bound.
        final CommonAdapter<String> mAdapterSelect = createQuestionAdapter();
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        // Span sizes are computed at layout time from the adapter's current data, not from data
        // captured here. Example: a 6-character option spans 1 column and a 12-character option
        // spans both.
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // options longer than 8 characters take the whole row
                int spansize = 1;
                if (mAdapterSelect.getDatas().get(position).length() > 8) {
                    spansize = 2;
                }
                if (position == mAdapterSelect.getDatas().size() - 1 && mAdapterSelect.getDatas().get(position).length() > 8) {
                    spansize = 2;
                }
                return spansize;
            }
        });
        rv.setLayoutManager(layout);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // spanIndex holds the span size from the lookup, 1 or 2, not a column index.
                // Half-width options get a right gap of dm105 so two side by side are spaced
                // apart, while full-width ones get none.
                int spanIndex = layout.getSpanSizeLookup().getSpanSize(parent.getChildLayoutPosition(view));
                if (spanIndex == 1) {
                    outRect.right = Utils.getUtils().getDimen(R.dimen.dm105);
                } else if (spanIndex == 2) {
                    outRect.right = 0;
                }
                // Each option gets a bottom gap of dm020 except the last item, and the
                // second-to-last when it is half-width. Example: with four short options,
                // positions 2 and 3 both end with bottom 0, so the last row has no gap under it.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm020);
                if (parent.getChildLayoutPosition(view) == mAdapterSelect.getDatas().size() - 1) {
                    outRect.bottom = 0;
                }
                if (spanIndex == 1 && parent.getChildLayoutPosition(view) == mAdapterSelect.getDatas().size() - 2) {
                    outRect.bottom = 0;
                }
            }
        });
        rv.setAdapter(mAdapterSelect);
        return mAdapterSelect;
    }

    @Override
    protected void prepareData() {
        // The presenter answers through the WorkDetailListener callbacks below. The dialog shown
        // here is dismissed in onLoadSuccess, onError or onLoadErrorMsg.
        mP = new WorkDetailP(this);
        Map<String, String> params = NetParamsUtils.getWorkDetail(mStuId, mTeacherId);
        Utils.getUtils().showProgressDialog(getActivity());
        mP.load(params);
    }

    @Override
    public void onLoadSuccess(WorkDetailBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();
        // notifyView reads mDataBean for the names, so it is stored before the call.
        mDataBean = dataBean;
        List<WorkDetailBean.DataBean.QuestionsBean> questions = mDataBean.getQuestions();
        notifyView(questions);
    }

    private void notifyView(List<WorkDetailBean.DataBean.QuestionsBean> questions) {
        UIUtils.setText(tvWorkDes, mDataBean.getBankName());
        UIUtils.setText(tvWorkName, mDataBean.getWorkName());
        // This depends on mAdapter having been built by initRecycleView from setControlBasis. The
        // question list replaces the adapter's data as a whole.
        mAdapter.setDataArray(questions);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("作业详情");
        // mStuId and mTeacherId feed the request that prepareData builds, and isFinish is what the
        // adapters later read.
        mStuId = getIntent().getStringExtra(EXTRA_STU_ID);
        mTeacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        isFinish = getIntent().getBooleanExtra(EXTRA_FINISH, false);
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new HomeWorkDetailTopAdapter(this, R.layout.item_work_top_adapter);
        // Registering this activity as provider lets the top adapter ask it for nested
        // RecyclerViews and for the finish flag.
        mAdapter.setProvider(this);
        rv_homework.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_homework.setAdapter(mAdapter);
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onError(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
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
    public void onSaveSuccess(int success) {

    }

    @Override
    public boolean getIsFinish() {
        return isFinish;
    }

    /**
     * student_id and teacher_id end up in the detail request, and isFinish becomes what
     * getIsFinish returns.
     */
    public static void start(Context context, String student_id, String teacher_id, boolean isFinish) {
        Intent intent = new Intent(context, HomeWorkDetailUI.class);
        intent.putExtra(EXTRA_FINISH, isFinish);
        intent.putExtra(EXTRA_STU_ID, student_id);
        intent.putExtra(EXTRA_TEACHER_ID, teacher_id);
        context.startActivity(intent);
    }

    private CommonAdapter<String> createQuestionAdapter() {
        return new HomeWorkDetailQuestionAdapter(this, R.layout.item_select_question);
    }

    private HomeWorkDetailAdapter createSmallQuestionAdapter() {
        return new HomeWorkDetailAdapter(this, R.layout.item_work_detail_finish);
    }

    /**
     * Gives the sub-question list a vertical layout and hands a new HomeWorkDetailAdapter back to
     * the caller.
     */
    @Override
    public HomeWorkDetailAdapter setSmallQuestionRecycleView(RecyclerView rv, int position) {
        HomeWorkDetailAdapter homeWorkDetailAdapter = createSmallQuestionAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        return homeWorkDetailAdapter;
    }

    @Override
    public AttachmentPicAdapter setAttachmentRecycleview(RecyclerView rv, int position) {
        // Attachment pictures sit five to a row, each cell with a right gap of dm030.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = Utils.getUtils().getDimen(R.dimen.dm030);
            }
        });
        AttachmentPicAdapter adapter = new AttachmentPicAdapter(this, R.layout.item_img_list);
        return adapter;
    }

    /**
     * Sub-question adapters get this same activity as their provider, so nested lists are set up
     * by the methods above.
     */
    @Override
    public HomeWorkDetailAdapter.HomeWorkAdapterProvider getSmallProvider() {
        return this;
    }
}

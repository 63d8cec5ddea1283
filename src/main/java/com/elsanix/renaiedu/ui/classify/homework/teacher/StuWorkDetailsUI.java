/*
 * Shows one student's homework to a teacher and lets the teacher grade it. start() passes the
 * student and teacher ids as intent extras, setControlBasis reads them and sets up the question
 * list, and prepareData sends the detail request through WorkDetailP. onLoadSuccess then fills the
 * header and the question rows. The activity is also the provider that the nested row adapters
 * call to get their option, sub-question and attachment adapters. A successful grade re-sends the
 * same stored request so the header reflects what the server now returns.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.classify.homework.AttachmentPicAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailQuestionAdapter;
import com.elsanix.renaiedu.adapter.classify.homework.HomeWorkDetailTopAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopAllocateNumber;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.presenter.work.WorkDetailP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_stu_work_details_ui)
public class StuWorkDetailsUI extends BaseUI implements HomeWorkDetailAdapter.HomeWorkAdapterProvider, WorkDetailP.WorkDetailListener, HomeWorkDetailTopAdapter.BigQuestionProvider {

    /**
     * Intent extra keys that start() writes and setControlBasis reads; both sides must use the
     * same key.
     */
    private static final String EXTRA_STU_ID = "STUID";
    private static final String EXTRA_TEACHER_ID = "TEACHERID";
    @ViewInject(R.id.user_name)
    private TextView mUserName;
    @ViewInject(R.id.class_name)
    private TextView mClassName;
    @ViewInject(R.id.score_title)
    private TextView mScoreTitle;
    @ViewInject(R.id.score)
    private Button mScorebtn;
    @ViewInject(R.id.work_info)
    private TextView mWorkInfo;
    @ViewInject(R.id.score_info)
    private TextView mScore;
    @ViewInject(R.id.rv_homework)
    RecyclerView rv_homework;


    /**
     * Ids default to 0 when the extra is absent and are sent as decimal strings in the detail
     * request.
     */
    private int mStuId;
    private int mTeacherId;
    private HomeWorkDetailTopAdapter mAdapter;
    /**
     * Latest detail payload; the grading callback reads its answerId, and it stays null until the
     * first load succeeds.
     */
    private WorkDetailBean.DataBean mDataBean;
    private WorkDetailP mP;
    /**
     * Kept so a successful grade can reload the same student's detail with identical parameters.
     */
    private Map<String, String> params;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("作业详情");
        mStuId = getIntent().getIntExtra(EXTRA_STU_ID, 0);
        mTeacherId = getIntent().getIntExtra(EXTRA_TEACHER_ID, 0);
        initRecycleView();
    }

    public static void start(Context context, int stuId, int teacherId) {
        Intent intent = new Intent(context, StuWorkDetailsUI.class);
        intent.putExtra(EXTRA_STU_ID, stuId);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        context.startActivity(intent);
    }

    private void initRecycleView() {
        // The top adapter renders question rows; setProvider(this) makes it call back into this
        // activity for each row's nested adapters.
        mAdapter = new HomeWorkDetailTopAdapter(this, R.layout.item_work_top_adapter);
        mAdapter.setProvider(this);
        rv_homework.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_homework.setAdapter(mAdapter);
    }


    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        mP = new WorkDetailP(this);
        // Relies on mStuId and mTeacherId having been read in setControlBasis.
        params = NetParamsUtils.getWorkDetail(Integer.toString(mStuId), Integer.toString(mTeacherId));
        // This progress dialog is closed by onLoadSuccess, onLoadErrorMsg or onError, whichever
        // the presenter calls.
        Utils.getUtils().showProgressDialog(getActivity());
        mP.load(params);
    }


    @OnClick({R.id.score})
    public void score(View view) {
        PopAllocateNumber number = new PopAllocateNumber(view, this, new PopAllocateNumber.OnNumberListener() {
            @Override
            public void submit(int score, int id) {
                // Only scores up to 100 produce a request; a higher value is dropped with no
                // message.
                if (score <= 100) {
                    Map<String, String> map = new HashMap<>();
                    map.put("answerId", Integer.toString(mDataBean.getAnswerId()));
                    map.put("score", Integer.toString(score));

                    // One-off loader posting answerId and score to the give_mark address; it
                    // reports to its own listener, not to this activity's WorkDetailListener
                    // methods.
                    new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {
                        @Override
                        public void onLoadSuccess(Object data) {
                            makeText("评分成功");
                            // The reload opens no progress dialog, though onLoadSuccess still
                            // calls dismissDialog.
                            mP.load(params);
                        }

                        @Override
                        public void onLoadErrorMsg(String msg) {
                            makeText(msg);
                        }
                    }) {
                        @Override
                        protected int executeUrl() {
                            return R.string.give_mark;
                        }
                    }.load(map);
                }
            }
        });
        number.setHint("请评分");
        number.show();
    }

    @Override
    public void onLoadSuccess(WorkDetailBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        // Assigned before initTitleView because that method reads the field rather than the
        // argument.
        mDataBean = data;
        initTitleView();
        notifyView(data.getQuestions());
    }

    private void initTitleView() {
        mUserName.setText(mDataBean.getName());
        mClassName.setText(mDataBean.getClassName());
        //3是代表作业完成，  否则没完成
        if (mDataBean.getStatus() == 3) {
            // Finished work shows its name, time and score and hides the grading button; the else
            // branch does the reverse so the teacher can grade.
            mWorkInfo.setVisibility(View.VISIBLE);
            mScore.setVisibility(View.VISIBLE);
            mScoreTitle.setVisibility(View.VISIBLE);
            mWorkInfo.setText(mDataBean.getWorkName() + " " + mDataBean.getTime());
            mScore.setText(mDataBean.getScore() + "分");
            mScorebtn.setVisibility(View.GONE);
        } else {
            mWorkInfo.setVisibility(View.GONE);
            mScore.setVisibility(View.GONE);
            mScoreTitle.setVisibility(View.GONE);
            mScorebtn.setVisibility(View.VISIBLE);
        }
    }


    private void notifyView(List<WorkDetailBean.DataBean.QuestionsBean> data) {
        // Replaces the whole question list and redraws every row.
        mAdapter.setDataArray(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onSaveSuccess(int msg) {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * The options the row's adapter holds are laid out in a two-column grid.
     */
    @Override
    public CommonAdapter<String> setQuestionRecycleView(RecyclerView recyclerView, int position) {
        // Called by a row adapter for each question row; unlike the sub-question and attachment
        // methods, this one also attaches the adapter to the RecyclerView it is given.
        final CommonAdapter<String> adapter = createQuestionAdapter();
        final GridLayoutManager layout = new GridLayoutManager(this, 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An option longer than 8 characters spans both columns, and any other option
                // spans one. For options "A" and "a very long option", position 0 gets 1 and
                // position 1 gets 2. An empty list always yields 1.
                int count = 1;
                if (adapter.getDatas().size() > 0) {
                    if (adapter.getDatas().get(position).length() > 8) {
                        count = 2;
                    }

                    if (position != adapter.getDatas().size() - 1 && adapter.getDatas().get(position).length() > 8) {
                        count = 2;
                    }
                }
                return count;
            }
        });

        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Span is recomputed through the same lookup so the offsets match how the grid
                // placed each cell.
                int spanSize = layout.getSpanSizeLookup().getSpanSize(parent.getChildLayoutPosition(view));

                // Half-width cells get a dm105 right gap; full-width cells get none.
                if (spanSize == 1) {
                    outRect.right = Utils.getUtils().getDimen(R.dimen.dm105);
                } else if (spanSize == 2) {
                    outRect.right = 0;
                }

                // Each cell gets a dm020 bottom gap except the last item. A one-column item at
                // size-2 also gets none: with 4 short options, positions 2 and 3 share the bottom
                // row and both get 0.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm020);
                if (parent.getChildLayoutPosition(view) == adapter.getDatas().size() - 1) {
                    outRect.bottom = 0;
                }

                if (spanSize == 1 && parent.getChildLayoutPosition(view) == adapter.getDatas().size() - 2) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * The teacher reviewing a student's work always sees the correct answers.
     */
    @Override
    public boolean getIsFinish() {
        return true;
    }

    private CommonAdapter<String> createQuestionAdapter() {
        return new HomeWorkDetailQuestionAdapter(this, R.layout.item_select_question);
    }

    private HomeWorkDetailAdapter createSmallQuestionAdapter() {
        return new HomeWorkDetailAdapter(this, R.layout.item_work_detail_finish);
    }

    @Override
    public HomeWorkDetailAdapter setSmallQuestionRecycleView(RecyclerView recyclerView, int position) {
        // Only the layout manager is set here; the adapter is returned to the caller without being
        // attached.
        final HomeWorkDetailAdapter adapter = createSmallQuestionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        return adapter;
    }

    @Override
    public AttachmentPicAdapter setAttachmentRecycleview(RecyclerView recyclerView, int position) {
        AttachmentPicAdapter adapter = new AttachmentPicAdapter(this, R.layout.item_img_list);
        // Attachments use a five-column grid, and the adapter is again returned without being
        // attached.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        return adapter;
    }

    @Override
    public HomeWorkDetailAdapter.HomeWorkAdapterProvider getSmallProvider() {
        // Returning this makes sub-question rows use the same provider methods, so their option
        // grids get the same two-column layout.
        return this;
    }
}

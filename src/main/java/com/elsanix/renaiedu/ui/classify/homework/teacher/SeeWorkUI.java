/*
 * Shows a teacher, for one class and one day, each student's homework status and score, with a
 * header of work name and done/total count. prepareData sets the date to today, reads the class
 * list from the intent and loads the first class. Picking a class from the top-right popup or a
 * date from the picker updates mClassId or mTime and calls onRefresh, which sends teacherId, time
 * and classId through mBaseLoadP. onLoadSuccess stores the response in mData, fills the header and
 * replaces the rows. The statistics button and row clicks then read from mData. The allocate
 * button uses a separate one-off loader whose result bypasses onLoadSuccess.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.work.AllocationScoreBean;
import com.elsanix.renaiedu.beans.work.SeeStuWorkBean;
import com.elsanix.renaiedu.beans.work.ThcClassListBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopTopRightList;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.utils.UserUtils;
import com.elsanix.renaiedu.views.picker.DatePicker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类的名字：SeeWorkUI
 * @描述：看作业页面
 */
@ContentView(R.layout.activity_see_work_ui)
public class SeeWorkUI extends BaseUI implements AdapterView.OnItemClickListener, BaseNetLoadListener<SeeStuWorkBean.DataBean> {

    @ViewInject(R.id.stdent_work_info)
    private ListView mStdentWorkInfo;

    @ViewInject(R.id.date_content)
    private TextView mDateContent;

    private CommonAdapter mAdapter;
    /**
     * Backing list of the adapter. Each load clears and refills this same instance, so the
     * adapter's reference stays valid.
     */
    private List<SeeStuWorkBean.DataBean.StuWorkListBean> mList;
    private DatePicker mDatePicker;
    /**
     * Date in yyyy-MM-dd form. It is sent as the time parameter and later sliced by initTitleInfo.
     */
    private String mTime;
    private PopTopRightList mClassPicker;
    private List<ThcClassListBean.DataBean.ClassListBean> mClassList;

    //    老师的id
    private String mTeacherId;
    //    请求数据的map
    private Map<String, String> params;
    //    班级的id
    private int mClassId;
    /**
     * Created once in setControlBasis and reused for every refresh. Its results arrive through
     * this activity's onLoadSuccess and onLoadErrorMsg.
     */
    private BaseLoadP<SeeStuWorkBean.DataBean> mBaseLoadP;
    @ViewInject(R.id.time_title)
    private TextView mTimeTitleView;
    @ViewInject(R.id.shool_title)
    private TextView mShoolTitleView;
    @ViewInject(R.id.work_name_title)
    private TextView mWorkNameView;
    @ViewInject(R.id.completion_number_title)
    private TextView mNumberTitleView;
    /**
     * Last successful response. It stays null until the first load succeeds, which statisticData
     * checks before using it.
     */
    private SeeStuWorkBean.DataBean mData;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.see_work));
        rightVisible("请选择班级", R.mipmap.ic_bottm_select);
        mBaseLoadP = new BaseLoadP<SeeStuWorkBean.DataBean>(this) {
            @Override
            protected int executeUrl() {
                return R.string.teacher_work;
            }
        };

    }

    @Override
    protected void prepareData() {
        mList = new ArrayList<>();
        params = new HashMap<>();
//        没有选择时间  默认显示今天时间
        mTime = TimeUtils.getCurrentTime("yyyy-MM-dd");
        // Reformats the yyyy-MM-dd value into the year/month/day display pattern for the date
        // label.
        mDateContent.setText(TimeUtils.getMyCurrentTime("yyyy年MM月dd日","yyyy-MM-dd", mTime));
        // May be null if the caller passed no class list. checkClassItem and the empty check below
        // guard against that.
        mClassList = (List<ThcClassListBean.DataBean.ClassListBean>) getIntent().getSerializableExtra("classData");
        mTeacherId = UserManager.getInstance().getUserBean().getId();
        Utils.getUtils().showProgressDialog(this);
        // Loads the first class by default. If the class list is empty, no request is sent and the
        // dialog is dismissed here.
        checkClassItem(0);
        if (EmptyUtils.isEmpty(mClassList)) {
            Utils.getUtils().dismissDialog();
        }

        mAdapter = new CommonAdapter<SeeStuWorkBean.DataBean.StuWorkListBean>(this, R.layout.item_see_work_list, mList) {
            @Override
            protected void convert(ViewHolder holder, SeeStuWorkBean.DataBean.StuWorkListBean info, int position) {
                // The score view is hidden on every bind so that a recycled row does not keep a
                // score from another student.
                holder.getView(R.id.completion_number_content).setVisibility(View.INVISIBLE);
                // Status 0 and 1 show as not done. Status 3 shows the score and then, with no
                // break, falls into case 2 and is also shown as done. Other values set no
                // completion text.
                switch (info.getStatus()) {
                    case 0:
                    case 1:
//                        未完成
                        holder.setText(R.id.completion_content, "未完成");
                        holder.setTextColorRes(R.id.completion_content, R.color.text_red);
                        break;
                    case 3:
                        holder.setVisible(R.id.completion_number_content, true);
                        holder.setText(R.id.completion_number_content, info.getScore() + "分");
                    case 2:
//                        已完成
                        holder.setText(R.id.completion_content, "已完成");
                        holder.setTextColorRes(R.id.completion_content, R.color.course_blue);
                        break;
                }

                holder.setText(R.id.sex_content, UserUtils.getSex(info.getSex()));
                // The avatar path is turned into a loadable URL by mosaicUrl before loading.
                UIUtils.loadCommentImg((ImageView) holder.getView(R.id.head_content), UIUtils.mosaicUrl(info.getImg()));
                holder.setText(R.id.name_content, info.getName());
            }
        };
        mStdentWorkInfo.setAdapter(mAdapter);
        mStdentWorkInfo.setOnItemClickListener(this);
    }

    /**
     * The progress dialog is shown before the check. If the check fails, onLoadErrorMsg dismisses
     * it. The shared params map has its three keys overwritten on every call.
     */
    private void onRefresh() {
        Utils.getUtils().showProgressDialog(this);
        // The request is sent only when both a class and a date are set. Otherwise the user is
        // asked to choose one.
        if (EmptyUtils.isNotEmpty(mClassId) && EmptyUtils.isNotEmpty(mTime)) {
            params.put("teacherId", mTeacherId);
            params.put("time", mTime);
            params.put("classId", Integer.toString(mClassId));
            mBaseLoadP.load(params);
        } else {
            onLoadErrorMsg("请选择日期或班级");
        }
    }

//    分配数量
    @OnClick(R.id.allocate_number)
    public void allocateNumber(View view) {
        Utils.getUtils().showProgressDialog(this);
        // mClassId remains 0 until checkClassItem has picked a class, so 0 means the teacher has
        // no class loaded.
        if (mClassId != 0) {
            Map<String, String> map = new HashMap<>();
            map.put("classId", Integer.toString(mClassId));
            map.put("teacherId", mTeacherId);
            // A one-off loader with its own listener. Its result opens AllocateNumberUI directly
            // and never touches mData or the student list.
            new BaseLoadP<AllocationScoreBean.DataBean>(new BaseNetLoadListener<AllocationScoreBean.DataBean>() {
                @Override
                public void onLoadSuccess(AllocationScoreBean.DataBean data) {
                    AllocateNumberUI.start(SeeWorkUI.this, data);
                    Utils.getUtils().dismissDialog();
                }

                @Override
                public void onLoadErrorMsg(String msg) {
                    Utils.getUtils().dismissDialog();
                    makeText(msg);
                }
            }) {
                @Override
                protected int executeUrl() {
                    return R.string.allocation_score;
                }
            }.load(map);
        } else {
            Utils.getUtils().dismissDialog();
            makeText("该老师还没有班级");
        }
    }

    @OnClick(R.id.allocate_tjsk)
    public void statisticData(View view){
        // mData is null before the first successful load. A workId of 0 gets a message instead of
        // the statistics screen.
        if(mData != null){
            if(mData.getWorkId() != 0){
                StatisticalDataUI.start(this,1,mData.getWorkId(),mData.getTeacherWorkId()); //1为老师端统计数据
            }else {
                makeText("背单词 无统计");
            }
        }else {
            makeText("没有数据 无统计");
        }
    }

    //    检查班级
    @OnClick(R.id.ll_right)
    public void checkClass(View view) {
        // Class names are rebuilt on every click, but only the first build reaches the popup,
        // because later clicks reuse the existing mClassPicker.
        List<String> list = new ArrayList<>();
        for (ThcClassListBean.DataBean.ClassListBean classListBean : mClassList) {
            list.add(classListBean.getClassName());
        }
        if (EmptyUtils.isEmpty(mClassPicker)) {
            mClassPicker = new PopTopRightList(findViewById(R.id.ll_right), this);
            mClassPicker.setList(list);
            mClassPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the chosen row in the popup and then loads that class.
                    mClassPicker.setSelectedIndex(position);
                    checkClassItem(position);
                }
            });
        }
        mClassPicker.showAsDropDown();
    }

    /**
     * The empty check short-circuits, so an empty or null list never reaches get(position). When a
     * class is found, it stores the class id, shows the class name in the top-right label and
     * reloads.
     */
    private void checkClassItem(int position){
        if (EmptyUtils.isNotEmpty(mClassList) && EmptyUtils.isNotEmpty(mClassList.get(position))) {
            mClassId = mClassList.get(position).getClassId();
            rightVisible(mClassList.get(position).getClassName(), R.mipmap.ic_bottm_select);
            onRefresh();
        }
    }

    //日期
    @OnClick(R.id.date_form)
    public void dateFormClick(View view) {
        // The picker is created once and reused. Its listener is attached only on creation.
        if (mDatePicker == null) {
            mDatePicker = new DatePicker(this, view);
            mDatePicker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
                @Override
                public void onDateSelect(String selectedYear, String selectedMonth, String selectedDay) {
                    // Month and day are zero-padded to match the yyyy-MM-dd form. For example,
                    // month "3" and day "15" give year-03-15.
                    mTime = selectedYear + "-" + (selectedMonth.length() == 1 ? ("0" + selectedMonth) : selectedMonth) + "-" + (selectedDay.length() == 1 ? ("0" + selectedDay) : selectedDay);
                    mDateContent.setText(TimeUtils.getMyCurrentTime("yyyy年MM月dd日","yyyy-MM-dd",mTime));
                    onRefresh();
                }
            });
        }
        mDatePicker.show();
    }


    @Override
    public void onLoadSuccess(SeeStuWorkBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        mData = data;
        initTitleInfo();
        // Clears and refills the existing list so the adapter, which holds this instance, sees the
        // new rows.
        mList.clear();
        mList.addAll(mData.getStuWorkList());
        mAdapter.notifyDataSetChanged();
    }

    private void initTitleInfo(){
        // substring(5) drops the year and its dash. For example, year-03-15 becomes 03-15 and is
        // then shown as 03.15.
        String time = mTime.substring(5).replace("-", ".");
        UIUtils.setText(mTimeTitleView,time);
        UIUtils.setText(mShoolTitleView,mData.getClassName());
        UIUtils.setText(mWorkNameView,mData.getWorkName());
        // Shows the done count over the class size, for example (12/30).
        UIUtils.setText(mNumberTitleView,"("+mData.getDoneCount()+"/"+mData.getStuCount()+")");
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after a successful load, so mData is set by the time a row can be
        // clicked.
        StuWorkDetailsUI.start(this,mList.get(position).getStuId(),mData.getTeacherWorkId());
    }

    @Override
    public void onLoadOver() {

    }
}

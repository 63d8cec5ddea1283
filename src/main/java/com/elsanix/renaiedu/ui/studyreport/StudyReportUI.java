/*
 * Shows a student's study-time breakdown as a five-slice pie chart with a list of entries below
 * it. setControlBasis builds the chart, starting every slice at an even share, and sets up the
 * list. prepareData requests the report for the logged-in student's id. On success, notifyView
 * computes each entry's percentage of the total time, retargets the matching slice, animates the
 * pie, then hands the entries to the list adapter. The slice list values is shared state: initPie
 * creates it and notifyView updates its slices in place by slot index.
 */
package com.elsanix.renaiedu.ui.studyreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.StudyReportBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@ContentView(R.layout.ui_study_report)
public class StudyReportUI extends BaseUI {

    @ViewInject(R.id.lv_study_report)
    RecyclerView lv_study_report;
    @ViewInject(R.id.pie_view)
    PieChartView pie_view;
    private Adapter mAdapter;
    private PieChartData mPieChartData;
    /**
     * Five slices in slot order 0 to 4, each filled by initPie at the index equal to its loop
     * counter.
     */
    List<SliceValue> values = new ArrayList<>();
    private StudyReportBean.DataBean mBean;
    /**
     * Total study time from the last response; each entry's share is its study time divided by
     * this.
     */
    private float timeCount;
    /**
     * BOOK_POSITION is slot 0, MAKE_WORK_POSITION 1, ClASSES_POSITION 2, RECITE_WORDS_POSITION 3
     * and OTHER_POSITION 4. The switch in initPie can use these as case labels only because they
     * are final ints with constant initializers, and they must stay distinct.
     */
    private final int BOOK_POSITION = 0;
    private final int ClASSES_POSITION = 2;
    private final int RECITE_WORDS_POSITION = 3;
    private final int MAKE_WORK_POSITION = 1;
    private final int OTHER_POSITION = 4;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("学习报告");
        // initPie must run before any call to notifyView, because it creates the slices that
        // notifyView updates by index.
        initPie();

        initRv();
    }

    private void initRv() {
        lv_study_report.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new Adapter(this, R.layout.item_study_report);
        lv_study_report.setAdapter(mAdapter);
    }


    private void initPie() {
        mPieChartData = new PieChartData();

        mPieChartData.setCenterText1("学习时间");//设置饼图中间的第一行文字，就是最上面的那一行
        mPieChartData.setCenterText2("统计表");//设置饼图中间的第二行文字
        mPieChartData.setCenterCircleColor(getResources().getColor(R.color.transparent));//设置圆圈背景色
        mPieChartData.setCenterText1Color(getResources().getColor(R.color.text_black));//设置饼图中间的第一行文字颜色，就是最上面的那一行
        mPieChartData.setCenterText1FontSize((int) Utils.getUtils().getDimen(R.dimen.dm010));//设置饼图中间的第一行文字大小，就是最上面的那一行
        mPieChartData.setCenterText2Color(getResources().getColor(R.color.text_black));//设置饼图中间的第二行文字颜色
        mPieChartData.setCenterText2FontSize((int) Utils.getUtils().getDimen(R.dimen.dm010));//设置饼图中间的第二行文字大小
        mPieChartData.setHasCenterCircle(true);//在饼图中间显示一个圆圈
        // Starts every slice at an equal 20 so the chart draws five even segments before data
        // arrives; notifyView later animates each one toward its real share.
        for (int i = 0; i < 5; i++) {
            SliceValue sliceValue = new SliceValue();
            switch (i) {
                case BOOK_POSITION:
                    sliceValue.setColor(Color.parseColor("#70CBF3"));
                    sliceValue.setValue(20f);
                    sliceValue.setLabel("20%");
                    break;
                case MAKE_WORK_POSITION:
                    sliceValue.setColor(Color.parseColor("#25BEB5"));
                    sliceValue.setValue(20f);
                    sliceValue.setLabel("20%");
                    break;
                case ClASSES_POSITION:
                    sliceValue.setColor(Color.parseColor("#FF944F"));
                    sliceValue.setValue(20f);
                    sliceValue.setLabel("20%");
                    break;
                case RECITE_WORDS_POSITION:
                    sliceValue.setColor(Color.parseColor("#C1E911"));
                    sliceValue.setValue(20f);
                    sliceValue.setLabel("20%");
                    break;
                case OTHER_POSITION:
                    sliceValue.setColor(Color.parseColor("#BECBC2"));
                    sliceValue.setValue(20f);
                    sliceValue.setLabel("20%");
                    break;
            }

            values.add(sliceValue);
        }
        mPieChartData.setValues(values);
        mPieChartData.setValueLabelTextSize((int) Utils.getUtils().getDimen(R.dimen.dm010));
        mPieChartData.setValueLabelsTextColor(getResources().getColor(R.color.text_white));
        mPieChartData.setHasLabels(true);
        // The centre hole takes 40% of the pie's radius, leaving room for the two lines of centre
        // text.
        mPieChartData.setCenterCircleScale(0.4f);
        // Labels show on every slice, not just a selected one; with rotation and clicks turned off
        // below, the chart is display-only.
        mPieChartData.setHasLabelsOnlyForSelected(false);
        mPieChartData.setSlicesSpacing(0);
        mPieChartData.setValueLabelBackgroundEnabled(false);
        pie_view.setPieChartData(mPieChartData);
        pie_view.setChartRotationEnabled(false);
        pie_view.setClickable(false);
    }

    @Override
    protected void prepareData() {
        Map params = new HashMap<>();
        params.put("studentId", MyApplication.getUserBean().getId());

        // The anonymous subclass supplies the endpoint as a string resource id. The listener
        // passes a successful DataBean to notifyView or shows the error text.
        new BaseLoadP<StudyReportBean.DataBean>(new BaseNetLoadListener<StudyReportBean.DataBean>() {
            @Override
            public void onLoadSuccess(StudyReportBean.DataBean dataBean) {
                mBean = dataBean;
                notifyView(mBean);
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                makeText(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.net_study_report;
            }
        }.load(params);

    }

    /**
     * Turns one report into slice targets and list rows. For each study entry it computes the
     * entry's share of the total time, stores it on the entry for the list, and points the
     * matching slice at it. A slice whose type never appears keeps its previous target.
     */
    private void notifyView(StudyReportBean.DataBean dataBean) {
        timeCount = dataBean.getTotalTime();
        for (StudyReportBean.DataBean.StudyBean bean : dataBean.getStudy()) {
            // Gives the share in percent rounded to two decimals by scaling by 10000 before
            // Math.round and dividing by 100 after. Example: 1.5 of 4 hours gives 0.375 * 10000 =
            // 3750, which becomes 37.5; 1 of 3 gives 3333.33, rounded to 3333, which becomes
            // 33.33.
            float percentage = ((float) Math.round(bean.getStudyTimes() / timeCount * 100 * 100)) / 100;
            bean.setValue(percentage);
            // Study types map to slots out of numeric order: 1 to RECITE_WORDS_POSITION, 2 to
            // ClASSES_POSITION, 3 to BOOK_POSITION, 4 to MAKE_WORK_POSITION and 5 to
            // OTHER_POSITION; any other type updates no slice. A type with zero or negative time
            // gets an empty label so no text sits on a slice with nothing to show.
            switch (bean.getStudyType()) {
                case 1:
                    values.get(RECITE_WORDS_POSITION).setTarget(percentage);
                    if (bean.getStudyTimes() <= 0) {
                        values.get(RECITE_WORDS_POSITION).setLabel("");
                    } else {
                        values.get(RECITE_WORDS_POSITION).setLabel(percentage + "%");
                    }
                    break;
                case 2:
                    values.get(ClASSES_POSITION).setTarget(percentage);
                    if (bean.getStudyTimes() <= 0) {
                        values.get(ClASSES_POSITION).setLabel("");
                    } else {
                        values.get(ClASSES_POSITION).setLabel(percentage + "%");
                    }
                    break;
                case 3:
                    values.get(BOOK_POSITION).setTarget(percentage);
                    if (bean.getStudyTimes() <= 0) {
                        values.get(BOOK_POSITION).setLabel("");
                    } else {
                        values.get(BOOK_POSITION).setLabel(percentage + "%");
                    }
                    break;
                case 4:
                    values.get(MAKE_WORK_POSITION).setTarget(percentage);
                    if (bean.getStudyTimes() <= 0) {
                        values.get(MAKE_WORK_POSITION).setLabel("");
                    } else {
                        values.get(MAKE_WORK_POSITION).setLabel(percentage + "%");
                    }
                    break;
                case 5:
                    values.get(OTHER_POSITION).setTarget(percentage);
                    if (bean.getStudyTimes() <= 0) {
                        values.get(OTHER_POSITION).setLabel("");
                    } else {
                        values.get(OTHER_POSITION).setLabel(percentage + "%");
                    }
                    break;
            }
        }
        // Animates every slice from its current value to the target set above; until this runs,
        // the pie still shows the values from initPie.
        pie_view.startDataAnimation();

        // The list gets the same StudyBean objects whose value fields were just filled, so the
        // rows read the computed percentages.
        mAdapter.setDataArray(dataBean.getStudy());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    class Adapter extends CommonAdapter<StudyReportBean.DataBean.StudyBean> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, StudyReportBean.DataBean.StudyBean studyBean, int position) {
            // value is the percentage stored by notifyView, and study time is shown in hours as
            // received.
            holder.setText(R.id.tv_percentage, studyBean.getValue() + "%");
            holder.setText(R.id.tv_time, studyBean.getStudyTimes() + "小时");
            // Icon and name follow the same type numbering as notifyView. A type outside 1 to 5
            // sets neither, so a recycled row keeps what it showed before.
            switch (studyBean.getStudyType()) {
                case 1:
                    holder.setImageResource(R.id.iv_tag, R.mipmap.green_dian);
                    holder.setText(R.id.tv_name, "背单词");
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_tag, R.mipmap.yello_dian);
                    holder.setText(R.id.tv_name, "微课堂");
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_tag, R.mipmap.blue_dian);
                    holder.setText(R.id.tv_name, "点读课文");
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_tag, R.mipmap.bold_green);
                    holder.setText(R.id.tv_name, "做作业");
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_tag, R.mipmap.gray_dian);
                    holder.setText(R.id.tv_name, "其他");
                    break;
            }
        }
    }

    /**
     * Opens this screen with no extras; it loads its own data for the current user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudyReportUI.class);
        context.startActivity(intent);
    }
}

/*
 * Runs the screen where a teacher hands out points from a pool to students. It reads an
 * AllocationScoreBean.DataBean from the "data" extra and fills the list and header from it.
 * Tapping a row's number opens one shared popup, whose submit callback charges the change against
 * mSurplusScore and updates the row only if the pool covers it. The submit button posts the
 * allocation id and the current student list to the allocation endpoint once the pool has changed.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.work.AllocationScoreBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopAllocateNumber;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.utils.UserUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分配积分
 */
@ContentView(R.layout.activity_allocate_number_ui)
public class AllocateNumberUI extends BaseUI {

    @ViewInject(R.id.allocate_number_info)
    private ListView mNumberInfo;
    //标题
    @ViewInject(R.id.shool_title)
    private TextView mShoolTile;
    //管理员
    @ViewInject(R.id.admin_name)
    private TextView mAdminName;
    //学生数量
    @ViewInject(R.id.student_number)
    private TextView mStudentNumber;
    //分配总积分
    @ViewInject(R.id.number_total)
    private TextView mMumberTotal;

    //积分分配信息
    private AllocationScoreBean.DataBean mData;
    //学生列表
    private List<AllocationScoreBean.DataBean.StuListBean> mStuList;
    /**
     * Binds name, sex, current points and avatar for each student; tapping the points cell opens
     * the popup for that row.
     */
    private CommonAdapter<AllocationScoreBean.DataBean.StuListBean> mAdapter;
    //积分奖励PopwindowUI
    private PopAllocateNumber mPop;
    //剩余积分
    private int mSurplusScore = 0;

    /**
     * The extra is read back with getSerializableExtra in setControlBasis.
     */
    public static void start(Context ctx, AllocationScoreBean.DataBean data) {
        Intent intent = new Intent(ctx, AllocateNumberUI.class);
        intent.putExtra("data", data);
        ctx.startActivity(intent);
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.allocate_number));
        mStuList = new ArrayList<>();
        // initView below reads this immediately, so the screen needs the extra.
        mData = (AllocationScoreBean.DataBean) getIntent().getSerializableExtra("data");
        mAdapter = new CommonAdapter<AllocationScoreBean.DataBean.StuListBean>(this,
                R.layout.item_allocate_number_list, mStuList) {
            @Override
            protected void convert(ViewHolder holder, AllocationScoreBean.DataBean.StuListBean item, int position) {
                holder.setText(R.id.name_content, item.getName());
                holder.setText(R.id.sex_content, UserUtils.getSex(item.getSex()));
                holder.setText(R.id.completion_content, Integer.toString(item.getNumber()));
                UIUtils.loadCommentImg((ImageView) holder.getView(R.id.head_content),
                        UIUtils.mosaicUrl(item.getImg()));
                holder.setOnClickListener(R.id.completion_number_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //积分分配
                        showAllcateNumberView(position);
                    }
                });
            }
        };
        mNumberInfo.setAdapter(mAdapter);
        initView();
    }

    /**
     * The popup is built once and reused for all rows; its callback uses the position the popup
     * returns, not the position captured here.
     */
    private void showAllcateNumberView(final int position) {
        if (mPop == null) {
            mPop = new PopAllocateNumber(mNumberInfo,this, new PopAllocateNumber.OnNumberListener() {
                @Override
                public void submit(int afterNumber, int postion) {
                    //判断剩余积分
                    int sub = afterNumber - mStuList.get(postion).getNumber();
                    if (updateSurplusScore(sub)) {
                        mStuList.get(postion).setNumber(afterNumber);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        int number = mStuList.get(position).getNumber();
        mPop.show(number, position);

    }

    /**
     * Replaces the list contents with the students from the extra and refreshes the rows before
     * the header is drawn.
     */
    public void initView() {
        Utils.getUtils().dismissDialog();
        mStuList.clear();
        mStuList.addAll(mData.getStuList());
        mAdapter.notifyDataSetChanged();
        initHendContent();
    }

    /**
     * 头部信息
     */
    private void initHendContent() {
        mShoolTile.setText(mData.getClassName() + "(" + mData.getStuCount() + ")");
        mAdminName.setText("管理员:" + mData.getManageName());
        mStudentNumber.setText("学生:" + mData.getStuCount() + "人");
        // Resets the remaining pool to the full surplus, which submint uses as its "nothing
        // changed" baseline.
        mSurplusScore = mData.getSurplusScore();
        mMumberTotal.setText("可配积分"+mSurplusScore);
    }

    /**
     * Accepts a change equal to the whole pool, which leaves it at 0; a larger one is refused with
     * a message and leaves the pool and the row unchanged.
     */
    private boolean updateSurplusScore(int subScore) {
        if (mSurplusScore >= subScore) {
            mSurplusScore = mSurplusScore - subScore;
            mMumberTotal.setText("可配积分"+mSurplusScore);
            return true;
        }
        makeText("积分不足 分配失败");
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.submint_allcate)
    public void submint(View view) {
        // With no data, the submit button is hidden instead of posting.
        if (mData == null) {
            view.setVisibility(View.GONE);
        } else {
            // Compares only the pool total, so changes that cancel out, such as +3 on one student
            // and -3 on another, count as nothing allocated.
            if (mSurplusScore == mData.getSurplusScore()) {
                makeText("请分配积分");
            } else {
                Map<String, String> params = NetParamsUtils.getAllocateNumberParams(mData.getAllocationId(), mStuList);
                BaseLoadP baseLoadP = new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {
                    @Override
                    public void onLoadSuccess(Object result) {
                        makeText("分配积分 成功");
                        // Disabling the button after success stops the same allocation from being
                        // posted again from this screen.
                        view.setEnabled(false);
                    }

                    @Override
                    public void onLoadErrorMsg(String msg) {
                        makeText(msg);
                    }
                }) {
                    @Override
                    protected int executeUrl() {
                        return R.string.allocation;
                    }
                };
                baseLoadP.load(params);
            }
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}

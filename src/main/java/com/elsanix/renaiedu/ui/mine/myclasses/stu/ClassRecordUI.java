/*
 * Shows the logged-in user's class applications as a vertical list, one row per application with
 * its date, a status label and the school, grade and class. The list is loaded through MyClassesP
 * with this activity as the result listener. It is loaded again whenever a StuClassesInfoEvent
 * with its refresh flag set arrives on the EventBus. The activity registers on the bus while
 * setting up its controls and unregisters in onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.StudentApplyRecordBean;
import com.elsanix.renaiedu.event.StuClassesInfoEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.mine.MyClassesP;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请记录
 */
@ContentView(R.layout.ui_class_record)
public class ClassRecordUI extends BaseUI implements BaseNetLoadListener<StudentApplyRecordBean.DataBean> {

	@ViewInject(R.id.lv_class_record)
	RecyclerView lv_class_record;
	private Adapter mAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("申请记录");
		initRv();
		EventBus.getDefault().register(this);
	}

	private void initRv() {
		lv_class_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mAdapter = new Adapter(this, R.layout.ui_class_record_listitem);
		lv_class_record.setAdapter(mAdapter);
	}

	@Override
	protected void prepareData() {
		// Sends userId and type "0"; each success replaces the whole adapter data set with the
		// returned apply list.
		MyClassesP myClassesP = new MyClassesP(this);
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserBean().getUserId());
		param.put("type", 0 + "");
		myClassesP.load(param);
	}

	@Override
	public void onLoadSuccess(StudentApplyRecordBean.DataBean result) {
		notifyView(result.getApply());
	}

	private void notifyView(List<StudentApplyRecordBean.DataBean.ApplyBean> apply) {
		mAdapter.setDataArray(apply);
		mAdapter.notifyDataSetChanged();
	}

	@Subscribe
	public void onEvent(StuClassesInfoEvent event) {
		if (event.isRefresh()) {
			prepareData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void netWork() {

	}

	/**
	 * A failed load shows nothing and leaves the rows from any earlier load on screen.
	 */
	@Override
	public void onLoadErrorMsg(String message) {
	}

	@Override
	public void onLoadOver() {

	}

	class Adapter extends CommonAdapter<StudentApplyRecordBean.DataBean.ApplyBean> {
		public Adapter(Context mContext, int layoutId) {
			super(mContext, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, StudentApplyRecordBean.DataBean.ApplyBean o, int position) {
			holder.setText(R.id.tv_class_record_date, o.getCreateTime());
			// Status 1 shows passed, 2 shows rejected and 3 shows under review; any other value
			// sets no state text on this row.
			switch (o.getStatus()) {
				case 1://申请通过
					holder.setText(R.id.tv_class_record_state, "已通过");
					break;
				case 2://申请未通过
					holder.setText(R.id.tv_class_record_state, "未通过");
					break;
				case 3://申请中
					holder.setText(R.id.tv_class_record_state, "审核中");
					break;
			}


			// The three parts are joined with no separator, so school name, grade and class name
			// run together as one string.
			holder.setText(R.id.tv_class_record_summary, o.getSchoolName() + o.getGrade() + o.getClassName());
		}
	}

	/**
	 * Starts the activity with no extras; the user id is read from MyApplication when the data
	 * loads.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ClassRecordUI.class);
		context.startActivity(intent);
	}
}

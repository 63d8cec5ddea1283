/*
 * Fetches the student's class info and fills the fl_my_classes container with the joined or the
 * not-joined fragment, chosen by the returned status. The info is loaded when the activity
 * prepares its data, when a SelectClassesEvent arrives and when a ChangeUserEvent reports a user
 * switch; each load replaces mClassInfoBean and swaps the fragment. The fragments read the info
 * back through getClassInfoBean, and initFragment runs only after a successful load, so it is set
 * before they are created. The title bar's right button opens the application record screen.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.mine.ClassInfoBean;
import com.elsanix.renaiedu.event.ChangeUserEvent;
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的班级
 */
@ContentView(R.layout.ui_myclass)
public class MyClassesStuUI extends BaseUI {

	/**
	 * Null until the first successful load; a failed load keeps the previous value.
	 */
	private ClassInfoBean.DataBean mClassInfoBean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		EventBus.getDefault().register(this);
		setTitle(getString(R.string.my_classes));
		rightVisible(getString(R.string.apply_record));
	}

	private void initFragment() {
		// Status 1 shows the joined fragment and statuses 2 and 3 the not-joined one; any other
		// status leaves the container as it was.
		switch (mClassInfoBean.getStatus()) {
			case 1://加入使用usefragment
				initJoinView();
				break;
			case 2://未加入有拒绝原因显示noapplyfragment
			case 3://未加入没申请或则有申请未处理
				initNoJoinView();
				break;
			default:
				break;
		}
	}

	private void initApplyingView() {
		//初始化（清除原来的fragment）
		if (!EmptyUtils.isEmpty(getSupportFragmentManager().getFragments())) {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
				beginTransaction.remove(fragment);
				beginTransaction.commitAllowingStateLoss();
			}
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = Utils.getUtils().getDimen(R.dimen.dm202);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.mipmap.applying);
		imageView.setLayoutParams(layoutParams);
		((ViewGroup) findViewById(R.id.fl_my_classes)).addView(imageView);
	}

	@Subscribe
	public void onSelectClassEvent(SelectClassesEvent event) {
		initData();
	}

	private void initJoinView() {
		// replace removes the fragment already in the container, so repeated loads never stack
		// fragments; the state-loss commit still runs if the response arrives after the activity
		// has saved its state.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_my_classes, MyClassesBaseFragment.newInstance(MyClassesBaseFragment.JOIN))
				.commitAllowingStateLoss();
	}

	private void initNoJoinView() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_my_classes, MyClassesBaseFragment.newInstance(MyClassesBaseFragment.NO_JOIN))
				.commitAllowingStateLoss();
	}

	public ClassInfoBean.DataBean getClassInfoBean() {
		return mClassInfoBean;
	}

	@Override
	protected void prepareData() {
		initData();
	}

	private void initData() {
		Map<String, String> param = new HashMap<>();
		// The user id is read from UserManager here, while the child fragments read it from
		// MyApplication.
		param.put("userId", UserManager.getInstance().getUserBean().getUserId());
		Utils.getUtils().showProgressDialog(this);
		new BaseLoadP<ClassInfoBean.DataBean>(new BaseNetLoadListener<ClassInfoBean.DataBean>() {
			@Override
			public void onLoadSuccess(ClassInfoBean.DataBean result) {
				Utils.getUtils().dismissDialog();
				mClassInfoBean = result;
				initFragment();
			}

			@Override
			public void onLoadErrorMsg(String message) {
				Utils.getUtils().dismissDialog();
				makeText(message);
			}
		}) {
			@Override
			protected int executeUrl() {
				return R.string.net_class_info;
			}
		}.load(param);
	}

	@OnClick(R.id.tv_right)
	public void onApplyClick(View view) {
		ClassRecordUI.start(this);
	}

	@Subscribe
	public void onUserChange(ChangeUserEvent event) {
		// Rebuilds the fragment from the cached info without a request, and does nothing before
		// the first load.
		if (mClassInfoBean != null) {
			initFragment();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no bus event reaches the activity once teardown
		// starts.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void netWork() {

	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MyClassesStuUI.class);
		context.startActivity(intent);
	}

	@Override
	public void onLoadOver() {

	}

	@Subscribe
	public void onEvent(ChangeUserEvent event) {
		if (event.isChangu()) {//切换用户
			initData();
		}
	}
}

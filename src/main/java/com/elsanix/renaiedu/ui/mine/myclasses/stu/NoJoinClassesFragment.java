/*
 * Shown when the student has not joined a class; its single action button is labelled join class
 * and opens the province selection screen.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.classesselect.ProvinceSelectUI;

/**
 * 未加入班级
 */

public class NoJoinClassesFragment extends MyClassesBaseFragment {

	@ViewInject(R.id.tv_action_class)
	TextView tv_action;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.no_join_calsses_fragment, null, false);
	}

	@Override
	protected void setControlBasis() {
		tv_action.setText(R.string.join_class);
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * Starts ProvinceSelectUI from the fragment's context; nothing is passed to it and no result
	 * is awaited here.
	 */
	@OnClick(R.id.tv_action_class)
	public void onClick(View view) {
		ProvinceSelectUI.start(getContext());
	}

	public static NoJoinClassesFragment newInstance() {
		Bundle args = new Bundle();
		NoJoinClassesFragment fragment = new NoJoinClassesFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

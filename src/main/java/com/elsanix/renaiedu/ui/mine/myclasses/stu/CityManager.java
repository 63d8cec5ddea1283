/*
 * Holds the province list, school list and class list fetched from the server in static fields
 * that every caller shares, and reports each load through an InitListener. Each init method builds
 * a BaseInfoP with a listener that fills in only the callback for its own request and passes
 * errors to initError. The province list is fetched once and reused until destroy clears all three
 * fields, while school and class data are cleared and fetched again on every call.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.beans.NetCityBean;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.presenter.mine.BaseInfoP;

import java.util.List;

/**
 * 城市数据管理
 */

public class CityManager {

	public static List<NetCityBean.DataBean.ProvincesBean> cityBean;
	public static SchoolBean.DataBean schoolBean;
	public static NetClassesBean.DataBean classesBean;

	/**
	 * Calls initSuccess at once, without a request, when the province list is already held; a
	 * failed load leaves cityBean null, so the next call tries again.
	 */
	public static void init(final InitListener initListener) {
		if (cityBean != null) {
			initListener.initSuccess();
			return;
		}
		new BaseInfoP(new BaseInfoP.SaveBaseInfoListener() {
			@Override
			public void getCityListSuccess(List<NetCityBean.DataBean.ProvincesBean> data) {
				cityBean = data;
				initListener.initSuccess();
			}

			@Override
			public void getSchoolListSuccess(SchoolBean.DataBean schoolBean) {

			}

			@Override
			public void getClassesSuccess(NetClassesBean.DataBean classesBean) {

			}

			@Override
			public void saveSuccess(UserBaseBean.DataBean.UserBean bean) {

			}

			@Override
			public void onError(String message) {
				initListener.initError(message);
			}
		}).getCityList();
	}

	/**
	 * The key goes unchanged to getSchoolList; schoolBean reads null from this call until the
	 * response arrives, and it stays null if the request fails.
	 */
	public static void initSchool(final InitListener initListener, String key) {
		schoolBean = null;
		new BaseInfoP(new BaseInfoP.SaveBaseInfoListener() {
			@Override
			public void getCityListSuccess(List<NetCityBean.DataBean.ProvincesBean> cityBean) {

			}

			@Override
			public void getSchoolListSuccess(SchoolBean.DataBean data) {
				schoolBean = data;
				initListener.initSchoolSuccess();
			}

			@Override
			public void getClassesSuccess(NetClassesBean.DataBean classesBean) {

			}

			@Override
			public void saveSuccess(UserBaseBean.DataBean.UserBean bean) {

			}

			@Override
			public void onError(String message) {
				initListener.initError(message);
			}
		}).getSchoolList(key);
	}

	/**
	 * Needs a logged-in user, since the user id is read from MyApplication; getClasses takes the
	 * grade id before the school id, the reverse of this method's parameters.
	 */
	public static void initClasses(final InitListener initListener, String schoolId, String gradeId) {
		classesBean = null;
		new BaseInfoP(new BaseInfoP.SaveBaseInfoListener() {
			@Override
			public void getCityListSuccess(List<NetCityBean.DataBean.ProvincesBean> cityBean) {

			}

			@Override
			public void getSchoolListSuccess(SchoolBean.DataBean schoolBean) {

			}

			@Override
			public void getClassesSuccess(NetClassesBean.DataBean classesBean) {
				CityManager.classesBean = classesBean;
				initListener.initClassesSuccess();
			}

			@Override
			public void saveSuccess(UserBaseBean.DataBean.UserBean bean) {

			}

			@Override
			public void onError(String message) {
				initListener.initError(message);
			}
		}).getClasses(gradeId, schoolId, MyApplication.getUserBean().getUserId());
	}

	/**
	 * After this, the next init call fetches the province list again.
	 */
	public static void destroy() {
		cityBean = null;
		schoolBean = null;
		classesBean = null;
	}

	public interface InitListener {
		void initSuccess();

		void initError(String msg);

		void initSchoolSuccess();

		void initClassesSuccess();
	}
}

/*
 * Shows a bottom-anchored popup with three linked wheels for choosing a province, a city in that
 * province and a district in that city, all from a list of province beans. The constructor
 * inflates the layout and builds the window. setData must run before show or an OK click, because
 * the list helpers and the click handler read mDatas. Rolling the province wheel reloads the city
 * and district wheels. Rolling the city wheel reloads the districts for the selected province.
 * Showing the popup dims the host activity and any dismissal restores it. OK reports the selected
 * indexes, using -1 for a level that has no entries.
 */
package com.elsanix.renaiedu.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetCityBean;

import java.util.ArrayList;
import java.util.List;

public class NetCityPicker implements PopupWindow.OnDismissListener,
		View.OnClickListener {

	/**
	 * 滚轮显示的item个数
	 */
	private int mDisplayNumber = 3;

	private PopupWindow mPickerWindow;

	private NetProvinceWheelView mProvinceWheel;
	private NetCityWheelView mCityWheel;
	private NetCountyWheelView mCountyWheel;

	private List<NetCityBean.DataBean.ProvincesBean> mDatas;

	private Activity mContext;
	private View mParent;

	private OnCitySelectListener mOnCitySelectListener;

	/**
	 * parent is used only as the anchor for showAtLocation. The activity's own window is the one
	 * whose alpha is changed while the popup is open.
	 */
	public NetCityPicker(Activity context, View parent) {
		super();
		mContext = context;
		mParent = parent;

		View pickerView = LayoutInflater.from(context).inflate(
				R.layout.net_city_picker, null);

		mProvinceWheel = (NetProvinceWheelView) pickerView
				.findViewById(R.id.wheel_province);
		mProvinceWheel.setDisplayNumber(mDisplayNumber);

		mCityWheel = (NetCityWheelView) pickerView.findViewById(R.id.wheel_city);
		mCityWheel.setDisplayNumber(mDisplayNumber);

		mCountyWheel = (NetCountyWheelView) pickerView
				.findViewById(R.id.wheel_county);
		mCountyWheel.setDisplayNumber(mDisplayNumber);

		pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
		pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);

		mPickerWindow = new PopupWindow(pickerView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		mPickerWindow.setFocusable(true);
		mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
		mPickerWindow.setOnDismissListener(this);
	}

	/**
	 * Pushes the new visible item count to all three wheels, so it also works after construction.
	 */
	public void setDisplayNumber(int displayNumber) {
		mDisplayNumber = displayNumber;
		mProvinceWheel.setDisplayNumber(mDisplayNumber);
		mCityWheel.setDisplayNumber(mDisplayNumber);
		mCountyWheel.setDisplayNumber(mDisplayNumber);
	}

	/**
	 * The wheels start at province 0 and its city 0. An empty list gives three empty wheels,
	 * because both helpers return early before indexing.
	 */
	public void setData(List<NetCityBean.DataBean.ProvincesBean> datas) {

		mDatas = datas;

		mProvinceWheel.setData(getProvinceNames());

		mCityWheel.setData(getCityNames(0));

		mCountyWheel.setData(getCountyNames(0, 0));

		mProvinceWheel.setOnSelectListener(new NetProvinceWheelView.OnSelectListener() {
			
			@Override
			public void onSelect(int id, NetCityBean.DataBean.ProvincesBean provice) {
				onProvinceWheelRoll(id);

			}
			
			@Override
			public void onItemClick(int id, String provice) {
				
			}
		});

		mCityWheel.setOnSelectListener(new NetCityWheelView.OnSelectListener() {

			@Override
			public void onSelect(int id, NetCityBean.DataBean.ProvincesBean.CityBean city) {
				onCityWheelRoll(id);
			}

			@Override
			public void onItemClick(int id, String city) {

			}
		});
	}

	/**
	 * Districts are always taken from city 0 of the new province. For example, rolling to province
	 * 2 shows province 2's cities and the districts of its first city.
	 */
	private void onProvinceWheelRoll(int provinceId) {
		mCityWheel.setData(getCityNames(provinceId));

		mCountyWheel.setData(getCountyNames(provinceId, 0));
	}

	/**
	 * Only the city index arrives here, so the province index is read from the province wheel's
	 * current selection.
	 */
	private void onCityWheelRoll(int cityId) {

		mCountyWheel.setData(getCountyNames(mProvinceWheel.getSelected(), cityId));
	}

	private List<NetCityBean.DataBean.ProvincesBean> getProvinceNames() {
		List<NetCityBean.DataBean.ProvincesBean> list = new ArrayList<>();

		for (NetCityBean.DataBean.ProvincesBean bean : mDatas) {
			list.add(bean);
		}

		return list;
	}

	/**
	 * Returns a new list of the beans. It is empty when there are no provinces or when the
	 * province at position has no cities, so the caller never indexes an empty list.
	 */
	private List<NetCityBean.DataBean.ProvincesBean.CityBean> getCityNames(int position) {
		List<NetCityBean.DataBean.ProvincesBean.CityBean> list = new ArrayList<>();
		if (mDatas.size() <= 0 || mDatas.get(position).getCity().size() <= 0) {
			return list;
		}
		for (NetCityBean.DataBean.ProvincesBean.CityBean bean : mDatas.get(position).getCity()) {
			list.add(bean);
		}
		return list;
	}

	/**
	 * Builds the districts of city cit in province pro. The result is empty when there are no
	 * provinces or when that province has no cities.
	 */
	private List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> getCountyNames(int pro, int cit) {
		List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> list = new ArrayList<>();
		if (mDatas.size() <= 0) {
			return list;
		}
		List<NetCityBean.DataBean.ProvincesBean.CityBean> lis = mDatas.get(pro).getCity();
		if (lis.size() <= 0) {
			return list;
		}
		for (NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean bean : lis.get(cit).getDistrict()) {
			list.add(bean);
		}
		return list;
	}

	/**
	 * Changes the alpha of the host activity's window. It is 0.5 while the popup shows and 1 after
	 * dismissal.
	 */
	private void backgroundAlpha(float bgAlpha) {
		Window window = mContext.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(lp);
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public NetCityPicker setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
		mOnCitySelectListener = onCitySelectListener;
		return this;
	}

	public void show() {
		backgroundAlpha(0.5f);
		mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Runs for every dismissal, including both dismiss calls in onClick, so the activity always
	 * returns to full opacity.
	 */
	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_exit:
				mPickerWindow.dismiss();
				break;
			case R.id.tv_ok:
				if (mOnCitySelectListener != null) {
					// Worked case: if province 3 is selected and its city 1 has an empty district
					// list, county stays null and the listener gets (3, 1, -1).
					NetCityBean.DataBean.ProvincesBean province = mDatas.get(mProvinceWheel.getSelected());
					NetCityBean.DataBean.ProvincesBean.CityBean city = province.getCity().size() > 0 ? province.getCity().get(mCityWheel.getSelected()) : null;
					NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean county =
							city != null ? (city.getDistrict().size() > 0 ? city.getDistrict().get(mCountyWheel.getSelected()) : null) : null;
					if (city != null) {
						if (county != null) {
							mOnCitySelectListener.onCitySelect(mProvinceWheel.getSelected(), mCityWheel.getSelected(), mCountyWheel.getSelected());
						} else {
							mOnCitySelectListener.onCitySelect(mProvinceWheel.getSelected(), mCityWheel.getSelected(), -1);
						}
					} else {
						mOnCitySelectListener.onCitySelect(mProvinceWheel.getSelected(), -1, -1);
					}

					// The popup closes on OK only inside the listener check.
					mPickerWindow.dismiss();
				}

				break;
		}
	}

	/**
	 * The indexes point into the list given to setData and its nested city and district lists. -1
	 * marks a level that has no entries.
	 */
	public interface OnCitySelectListener {
		void onCitySelect(int pid, int cid, int did);
	}

}

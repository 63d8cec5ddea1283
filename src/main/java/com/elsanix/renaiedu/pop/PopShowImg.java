/*
 * Shows a list of image URLs as swipeable full-screen pages in a ViewPager inside a PopupWindow.
 * init inflates the layout, creates the popup and attaches the adapter; setImgUrl then builds one
 * ImageView per URL, refreshes the pager and jumps to currentPosition. The adapter counts pages
 * from the URL list and loads each URL into its matching ImageView when that page is created. show
 * centers the popup on the host Activity's decor view without dimming it.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PopShowImg {

	PopupWindow mPopupWindow;
	ViewPager pageer;
	private ViewpagerAdapter mAdapter;
	List<String> imgUrl;
	List<ImageView> imgs;
	Context mContext;
	/**
	 * Page selected after each list update; the two-argument constructor leaves it at 0, and
	 * setCurrentPosition only stores it, so a new value takes effect at the next setImgUrl call.
	 */
	int currentPosition;

	public PopShowImg(List<String> imgUrl, Context mContext,int currentPosition) {
		this.imgUrl = imgUrl;
		this.mContext = mContext;
		this.currentPosition = currentPosition;
		init();
		setImgUrl(imgUrl);
	}

	public PopShowImg(List<String> imgUrl, Context mContext) {
		this.imgUrl = imgUrl;
		this.mContext = mContext;
		// the adapter and pager must exist before the image list is applied
		init();
		setImgUrl(imgUrl);
	}

	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}

	public void setPopupWindow(PopupWindow mPopupWindow) {
		this.mPopupWindow = mPopupWindow;
	}

	public List<String> getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(List<String> imgUrl) {
		this.imgUrl = imgUrl;
		initImgUrl();
	}

	private void initImgUrl() {
		if (!EmptyUtils.isEmpty(imgUrl)) {
			// A new view list is built on each call, one ImageView per URL, so page i uses
			// imgs.get(i) with imgUrl.get(i); when EmptyUtils reports the list empty, imgs is left
			// as it was.
			imgs = new ArrayList<>();
			for (String str : imgUrl) {
				ImageView imageView = new ImageView(mContext);
				// -1 is MATCH_PARENT in both directions, so each image fills its page, and
				// FIT_CENTER scales it to fit without cropping.
				imageView.setLayoutParams(new LayoutParams(-1, -1));
				imageView.setScaleType(ScaleType.FIT_CENTER);
				imgs.add(imageView);
			}
		}
		mAdapter.notifyDataSetChanged();
		pageer.setCurrentItem(currentPosition);
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	private void init() {
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.show_img_pop_view, null, false);
		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		// 0x000000 has zero alpha, so this background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.setBackgroundDrawable(cd);
		pageer = (ViewPager) mView.findViewById(R.id.vp_show_img);
		mAdapter = new ViewpagerAdapter();
		pageer.setAdapter(mAdapter);
	}

	class ViewpagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgUrl == null ? 0 : imgUrl.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so a new list replaces the old views instead of leaving stale pages.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imgs.get(position));
			// The image is loaded each time its page is created, from the URL at the same index.
			UIUtils.loadCommentImg(imgs.get(position), imgUrl.get(position));
			return imgs.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public void show() {
		mPopupWindow.showAtLocation(((Activity) mContext).getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}
}

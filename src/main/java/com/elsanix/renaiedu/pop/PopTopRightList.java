/*
 * Shows a dropdown list of strings in a popup window placed just below an anchor view. The
 * constructor inflates the list layout and binds a RecyclerView to an adapter whose rows color the
 * entry at selectedIndex differently from the rest. setList supplies the strings and
 * setSelectedIndex picks the highlighted row. showAsDropDown refreshes the adapter so a changed
 * selection is redrawn, then places the popup under the anchor using the anchor's on-screen
 * coordinates. Item clicks go to the caller's AdapterView listener and then close the popup.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.List;

/**
 * 自定义PopwiondWudnow列表
 * 
 */

public class PopTopRightList implements OnClickListener{

	private View mView;
	private CommonAdapter mAdapter;
	private RecyclerView mListView;
	private PopupWindow mPopupWindow;
	private OnClickListener onClickListener;
	/**
	 * -1 matches no adapter position, so no row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public PopTopRightList(View view, Context context) {
		this.mView = view;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_list, null);
		// Wrap-content width and height let the popup size itself to the list's content.
		mPopupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mPopupWindow
				.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_text_from_bg));
		mAdapter = new CommonAdapter<String>(context, R.layout.pop_list_item) {
			@Override
			public void convert(ViewHolder helper, String item,int postion) {
				if (selectedIndex == postion) {
					helper.setTextColorRes(R.id.tv_pop_list_item, R.color.blue);
				}else {
					helper.setTextColorRes(R.id.tv_pop_list_item, R.color.list_click);
				}
				helper.setText(R.id.tv_pop_list_item, item);
			}
		};
		
		mListView = (RecyclerView) contentView.findViewById(R.id.lv_pop_list);
		mListView.setLayoutManager(new LinearLayoutManager(context));
		mListView.setAdapter(mAdapter);
	}

	public void setList(List<String> list) {
		mAdapter.setDataArray(list);
	}
	
	public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The AdapterView argument is null, and position is passed both as the position
				// and as the row id, so listeners must not rely on the parent view or on a
				// distinct id.
				onItemClickListener.onItemClick(null,view,position,position);
				dismiss();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}
	
	
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	

	public void showAsDropDown() {
		// Rebinds every row so that a selectedIndex changed since the last show takes effect.
		mAdapter.notifyDataSetChanged();
		// Replaces the background set in the constructor; a non-null background together with
		// outside-touchable lets taps outside the popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		int[] location = new int[2];
		mView.getLocationOnScreen(location);
		// Example: anchor at screen (40, 200) with getHeight() 60 puts the popup's top-left at
		// (40, 260).
		mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, location[0],
				location[1] + mView.getHeight());
		mPopupWindow.update();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Closes the popup before handing the click to the listener set by setOnClickListener, if
		// there is one.
		this.dismiss();
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}

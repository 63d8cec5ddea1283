/*
 * Shows a wrap-content list of strings in a popup near the view given to the constructor, draws
 * one selected row in blue, and forwards row taps to an AdapterView-style listener. Callers fill
 * it with setList, mark a row with setSelectedIndex and attach the item listener, then call
 * show(view). show refreshes the adapter first, so a selection set since the last show is drawn. A
 * tapped row reports its position as both position and id, and the popup then closes.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.List;

/**
 * 列表弹框
 */
public class PopReadingSpeed implements View.OnClickListener {
    private View mView;
    private MyPpoWin mPopupWindow;
    private RecyclerView mListView;
    private CommonAdapter mAdapter;
    private View.OnClickListener onClickListener;

    /**
     * -1 matches no position, so until setSelectedIndex is called every row uses the list_click
     * colour.
     */
    private int selectedIndex = -1;

    public PopReadingSpeed(View view, Context context) {
        mView = view;

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_list, null);

        // 创建一个PopuWidow对象
        mPopupWindow = new MyPpoWin(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This background lasts only until show(), which replaces it with an empty BitmapDrawable.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_text_from_bg));
        mListView = (RecyclerView) inflate.findViewById(R.id.lv_pop_list);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CommonAdapter<String>(context, R.layout.pop_list_item) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                // Each bind sets the colour in both branches, because recycled holders would
                // otherwise keep the colour of the row they showed before.
                if (selectedIndex == position) {
                    holder.setTextColorRes(R.id.tv_pop_list_item, R.color.blue);
                } else {
                    holder.setTextColorRes(R.id.tv_pop_list_item, R.color.list_click);
                }
                holder.setText(R.id.tv_pop_list_item, s);
            }
        };
        mListView.setAdapter(mAdapter);
    }

    public void setList(List<String> list) {
        mAdapter.setDataArray(list);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // There is no AdapterView here, so null is passed as the parent and the position
                // doubles as the id.
                onItemClickListener.onItemClick(null, view, position, position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void show(View view) {
        // Rebinds every row so the highlight follows the latest selectedIndex.
        mAdapter.notifyDataSetChanged();
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        mPopupWindow.setFocusable(true);
        // Horizontal offset is the anchor's left edge minus three quarters of its width; for
        // example, left 400 and width 200 give 400 - 150 = 250.
        int offsetX = (int) (mView.getLeft() - (mView.getWidth() * 0.75));
        // Vertical offset is the gap between the anchor's bottom and its parent's bottom, less 35
        // dp; for example, parent bottom 1000, anchor bottom 900 and 35 dp as 105 px give -5.
        int offsetY = ((View) (mView.getParent())).getBottom() - (mView.getBottom() + Utils.getUtils().dip2px(35));
        // 设置弹出框弹出的位置
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
        mPopupWindow.update();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Closes before forwarding, so the callback runs with the popup already dismissed.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * PopupWindow whose showAsDropDown, on API level 24 only, first sets its height to the space
     * between the anchor's visible bottom and the bottom of the display.
     */
    class MyPpoWin extends PopupWindow {

        public MyPpoWin(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT == 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // For example, a display 1920 px tall with the anchor's visible bottom at 600
                // gives a height of 1320.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

    }
}

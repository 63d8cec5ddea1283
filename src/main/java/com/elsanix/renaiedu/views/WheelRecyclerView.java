/*
 * A vertical list of strings that snaps to whole rows when scrolling stops and treats the row in
 * the middle of the visible window as selected. The adapter pads the data with blank rows above
 * and below. With that padding, adapter position p at the top of the view puts data index p in the
 * middle. So setSelect and snap scroll the chosen index to offset 0 and use the top position
 * directly as the selected index. The listener hears of selections made by scrolling and of taps
 * on real rows.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 一列文字, 停下时对齐到一行, 中间那行是选中项; 显示 displayNumber 行(奇数)
 */
public class WheelRecyclerView extends RecyclerView {
    private static final int ITEM_HEIGHT_DP = 40;
    private final List<String> mDatas = new ArrayList<>();
    private final LinearLayoutManager mLayoutManager;
    /**
     * Number of visible rows; an odd value gives a single middle row, e.g. 3 gives one padding row
     * above and one below.
     */
    private int mDisplayNumber = 3;
    private int mSelected;
    private int mItemHeight;
    private OnSelectListener mOnSelectListener;

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp row height in pixels, e.g. 80 at density 2.
        mItemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setAdapter(new WheelAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }
        });
    }

    public void setDisplayNumber(int displayNumber) {
        mDisplayNumber = displayNumber;
        // Needs layout params already set, as LinkageWheelView does when it adds the wheel; the
        // height becomes whole rows, e.g. 5 rows of 80px make 400px. Rebinding follows because the
        // number of padding rows depends on displayNumber.
        getLayoutParams().height = mItemHeight * displayNumber;
        getAdapter().notifyDataSetChanged();
        requestLayout();
    }

    /**
     * Copies the list, then jumps to index 0 without calling the listener.
     */
    public void setData(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        getAdapter().notifyDataSetChanged();
        setSelect(0);
    }

    public void setSelect(int position) {
        // Clamped to 0..size-1; with empty data size-1 is -1, so the min gives -1 and the max
        // turns it into 0.
        mSelected = Math.max(0, Math.min(position, mDatas.size() - 1));
        mLayoutManager.scrollToPositionWithOffset(mSelected, 0);
        getAdapter().notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * 停下后对齐: 露出一半以上的第一行算作中间一行
     */
    private void snap() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        View view = mLayoutManager.findViewByPosition(first);
        if (view == null) {
            return;
        }
        int position = first;
        // The top row's top is negative by the amount scrolled past it. If more than half of that
        // row is hidden, the next row is the one to align: rows of 80px and a top of -50 give 50 >
        // 40, so position becomes first + 1.
        if (-view.getTop() > mItemHeight / 2) {
            position++;
        }
        // Keeps the last data row as the lowest possible middle row, since the trailing padding
        // rows cannot be selected.
        position = Math.min(position, mDatas.size() - 1);
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        // position >= 0 skips the empty case, where the min above yields -1; the listener fires
        // only when the index actually changes.
        if (position != mSelected && position >= 0) {
            mSelected = position;
            getAdapter().notifyDataSetChanged();
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(position, mDatas.get(position));
            }
        }
    }

    private class WheelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            tv.setGravity(Gravity.CENTER);
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            // 上下各留 displayNumber / 2 个空行, 让第一项和最后一项也能停在中间
            int pad = mDisplayNumber / 2;
            final int index = position - pad;
            boolean real = index >= 0 && index < mDatas.size();
            tv.setText(real ? mDatas.get(index) : "");
            tv.setTextColor(index == mSelected ? Color.BLACK : Color.GRAY);
            // Padding rows get no click handler; index is captured on each bind, so a recycled row
            // reports its current item.
            tv.setOnClickListener(!real ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onItemClick(index, mDatas.get(index));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Data rows plus pad rows at each end, e.g. 10 items and displayNumber 5 give 10 + 2 *
            // 2 = 14 rows.
            return mDatas.size() + mDisplayNumber / 2 * 2;
        }
    }

    public interface OnSelectListener {
        void onSelect(int position, String data);

        void onItemClick(int position, String data);
    }
}

/*
 * A PopupWindow that lists LevelBean entries in a RecyclerView, one row per bean showing
 * getLevelDes, and reports taps with their position and bean to PopLevelListener. Only the
 * Context-only constructor builds the list, adapter and size of dm160 by dm180; the
 * attribute-based constructors just call the superclass. setDataArray stores the list and passes
 * it to the adapter, and showAsDropDown refreshes the adapter each time it opens. The item
 * decoration leaves a dm002 gap below every row except the last.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.test.LevelBean;

import java.util.List;

public class PopLevel extends PopupWindow implements MultiItemTypeAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    /**
     * Read by the decoration, the click handler and the adapter. It must be set through
     * setDataArray before rows are laid out or tapped, because getItemOffsets and onItemClick use
     * it without a null check.
     */
    private List<LevelBean> mBeen;
    private Context mContext;

    public void setPopLevelListener(PopLevelListener popLevelListener) {
        mPopLevelListener = popLevelListener;
    }

    private PopLevelListener mPopLevelListener;

    public PopLevel(Context contentView) {
        super(contentView);
        this.mContext = contentView;
        initView();
    }

    public PopLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopLevel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With the attribute-based constructors mAdapter stays null, so the list is only stored and
     * nothing is shown.
     */
    public void setDataArray(List<LevelBean> mBeen) {
        this.mBeen = mBeen;
        if (mAdapter != null) {
            mAdapter.setDataArray(this.mBeen);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Refreshes the rows after showing, so every opening reflects the current data.
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initPop();
        mRecyclerView = new RecyclerView(mContext);
        setContentView(mRecyclerView);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // These params are applied to the RecyclerView after its layout manager is set.
        ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws a vertical segment at x = 0 from dm032 to dm120 on each pass; the gaps
                // between rows come from getItemOffsets.
                Paint linePaint = new Paint();//这里的目的是，设置recycleView的ItemView的间隙
                //设置recycleView的ItemView的间隙的颜色值
                linePaint.setColor(ContextCompat.getColor(mContext, R.color.background_gray));
                c.drawLine(0, Utils.getUtils().getDimen(R.dimen.dm032), 0, Utils.getUtils().getDimen(R.dimen.dm120), linePaint);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);//item的位置
                // For three beans, positions 0 and 1 get a dm002 bottom offset and position 2 gets
                // none.
                if (itemPosition != mBeen.size() - 1) {
                    outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
                }
            }
        });//添加RecyclerView的item间隔线
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLayoutParams(linearLayoutParams);
        mAdapter = new Adapter(mContext, R.layout.item_base_tv);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Fixed size from dimension resources, dm160 wide and dm180 high; the RecyclerView scrolls
     * within that height.
     */
    private void initPop() {
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setWidth(Utils.getUtils().getDimen(R.dimen.dm160));
        setHeight(Utils.getUtils().getDimen(R.dimen.dm180));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (mPopLevelListener != null) {
            // The adapter position is used directly as an index into mBeen, so the adapter's list
            // and mBeen must hold the same items in the same order.
            mPopLevelListener.onItemClick(position, mBeen.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public interface PopLevelListener {
        void onItemClick(int position, LevelBean bean);
    }

    /**
     * Binds each item_base_tv row by setting tv_base_item to the bean's level description.
     */
    private class Adapter extends CommonAdapter<LevelBean> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, LevelBean bean, int position) {
            holder.setText(R.id.tv_base_item, bean.getLevelDes());//获取返回的等级
        }
    }
}

/*
 * Shows a drop-down list of earlier search entries below a search view, with a control that clears
 * the history. initPop builds a fixed-width, wrap-height popup, and initRv wires a vertical
 * RecyclerView whose adapter renders each SearchHistoryBean's search key. An adapter data observer
 * hides the clear control whenever the list is empty and shows it otherwise. Callers push data
 * through notifyChanged and receive item taps and clear taps through SearchHistoryProvider, which
 * must be set before any tap. show does nothing while the list is empty.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.util.List;

public class SearchHistoryPop {
    Context mContext;
    private Adapter mAdapter;
    private PopupWindow mPopupWindow;
    View cleanHistory;

    public interface SearchHistoryProvider {
        public void onItemClick(int position, SearchHistoryBean itemData, String tag);
        public void onCleanClick(PopupWindow mPopupWindow);
    }

    RecyclerView historyRecycle;
    private SearchHistoryProvider mProvider;
    /**
     * Fires on notifyDataSetChanged, which notifyChanged always calls, so the clear control's
     * visibility follows each new data set.
     */
    private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (EmptyUtils.isEmpty(mAdapter.getDatas())) {
                cleanHistory.setVisibility(View.GONE);
            } else {
                cleanHistory.setVisibility(View.VISIBLE);
            }
            super.onChanged();
        }
    };

    public void setProvider(SearchHistoryProvider mProvider) {
        this.mProvider = mProvider;
    }

    public SearchHistoryPop(Context mContext) {
        this.mContext = mContext;
        initPop();
    }

    private void initPop() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_audio_search, null);
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(mView);
        int dimen = Utils.getUtils().getDimen(R.dimen.dm710);
        mPopupWindow.setWidth(dimen);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        historyRecycle = (RecyclerView) mView.findViewById(R.id.rv_audio_history);
        // Assigned before initRv registers the observer, because the observer dereferences this
        // view.
        cleanHistory = mView.findViewById(R.id.clean_history);
        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mProvider is called without a null check, so setProvider must run before the
                // user can tap.
                mProvider.onCleanClick(mPopupWindow);
            }
        });
        initRv();

    }

    private void initRv() {
        historyRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        historyRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom offset is set, leaving a dm005 gap under each row, including the
                // last one.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm005);
            }
        });
        mAdapter = new Adapter(mContext, R.layout.ui_search_history_listitem);
        // Registered before any data arrives, so the first notifyChanged already updates the clear
        // control.
        mAdapter.registerAdapterDataObserver(mObserver);
        historyRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Both the bean and its search key are read from the adapter's current list at the
                // clicked position.
                mProvider.onItemClick(position, mAdapter.getDatas().get(position), mAdapter.getDatas().get(position).getSearchKey());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    public void notifyChanged(List<SearchHistoryBean> mData) {
        mAdapter.setDataArray(mData);
        // This call drives the observer above, which toggles the clear control.
        mAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show(View mView) {
        if (EmptyUtils.isEmpty(mAdapter.getDatas())) {
            return;

        }
        // The -10 y offset pulls the popup 10 pixels up, so it overlaps the anchor's bottom edge.
        mPopupWindow.showAsDropDown(mView, 0, -10);

    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    class Adapter extends CommonAdapter<SearchHistoryBean> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchHistoryBean s, int position) {
            holder.setText(R.id.tv_search_item, s.getSearchKey());

        }
    }


}

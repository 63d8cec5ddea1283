/*
 * Renders the header rows of a multi-type search result list: items of type 0 get the
 * search_more_head layout, a label chosen by head type, and a click that opens the list screen for
 * that head type. Each bind stores the item as the row's tag and attaches a new listener that
 * reads the head type back from the tag.
 */
package com.elsanix.renaiedu.adapter.search;

import android.view.View;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.ui.classify.audio.AudioListUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomListUI;
import com.elsanix.renaiedu.ui.reading.CourseUI;

public class MoreAdapter implements ItemViewDelegate<SearchBean.DataBean.SearchResultBean>{
    @Override
    public boolean isForViewType(SearchBean.DataBean.SearchResultBean item, int position) {
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean.DataBean.SearchResultBean o, int position) {

        // Head types 1, 2 and 3 pick the label; any other value leaves the header text as the
        // recycled view last had it.
        switch (o.getHeadType()) {
            case 1:
                holder.setText(R.id.tv_head, "点读");
                break;
            case 2:
                holder.setText(R.id.tv_head, "微课堂");
                break;
            case 3:
                holder.setText(R.id.tv_head, "录音");
                break;
        }

        // The tag is reset on every bind, so a click reads the item now shown in the row.
        holder.itemView.setTag(o);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
                // This uses the same mapping as the label switch: 1 opens CourseUI, 2
                // ClassRoomListUI and 3 AudioListUI; other values do nothing.
                switch (resultBean.getHeadType()) {
                    case 1:
                        CourseUI.start(v.getContext());
                        break;
                    case 2:
                        ClassRoomListUI.start(v.getContext());
                        break;
                    case 3:
                        AudioListUI.start(v.getContext());
                        break;
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_more_head;
    }
}

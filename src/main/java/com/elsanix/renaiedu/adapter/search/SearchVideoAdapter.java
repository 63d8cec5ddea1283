/*
 * Renders classroom video search results, items of type 2, with a name, a picture, a price, play,
 * favourite and sale counts, and a purchase link that depends on the pay flag. A tap on
 * view_action opens ClassRoomUI with the classroom id and pay flag, with this adapter as the
 * listener for every row. A tap on the buy link posts a SearchBuyEvent to the default EventBus.
 */
package com.elsanix.renaiedu.adapter.search;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.event.SearchBuyEvent;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;

import org.greenrobot.eventbus.EventBus;

public class SearchVideoAdapter implements ItemViewDelegate<SearchBean.DataBean.SearchResultBean>, View.OnClickListener {
    @Override
    public boolean isForViewType(SearchBean.DataBean.SearchResultBean item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean.DataBean.SearchResultBean o, int position) {
        holder.setText(R.id.tv_video_name, o.getClassRoomBean().getClassroomName());
        holder.loadImg(R.id.im_video_image, o.getClassRoomBean().getPicUrl());
        TextView textView = (TextView) holder.getView(R.id.pay_button);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//下划线
        // isPay 2 sets the buy text and a purchase click; isPay 1 hides the link. Other values
        // leave the recycled view as it was, and unlike book rows no description label is touched.
        if (o.getClassRoomBean().getIsPay() == 2) {
            holder.setText(R.id.pay_button, "立刻购买");
            holder.setTag(R.id.pay_button, o);
            holder.setOnClickListener(R.id.pay_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
                    // The event has the same shape as for book rows but uses kind 2 and the
                    // classroom id; the price string is parsed as a float and must be numeric, or
                    // parseFloat throws.
                    SearchBuyEvent searchBuyEvent = new SearchBuyEvent(2, Float.parseFloat(resultBean.getClassRoomBean().getPrice()), resultBean.getClassRoomBean().getId());
                    EventBus.getDefault().post(searchBuyEvent);
                }
            });
        } else if (o.getClassRoomBean().getIsPay() == 1) {
            holder.setVisible(R.id.pay_button, false);
        }
        holder.setText(R.id.tv_video_price, o.getClassRoomBean().getPrice());
        holder.setTag(R.id.view_action, o);
        holder.setOnClickListener(R.id.view_action, this);
        // The counts are concatenated with an empty string so they reach setText as text, so a
        // play count of 120 becomes "120".
        holder.setText(R.id.tv_video_views, o.getClassRoomBean().getPlayNum() + "");
        holder.setText(R.id.tv_video_favourites, o.getClassRoomBean().getCollection() + "");
        holder.setText(R.id.tv_video_sales, o.getClassRoomBean().getPayNum() + "");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_video_listitem;
    }

    @Override
    public void onClick(View v) {
        SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
        // The pay flag is forwarded, so the classroom screen receives the same 1 or 2 value that
        // drove the buy link here.
        ClassRoomUI.start(v.getContext(), resultBean.getClassRoomBean().getId(), resultBean.getClassRoomBean().getIsPay());

    }
}

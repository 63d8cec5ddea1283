/*
 * Renders book search results, items of type 1, with a name, a price, a cover image and a purchase
 * link that depends on the pay flag. A tap on view_action opens UnitUI for the book id, with this
 * adapter as the listener for every row. A tap on the buy link posts a SearchBuyEvent on the
 * default EventBus for whichever subscriber handles purchases.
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
import com.elsanix.renaiedu.ui.reading.UnitUI;

import org.greenrobot.eventbus.EventBus;

public class SearchBookAdapter implements ItemViewDelegate<SearchBean.DataBean.SearchResultBean>,View.OnClickListener {

    @Override
    public boolean isForViewType(SearchBean.DataBean.SearchResultBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean.DataBean.SearchResultBean o, int position) {
        holder.setText(R.id.tv_video_name,o.getTBookInfoBean().getBookName());
        TextView textView = (TextView) holder.getView(R.id.pay_button);
        // setFlags replaces the paint's whole flag set with underline plus anti-aliasing rather
        // than adding to the existing flags.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG |   Paint.ANTI_ALIAS_FLAG);//下划线
        // isPay 2 sets the trial label, the buy text and a purchase click; isPay 1 hides the link
        // and sets the enter label. Any other value changes neither view, so the recycled row
        // keeps its previous state.
        if (o.getTBookInfoBean().getIsPay()==2) {
            holder.setText(R.id.tv_go_des,"试读");
            holder.setText(R.id.pay_button,"立刻购买");
            holder.setTag(R.id.pay_button, o);
            holder.setOnClickListener(R.id.pay_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
                    // The event carries kind 1, the price string parsed as a float ("19.9" gives
                    // 19.9f) and the book id; a price that is not numeric makes parseFloat throw
                    // NumberFormatException.
                    SearchBuyEvent searchBuyEvent = new SearchBuyEvent(1, Float.parseFloat(resultBean.getTBookInfoBean().getPrice()), resultBean.getTBookInfoBean().getBookId());
                    EventBus.getDefault().post(searchBuyEvent);
                }
            });
        } else if (o.getTBookInfoBean().getIsPay()==1) {
            holder.setVisible(R.id.pay_button, false);
            holder.setText(R.id.tv_go_des,"进入课程");
        }

        holder.setText(R.id.tv_video_price,o.getTBookInfoBean().getPrice());
        holder.setTag(R.id.view_action, o);
        holder.setOnClickListener(R.id.view_action, this);
        holder.loadImg(R.id.im_video_image,o.getTBookInfoBean().getImgUrl());

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_book_listitem;
    }

    @Override
    public void onClick(View v) {
        SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
        UnitUI.start(v.getContext(),resultBean.getTBookInfoBean().getBookId());
    }
}

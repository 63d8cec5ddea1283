/*
 * Binds classroom video entries into list rows. Each row shows its title, play, favourite and
 * sales counts, duration and cover image, plus a purchase area that depends on whether the entry
 * is already bought. For an unbought entry, tapping the pay button opens a PopPurchase popup. When
 * the popup submits, the row position is posted on the default EventBus and the tag is then passed
 * to the listener given at construction.
 */
package com.elsanix.renaiedu.adapter.classroom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomListBean;
import com.elsanix.renaiedu.event.DefinitePositionEvent;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrListAdapter extends CommonAdapter<ClassRoomListBean.DataBean.ClassListBean> {
    /**
     * Receives the popup's submit tag after the row position has been posted. It is called
     * directly, so it has to be non-null for any unbought row that gets tapped.
     */
    private PopPurchase.PurchaseListener mPurchaseListener;

    public CrListAdapter(Context context, int layoutId, List<ClassRoomListBean.DataBean.ClassListBean> datas, PopPurchase.PurchaseListener purchaseListener) {
        super(context, layoutId);
        this.mPurchaseListener = purchaseListener;
        // The data list is handed over only after the listener is stored, because the base class
        // is constructed with just the context and layout.
        setDataArray(datas);
    }

    @Override
    public void convert(final ViewHolder holder, ClassRoomListBean.DataBean.ClassListBean classRoomListBean, final int position) {


        holder.setText(R.id.tv_video_name, classRoomListBean.getClassroomName());


        // The three counts are ints turned into decimal text, so a play count of 0 shows as "0"
        // rather than an empty field.
        holder.setText(R.id.tv_video_views, Integer.toString(classRoomListBean.getPlayNum()));
        holder.setText(R.id.tv_video_favourites, Integer.toString(classRoomListBean.getCollectionNum())); // 收藏
        holder.setText(R.id.tv_video_sales, Integer.toString(classRoomListBean.getPayNum())); // 销量
        holder.setText(R.id.im_video_time, TimeUtils.missToHhMmSs(classRoomListBean.getVideoTime())); //时间

        ImageView tv = holder.getView(R.id.im_video_image);

        UIUtils.loadCommentImg(tv, classRoomListBean.getPicUrl());

        // An isPay of 1 means bought: the pay button is hidden, the label switches to the
        // watch-now string and the price is blanked. Any other value takes the unbought branch.
        if (classRoomListBean.getIsPay() == 1) {  // 已经购买
            holder.setVisible(R.id.pay_button, false);  // 隐藏购买按钮

            holder.setText(R.id.pay_text, mContext.getResources().getString(R.string.immediately_watch));
            holder.setText(R.id.tv_video_price, "");

        } else {
            holder.setVisible(R.id.pay_button, true);  // 显示购买按钮
            holder.setText(R.id.pay_text, mContext.getResources().getString(R.string.free_watch));
            holder.setOnClickListener(R.id.pay_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every tap, anchored to the tapped button, with its
                    // own listener that wraps mPurchaseListener.
                    new PopPurchase(v, mContext, new PopPurchase.PurchaseListener() {
                        @Override
                        public void submit(int tag) {
                            // The position is the one captured when this row was bound, and the
                            // event goes out before mPurchaseListener runs.
                            EventBus.getDefault().post(new DefinitePositionEvent(position));
                            mPurchaseListener.submit(tag);
                        }
                    }).show();

                }
            });
            // The price is appended after the ￥ sign exactly as string concatenation renders it,
            // with no number formatting.
            holder.setText(R.id.tv_video_price, "￥" + classRoomListBean.getPrice());


        }


    }


}

/*
 * Shows a list of image strings as square thumbnails and opens PopShowImg over the whole list when
 * one is tapped. convert stores each row's position as a tag on the image view and registers this
 * adapter as its click listener, so onClick can read that position back and start the popup at the
 * tapped picture.
 */
package com.elsanix.renaiedu.adapter.classify.homework;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.pop.PopShowImg;

public class AttachmentPicAdapter extends CommonAdapter<String> implements View.OnClickListener {


    private int count = 5;


    public AttachmentPicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, String item, int position) {
        handleView(holder.itemView);
        holder.loadImg(R.id.iv, item);
        holder.setTag(R.id.iv, R.id.iv_tag, position);
        holder.setOnClickListener(R.id.iv, this);
    }


    /**
     * Forces every row to a square whose side is the dm100 dimension, replacing any layout params
     * from the row layout.
     */
    private void handleView(View view) {
        int width =
                Utils.getUtils().getDimen(R.dimen.dm100);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, width));
    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag(R.id.iv_tag);
        new PopShowImg(getDatas(), mContext, pos).show();
    }
}

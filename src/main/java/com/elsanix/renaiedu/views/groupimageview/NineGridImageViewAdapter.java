/*
 * Supplies image views for NineGridImageView: a subclass loads one data item into a view, and the
 * default view uses center-crop so each square cell is filled.
 */
package com.elsanix.renaiedu.views.groupimageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格头像的适配器: 把一项数据显示到一个 ImageView 上
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

/*
 * Shared front half of the loader. The string loadImage overloads fill in defaults, show the error
 * image for an empty path, optionally stretch the view, and then hand the work to the subclass's
 * commonLoadImage.
 */
package com.elsanix.renaiedu.utils.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elsanix.renaiedu.R;

public abstract class ImageLoaderLogic implements ImageLoader {
    /**
     * This one static instance is shared by every caller that passes null or uses the two-argument
     * overload, so changing its fields affects all of them.
     */
    public static ImageLoaderOptions defaultOptions = new ImageLoaderOptions();

    static {
        defaultOptions.loadingResId = R.mipmap.ic_zwt;
        defaultOptions.loadErrorResId = R.mipmap.ic_zwt;
        defaultOptions.isFitXY = true;
    }

    @Override
    public void loadImage(ImageView imageView, String path) {
        loadImage(imageView, path, defaultOptions);
    }

    @Override
    public void loadImage(ImageView imageView, String path, ImageLoaderOptions options) {
        if (options == null) {
            options = defaultOptions;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(options.loadErrorResId);
            return;
        }
        // The scale type is set but never reset, so a recycled view keeps FIT_XY for later loads.
        if (options.isFitXY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        commonLoadImage(imageView, path, options);
    }

    abstract void commonLoadImage(ImageView imageView, final String path, ImageLoaderOptions options);

    public String getImageUrl(final Context context, final String path) {
        String imgUrl = path;
        // Paths that already start with "http" (which includes "https") pass unchanged. Others are
        // appended to the service_host_address string, so "/img/a.png" becomes that host followed
        // by "/img/a.png".
        if (!path.startsWith("http")) {
            imgUrl = context.getString(R.string.service_host_address).concat(path);
        }
        return imgUrl;
    }

}

/*
 * Initializes the Universal Image Loader singleton so that any display call without its own
 * options caches images both in memory and on disk.
 */
package com.lidroid.mutils.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * universal-image-loader 的初始化
 */
public class ImageLoaderUtils {
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        // Must run before ImageLoader is used to display images.
        ImageLoader.getInstance().init(config);
    }
}

/*
 * Contract for loading images into an ImageView from a URL or relative path string or from a File.
 * Images can be plain or cropped to a circle, with optional placeholder and error resources.
 */
package com.elsanix.renaiedu.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.File;

public interface ImageLoader {

    void loadImage(ImageView imageView, String path, ImageLoaderOptions options);

    void loadImage(ImageView imageView, String path);

    void loadImage(ImageView imageView, File path);

    void loadCircleImg(ImageView imageView, String path);

    void loadCircleImg(ImageView imageView, String path, ImageLoaderOptions options);

    void loadCircleImg(ImageView imageView, File path, ImageLoaderOptions options);

    /**
     * Mutable settings bag: loadingResId shows while loading, loadErrorResId shows on failure or
     * on an empty path, and isFitXY makes ImageLoaderLogic stretch the view.
     */
    class ImageLoaderOptions {


        public int loadingResId;
        public int loadErrorResId;
        public int loadThumbnail;
        public boolean isFitXY;
        public Transformation bitmapTransformation;


    }

}

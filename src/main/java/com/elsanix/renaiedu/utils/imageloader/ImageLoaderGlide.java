/*
 * Glide implementation of the loader. String paths go through getImageUrl to become full URLs.
 * Every load requests a tenth-size thumbnail first, then the full image. The circle loads crop to
 * the centre before applying CropCircleTransformation.
 */
package com.elsanix.renaiedu.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsanix.renaiedu.R;

import java.io.File;

public class ImageLoaderGlide extends ImageLoaderLogic {


    @Override
    public void loadCircleImg(ImageView imageView, String path, ImageLoaderOptions options) {
        // This overload skips the empty-path check and the FIT_XY handling that
        // ImageLoaderLogic.loadImage applies.
        path = getImageUrl(imageView.getContext(), path);
        Glide.with(imageView.getContext()).load(path).asBitmap().thumbnail(0.1f).centerCrop().error(options.loadErrorResId).
                placeholder(options.loadingResId).transform(new CropCircleTransformation(imageView.getContext())).into(imageView);
    }

    @Override
    public void loadCircleImg(ImageView imageView, File path, ImageLoaderOptions options) {
        Glide.with(imageView.getContext()).load(path).asBitmap().centerCrop().error(options.loadErrorResId).
                thumbnail(0.1f).placeholder(options.loadingResId).transform(new CropCircleTransformation(imageView.getContext())).into(imageView);
    }

    @Override
    public void loadCircleImg(ImageView imageView, String path) {
        // Circle loads without options use the launcher icon for both placeholder and error, not
        // defaultOptions.
        ImageLoaderOptions options = new ImageLoaderOptions();
        options.loadErrorResId = R.mipmap.ic_launcher;
        options.loadingResId = R.mipmap.ic_launcher;
        loadCircleImg(imageView,path,options);
    }

    @Override
    public void loadImage(ImageView imageView, File path) {
        // File loads take no options, so no placeholder or error image is set.
        loadLocalImage(imageView,path);
    }

    public void loadLocalImage(ImageView imageView, File path) {
        commonLoadImage2Local(imageView, path);
    }

    private void commonLoadImage2Local(ImageView imageView, File file) {

        Glide.with(imageView.getContext()).load(file).thumbnail(0.1f).fitCenter().into(imageView);
    }

    @Override
    void commonLoadImage(ImageView imageView, final String path, ImageLoaderOptions options) {
        // Reached from ImageLoaderLogic.loadImage only after the path has been checked as
        // non-empty and FIT_XY has been applied.
        Glide.with(imageView.getContext()).load(getImageUrl(imageView.getContext(), path)).fitCenter().thumbnail(0.1f).placeholder(options.loadingResId).error(options.loadErrorResId).into(imageView);
    }
}

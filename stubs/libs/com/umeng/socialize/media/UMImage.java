/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here:
 * a shared picture from a url, file, resource, bitmap or bytes.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final Object image;

    public UMImage(Context context, String url) {
        this.image = url;
    }

    public UMImage(Context context, File file) {
        this.image = file;
    }

    public UMImage(Context context, int resId) {
        this.image = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.image = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.image = bytes;
    }
}

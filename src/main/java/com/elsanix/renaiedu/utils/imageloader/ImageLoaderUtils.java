/*
 * Holder idiom: the single Glide-backed loader is created on the first getInstance call, when the
 * JVM initialises the holder class.
 */
package com.elsanix.renaiedu.utils.imageloader;

public class ImageLoaderUtils {


    public static ImageLoader getInstance(){
        return SingletonHolder.instance;
    }

    public static final class SingletonHolder {

        public static final ImageLoader instance = new ImageLoaderGlide();
    }

}

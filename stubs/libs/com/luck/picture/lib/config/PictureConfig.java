/*
 * Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib), which no registry serves.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}

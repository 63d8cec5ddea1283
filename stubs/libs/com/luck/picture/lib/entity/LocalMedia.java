/*
 * Stand-in for PictureSelector's LocalMedia: one picked picture. The system picker neither crops
 * nor compresses: isCompressed is false and the compressed and cut paths are the picked file's own path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCutPath() {
        return path;
    }
}

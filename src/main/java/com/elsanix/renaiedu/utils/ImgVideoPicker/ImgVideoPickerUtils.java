package com.elsanix.renaiedu.utils.ImgVideoPicker;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 *      图片/视频选择器
 */

public class ImgVideoPickerUtils {

    /**
     * Opens the gallery for a single image, with no camera button, circular crop and system
     * compression. The result arrives in onActivityResult with CHOOSE_REQUEST.
     */
    public static void openImgSelect(Activity context) {
        PictureSelector.create(context)
                .openGallery(PictureConfig.TYPE_IMAGE)
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isCamera(false)//是否显示拍照按钮
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 打开摄像机拍照
     * @param context Context
     */
    public static void openCamera(Activity context) {
        // The result comes back with request code 909, not CHOOSE_REQUEST, so onActivityResult
        // must check 909 to receive camera photos.
        PictureSelector.create(context)
                .openCamera(PictureConfig.TYPE_IMAGE)
                .enableCrop(true)// 是否裁剪 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .forResult(909);
    }

    /**
     * 单独选图片
     */
    public static void openSinglePhoto(Activity context) {

        // Picks exactly one image with a fixed 1:1 rectangular crop and shows a camera button. It
        // shares CHOOSE_REQUEST with openImgSelect, so the request code alone cannot tell the two
        // apart.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage()) // 图片
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .compressGrade(1)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}

package com.elsanix.renaiedu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;

/**
 * These are thin wrappers over the Umeng ShareAction builder. Some helpers are static and others
 * need an instance.
 */
public class ShareSDKUtils {

    /**
     * Description : 分享文字信息
     *
     * @param activity 上下文
     * @param platform 分享到的平台
     * @param title 分享的标题
     */
    public void shareTextAction(Activity activity, SHARE_MEDIA platform, String title,
                                UMShareListener umShareListener) {
        // This is a text-only share, so no media is attached.
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(title)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Description : 创建一个图片对象
     *
     * @param image 需要得到的UMImage
     */
    public static UMImage creatImage(Context context, String image) {
        // This overload is static so the static creatUMWeb methods can call it.
        return new UMImage(context, image);  //网络图片
    }

    /**
     * Description :  创建一个图片对象
     *
     * @param image 文件对象
     */
    public UMImage creatImage(Context context, File image) {
        return new UMImage(context, image);  //文件位置
    }

    /**
     * Description :  创建一个图片对象
     *
     * @param image 图片资源id
     */
    public static UMImage creatImage(Context context, int image) {
        // This is static because creatUMWeb with an int image calls it from a static context.
        return new UMImage(context, image);  //资源文件
    }

    /**
     * Description :  创建一个图片对象
     *
     * @param image 图片Bitmap
     */
    public UMImage creatImage(Context context, Bitmap image) {
        return new UMImage(context, image);  //Bitmap
    }

    /**
     * Description :  创建一个图片对象
     *
     * @param image 图片字节码对象
     */
    public UMImage creatImage(Context context, byte[] image) {
        return new UMImage(context, image);  //字节流
    }

    /**
     * Description :  设置分享的缩略图
     *
     * @param umImage 第一个需要添加的图片
     * @param image   第二个需要添加的图片
     */
    public void setThumb(Context context, UMImage umImage, int image) {
        // The thumbnail is built from a drawable resource id and set on umImage, which is changed
        // in place.
        umImage.setThumb(new UMImage(context, image));
    }

    /**
     * Description :  分享图片
     *
     * @param activity 上下文
     * @param platform 分享到的平台
     * @param title 分享的标题
     * @param umImage 分享的UMImage对象
     */
    public static void shareImageAction(Activity activity, SHARE_MEDIA platform,
                                        String title, UMShareListener umShareListener, UMImage umImage) {
        // share() comes last because it starts sharing with whatever has been set up to that
        // point.
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(title)
                .setCallback(umShareListener)
                .withMedia(umImage)
                .share();
    }

    /**
     * Description :  创建一个网页对象
     *
     * @param context  上下文
     * @param url      需要打开的网页地址，为空时使用默认地址
     * @param title    网页标题，可以为null
     * @param image    缩略图片资源id
     * @param describe 网页描述，可以为null
     */
    public static UMWeb creatUMWeb(Context context, String url, String title, int image, String describe) {

        // A null or empty url falls back to this fixed address, so the web object always has a
        // target.
        String string = "https://www.baidu.com/";
        if (!TextUtils.isEmpty(url)) {
            string = url;
        }

        UMWeb umWeb = new UMWeb(string);
        umWeb.setTitle(title);
        // This resolves to the static int overload of creatImage, so image must be a drawable
        // resource id.
        umWeb.setThumb(creatImage(context, image));  //资源文件| 网络图片|文件 | 字节流 （图片超过128K）
        umWeb.setDescription(describe);
        return umWeb;
    }

    /**
     * Description :  创建一个网页对象
     *
     * @param context  上下文
     * @param url      需要打开的网页地址
     * @param title    网页标题，可以为null
     * @param image    缩略图片，可以为null
     * @param describe 网页描述，可以为null
     */
    public static UMWeb creatUMWeb(Context context, String url, String title, String image, String describe) {

        // Unlike the int overload, this has no fallback: url is passed through exactly as given.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        // This resolves to the String overload of creatImage.
        umWeb.setThumb(creatImage(context, image));  //资源文件| 网络图片|文件 | 字节流 （图片超过128K）
        umWeb.setDescription(describe);
        return umWeb;
    }

    /**
     * Description :  分享网页
     *
     * @param activity 上下文
     * @param platform 分享到的平台
     * @param umShareListener  分享回调
     * @param umWeb    需要分享的网页
     */
    public static void shareWebAction(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener, UMWeb umWeb) {
        // There is no withText here. The title and description travel inside the UMWeb.
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .withMedia(umWeb)
                .share();
    }

    /**
     * Description :  创建音乐对象
     *
     * @param context     上下文
     * @param musicUrl    真实的音乐地址
     * @param title       音乐标题，可以为null
     * @param showUrl     点击音乐显示的页面或音乐本身的页面,可以为null
     * @param image       缩略图片，可以为null
     * @param describe    音乐描述，可以为null
     */
    public UMusic creatMusic(Context context, String musicUrl, String title, String showUrl,
                             String image, String describe) {
        // musicUrl is the audio source. showUrl goes to setmTargetUrl, a separate field.
        UMusic umusic = new UMusic(musicUrl);
        umusic.setTitle(title);
        umusic.setmTargetUrl(showUrl);
        umusic.setThumb(creatImage(context, image));  //资源文件|网络图片|文件|字节流(图片超过128K)
        umusic.setDescription(describe);
        return umusic;
    }

    /**
     * Description : 分享音乐
     *
     * @param activity 上下文
     * @param platform 分享到的平台
     * @param title    分享的文字
     * @param umShareListener  分享回调
     * @param media    音乐对象
     */
    public void shareMusicAction(Activity activity, SHARE_MEDIA platform,
                                 String title, UMShareListener umShareListener, UMusic media) {
        // Music shares send both the text and the media.
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(title)
                .setCallback(umShareListener)
                .withMedia(media)
                .share();
    }

    /**
     * Description :  创建视频对象
     *
     * @param context  上下文
     * @param videoUrl 真实的视频地址
     * @param title    视频的标题，可以为null
     * @param image    视频的缩略图，可以为null
     * @param describe 视频的描述，可以为null
     */
    public UMVideo creatVideo(Context context, String videoUrl, String title, String image, String describe) {
        // The thumbnail, title and description are all set on the video object, not on the
        // ShareAction.
        UMVideo umVideo = new UMVideo(videoUrl);
        umVideo.setTitle(title);
        umVideo.setThumb(creatImage(context, image));  //资源文件|网络图片|文件|字节流(图片超过128K)
        umVideo.setDescription(describe);
        return umVideo;
    }

    /**
     * Description : 分享视频
     *
     * @param activity 上下文
     * @param platform 分享到的平台
     * @param title    分享的标题
     * @param umShareListener 分享回调
     * @param umVideo  视频对象
     */
    public void shareVideoAction(Activity activity, SHARE_MEDIA platform,
                                 String title, UMShareListener umShareListener, UMVideo umVideo) {

        // As with music, text and media are sent together, and share() comes last.
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(title)
                .setCallback(umShareListener)
                .withMedia(umVideo)
                .share();
    }
}

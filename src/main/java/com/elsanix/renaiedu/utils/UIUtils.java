package com.elsanix.renaiedu.utils;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.imageloader.ImageLoader;
import com.elsanix.renaiedu.utils.imageloader.ImageLoaderUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * UI更新处理
 */
public class UIUtils {
    /**
     * Description : 用于设置TextView的文字内容
     *
     * @param tv 需要显示文本内容的TextView
     * @param text 需要显示的文本内容
     */
    public static void setText(TextView tv, @Nullable String text) {
        // Null, empty or whitespace-only text leaves the view's current text in place rather than
        // clearing it.
        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) <= 0)
            return;
        tv.setText(text);
    }

    /**
     * Description : 用于设置TextView的文字内容
     *
     * @param tv 需要显示文本内容的TextView
     * @param text 需要显示的文本内容
     */
    public static void setText(TextView tv, @Nullable Spanned text) {
        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) <= 0)
            return;
        tv.setText(text);
    }

    /**
     * Description : 设置TextView显示价格
     *
     * @param tv 需要显示文本内容的TextView
     * @param price 价格
     */
    public static void setTextPrice(TextView tv, @Nullable String price) {
        if (TextUtils.isEmpty(price) || TextUtils.getTrimmedLength(price) <= 0)
            return;
        // A full-width yen sign is prefixed, and price is shown exactly as given.
        tv.setText("￥" + price);
    }

    /**
     * Description : 设置ImageView显示圆形图片
     *
     * @param iv 用于显示图片的ImageView
     * @param url 图片地址
     */
    public static void loadCircleImg(ImageView iv, @Nullable String url) {
        // A blank url loads nothing, and the view keeps its current image.
        if (TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) <= 0)
            return;
        //设置图片
        ImageLoaderUtils.getInstance().loadCircleImg(iv, url);
    }

    /**
     * Description : 设置ImageView显示圆形图片
     *
     * @param iv 用于显示图片的ImageView
     * @param file 图片文件
     */
    public static void loadHeadImg(ImageView iv, @Nullable File file) {
        // A missing file returns before any placeholder is set, so the view keeps its current
        // image.
        if (file == null || !file.exists())
            return;
        ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
        // The same avatar drawable is shown while loading and on failure.
        options.loadErrorResId = R.mipmap.ic_touxiang;
        options.loadingResId = R.mipmap.ic_touxiang;
        //设置图片
        ImageLoaderUtils.getInstance().loadCircleImg(iv, file, options);
    }

    /**
     * Description : 设置ImageView显示圆形图片
     *
     * @param iv 用于显示图片的ImageView
     * @param url 图片地址
     */
    public static void loadHeadImg(ImageView iv, @Nullable String url) {
        // A blank url returns before the placeholder options are built.
        if (TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) <= 0)
            return;
        ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
        options.loadErrorResId = R.mipmap.ic_touxiang;
        options.loadingResId = R.mipmap.ic_touxiang;
        //设置图片
        ImageLoaderUtils.getInstance().loadCircleImg(iv, url, options);
    }

    /**
     * Description : 设置ImageView显示图片
     *
     * @param iv 用于显示图片的ImageView
     * @param url 图片地址
     */
    public static void loadCommentImg(ImageView iv, @Nullable String url) {
        if (TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) <= 0)
            return;
        //设置图片
        ImageLoaderUtils.getInstance().loadImage(iv, url);
    }

    /**
     * Description : 设置ImageView显示图片
     *
     * @param iv 用于显示图片的ImageView
     * @param file 图片文件
     */
    public static void loadCommentImg(ImageView iv, @Nullable File file) {
        if (file == null || !file.exists())
            return;
        //设置图片
        ImageLoaderUtils.getInstance().loadImage(iv, file);
    }

    /**
     * Description : 拼接服务端地址
     *
     * @param url 需要拼接的内容
     * @return 返回一个拼接后的String类型
     */
    public static String mosaicUrl(String url) {
        // This is plain concatenation, so no slash is added or removed. A null url yields the host
        // followed by "null".
        return MUtils.getMUtils().getApplication().getString(R.string.service_host_address) + url;
    }

    /**
     * Description :  过滤特殊字符串
     *
     * @param str 过滤内容
     * @return 过滤后的字符串
     */
    public static String stringFilter(String str) {
        // The characters removed are / : * ? < > | " newline and tab. The backslash before ':'
        // only escapes the colon, so backslashes are kept.
        String regEx = "[/\\:*?<>|\"\n\t]"; //要过滤掉字符的正则表达式
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Trimming runs after removal, so " a/b\t" becomes "ab". A null str throws.
        return m.replaceAll("").trim();
    }
}

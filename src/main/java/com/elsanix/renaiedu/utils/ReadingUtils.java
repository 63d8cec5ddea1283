/*
 * Turns reading-info data into a ReadingBean, measures the page image over HTTP and rescales
 * anchor rectangles. getReadingData builds the bean with a full image address and an index-keyed
 * map of anchor paragraphs. setReadingImageInfo fetches the image's pixel size on a worker thread
 * and posts it to a Handler. processingAnchors scales every anchor by the ratio of the bean's
 * actual size to its image size, so both sizes must be set on the bean before it runs.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.AnchorParagraph;
import com.elsanix.renaiedu.beans.reading.ReadingBean;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Description :  <p>绘本回溯工具类，操作位图的工具类</p>
 */

public class ReadingUtils {

    /**
     * Description :  获取并设置当前阅读的图片宽高和实际图片的宽高
     *
     * @param uri    网络地址
     * @param handle 回调Handler
     */
    public synchronized void setReadingImageInfo(final String uri, final Handler handle) {
        // Network access runs on a new thread, so the result arrives later through the Handler;
        // synchronized covers only starting the thread, not the download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageSize imageSize = setImageSize(uri);
                // The message carries what 0 and the ImageSize, which is null when the request or
                // decode fails, so the receiver has to check obj.
                Message msg = new Message();
                msg.what = 0x00;
                msg.obj = imageSize;
                handle.sendMessage(msg);
            }
        }).start();
    }

    // 根据图片网络地址返回一个ImageSize对象
    private ImageSize setImageSize(String imageUri) {
        HttpURLConnection conn = null;
        InputStream inStream = null;
        try {
            URL url = new URL(imageUri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000);
            inStream = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream reads only the header and fills
            // outWidth/outHeight without building a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inStream, null, options);
            int height = options.outHeight;
            int width = options.outWidth;
            return new ImageSize(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Any failure, such as a bad URL, a timeout or a non-image, is printed and gives null; the
        // finally block has already closed the stream and disconnected either way.
        return null;
    }

    /**
     * Description : 重构绘本点集合对象
     *
     * @param readingBean 绘本实体类
     */
    public void processingAnchors(ReadingBean readingBean) {
        // The scale is actual size over image size: actual width 1000 and image width 500 give
        // 2.0, so a left of 30 becomes 60; the int cast truncates, so 30 * 1.33 = 39.9 becomes 39.
        float widthScale = (float) readingBean.getActualImageSize().getWidth() / readingBean.getImageSize().getWidth();
        float heightScale = (float) readingBean.getActualImageSize().getHeight() / readingBean.getImageSize().getHeight();
        // 按实际图片与显示图片的比例缩放各点坐标
        TreeMap<Integer, AnchorParagraph> anchorParagraphs = readingBean.getAnchorParagraphs();
        // Paragraphs are changed in place, so calling this twice scales them twice; a bean without
        // anchors is left as is.
        if (anchorParagraphs != null) {
            Integer integer;
            AnchorParagraph paragraph;
            for (Iterator<Integer> iterator = anchorParagraphs.keySet().iterator(); iterator.hasNext(); ) {
                integer = iterator.next();
                paragraph = anchorParagraphs.get(integer);
                paragraph.left = (int) (paragraph.left * widthScale);
                paragraph.right = (int) (paragraph.right * widthScale);
                paragraph.top = (int) (paragraph.top * heightScale);
                paragraph.bottom = (int) (paragraph.bottom * heightScale);
            }
        }
    }

    /**
     * Description : 转换ReadingInfo返回的数据
     *
     * @param context      上下文对象
     * @param dataBean     ReadingInfoBean里的DataBean
     * @return ReadingBean
     */
    public ReadingBean getReadingData(Context context, ReadingInfoBean.DataBean dataBean) {
        ReadingBean readingBean = new ReadingBean();

        String mosaic = context.getResources().getString(R.string.service_host_address);
        // Addresses already starting with "http" are kept; anything else is appended to the
        // service host string.
        if (dataBean.getPicUrl().startsWith("http")) {
            readingBean.setImage(dataBean.getPicUrl());
        } else {
            readingBean.setImage(mosaic.concat(dataBean.getPicUrl()));
        }

        TreeMap<Integer, AnchorParagraph> map = new TreeMap<>();
        for (int i = 0; i < dataBean.getPageList().size(); i++) {
            ReadingInfoBean.DataBean.PageListBean listBean = dataBean.getPageList().get(i);

            // Each coordinate is two numbers joined by "-", and the parts go to AnchorParagraph in
            // order; a missing part or a non-number throws.
            String[] startCoordinate = listBean.getStartCoordinate().split("-");
            String[] endCoordinate = listBean.getEndCoordinate().split("-");
            // The key is the list index, so the TreeMap yields anchors in page-list order.
            Integer num = i;
            AnchorParagraph anchorParagraph = new AnchorParagraph(i,
                    Integer.valueOf(startCoordinate[0]), Integer.valueOf(startCoordinate[1]),
                    Integer.valueOf(endCoordinate[0]), Integer.valueOf(endCoordinate[1]), i,
                    listBean.getReadingContent(), listBean.getReadChinese(),
                    listBean.getWordList(), listBean.getAudioPath());
            map.put(num, anchorParagraph);
        }

        readingBean.setAnchorParagraphs(map);

        return readingBean;
    }

}

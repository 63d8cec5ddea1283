/*
 * Fragment that shows one reading page as an image with tappable anchor areas. After the first
 * layout it records the view's size, then takes page data passed in or fetches it by page and unit
 * id. It parses that data through ReadingUtils into a ReadingBean and starts two lookups: the
 * image's original size through ReadingUtils, and the loaded bitmap's size through ImageLoader.
 * Both sizes arrive on uiHandler, and once two have arrived the anchors are processed and drawn.
 * Anchor taps are passed to the host's OnReadingListener.
 */
package com.elsanix.renaiedu.ui.reading;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.AnchorParagraph;
import com.elsanix.renaiedu.beans.reading.ReadingBean;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.enums.AnchorIvOperationMode;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.ReadingUtils;
import com.elsanix.renaiedu.views.reading.AnchorImageView;

/**
 * 点读页面
 */
public class ReadingInfoUI extends BaseFragment
        implements AnchorImageView.OnAnchorClickListener, AnchorImageView.OnDrawAnchorListener {

    @ViewInject(R.id.activity_main) private LinearLayout    mActivityMain;
    @ViewInject(R.id.anchor_iv) private   AnchorImageView   mAnchorIv;
    /**
     * Size delivered with message code 0.
     */
    private                               ImageSize         mImageOriginalSize;
    /**
     * Size of the bitmap that ImageLoader decoded, delivered with message code 1.
     */
    private                               ImageSize         mImageActualSize;
    private                               ReadingUtils      readingUtils;
    private                               ReadingBean       mReadingBean;
    /**
     * Taps on anchors are forwarded only while this is CLICK.
     */
    private                               AnchorIvOperationMode anchorIvOM = AnchorIvOperationMode.CLICK;
    private                               ReadingP              mReadingP;
    /**
     * Counts the size messages handled since initAnchorImg reset it; anchors are built from the
     * second message on.
     */
    private                               int                   mStageIndex = 0;
    private                               ReadingInfoBean.DataBean mData;
    private int mUnitId;
    private OnReadingListener mOnReadingListener;
    private int mPageId;
    /**
     * Created on the fragment's thread, so the image loader's callback hands the size back through
     * it and imageIsOk runs on that thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imageIsOk(msg.what, (ImageSize) msg.obj);
        }
    };

    /**
     * Used when the page data is already loaded. mData is set, so prepareData parses it without a
     * network request.
     */
    public ReadingInfoUI(int integer, int mUnitId, ReadingInfoBean.DataBean mDataBean,
            OnReadingListener mOnReadingListener) {
        this.mUnitId = mUnitId;
        this.mPageId = integer;
        this.mData = mDataBean;
        this.mOnReadingListener = mOnReadingListener;
    }

    /**
     * Leaves mData null, so prepareData fetches the page by mPageId and mUnitId.
     */
    public ReadingInfoUI(int mId,int mUnitId, OnReadingListener onReadingListener) {
        mPageId = mId;
        this.mUnitId = mUnitId;
        this.mOnReadingListener = onReadingListener;
    }

    private void imageIsOk(int what, ImageSize imageSize) {
        // Each message only stores its own size, so the order of the two messages does not matter.
        // For example, the first message arrives at stage 0, is stored, and the stage becomes 1;
        // the second arrives at stage 1, stores its size and processes the anchors with both
        // sizes.
        if (what == 0) {
            mImageOriginalSize = imageSize;
        } else if (what == 1) {
            this.mImageActualSize = imageSize;
        }
        // A third message would run the processing again with the latest sizes.
        if (mStageIndex > 0) {
            Utils.getUtils().dismissDialog();
            mReadingBean.setImageSize(mImageOriginalSize);
            mReadingBean.setActualImageSize(this.mImageActualSize);
            readingUtils.processingAnchors(mReadingBean);
            this.mAnchorIv.setAnchors(mReadingBean.getAnchorParagraphs());
            mAnchorIv.invalidate();
        }
        mStageIndex++;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated once and kept in view, so a later call reuses it.
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.ui_reading, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        mReadingP = new ReadingP();
        readingUtils = new ReadingUtils();
    }

    @Override
    protected void prepareData() {
        // Waits for the first layout, when the anchor view's width and height have been measured.
        // The listener removes itself, so the page is set up only once.
        mActivityMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAnchorIv.setParentWidthHeight(mAnchorIv.getWidth(), mAnchorIv.getHeight());
                mActivityMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(mData==null) {
                    Utils.getUtils().showProgressDialog(getContext());
                    // The progress dialog stays open until size processing or an error closes it.
                    // A null result is ignored.
                    mReadingP.getPageInfo(mPageId,mUnitId, new BaseNetLoadListener<ReadingInfoBean.DataBean>() {
                        @Override
                        public void onLoadSuccess(ReadingInfoBean.DataBean mBean) {
                            if(mBean!=null) {
                                mData = mBean;
                                initAnchorImg();
                            }
                        }

                        @Override
                        public void onLoadErrorMsg(String error) {
                            Utils.getUtils().dismissDialog();
                            makeText(error);
                        }
                    });
                }else{
                    initAnchorImg();
                }
            }
        });
    }

    private void initAnchorImg() {
        // If parsing fails, the dialog is closed, a message is shown and neither size lookup is
        // started.
        try {
            mReadingBean = readingUtils.getReadingData(getContext(), mData);
        } catch (Exception e) {
            Utils.getUtils().dismissDialog();
            makeText("点读数据异常");
            return;
        }
        mReadingBean.setImage(mReadingBean.getImage());
        initReadingInfo();
        // Reset before both lookups start, so the first size message for this image counts as the
        // first.
        mStageIndex = 0;
        readingUtils.setReadingImageInfo(mReadingBean.getImage(), uiHandler);
        anchorImgInit(mReadingBean.getImage());
    }

    @TargetApi(23) private void initReadingInfo() {
        mAnchorIv.setOnAnchorClickListener(this);
        mAnchorIv.setIShowClickableAnchor(true);
        mAnchorIv.setOnDrawAnchorListener(this);
    }

    public void anchorImgInit(String url) {
        // Only a successful load posts a size; on failure the dialog is closed and the anchors are
        // never processed.
        ImageLoader.getInstance().displayImage(url, mAnchorIv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Message msg = new Message();
                msg.what = 1;
                // Width and height of the decoded bitmap, which imageIsOk stores as the actual
                // size.
                msg.obj = new ImageSize(loadedImage.getWidth(), loadedImage.getHeight());
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onAnchorClick(AnchorParagraph anchor, int position, float x, float y) {
        // The anchor is marked as current on the view, then its sequence is passed to the host.
        if (anchorIvOM.equals(AnchorIvOperationMode.CLICK)) {
            mAnchorIv.setCurrentClickAnchor(anchor);
            mOnReadingListener.onAnchorClick(anchor.sequence);
        }
    }

    @Override
    public void onWarnAnchorClick() {
        mOnReadingListener.onWarnAnchorClick();
    }

    public void setCurrentClickAnchor(int index) {
        // Lets the host mark an anchor by its index.
        mAnchorIv.setCurrentClickAnchor(index);
    }

    public ReadingBean getBean() {
        // Null until initAnchorImg has parsed the page data.
        return mReadingBean;
    }

    @Override
    public void onDrawAnchor(AnchorParagraph paragraph, RectF rectF, Canvas canvas) {

    }
}

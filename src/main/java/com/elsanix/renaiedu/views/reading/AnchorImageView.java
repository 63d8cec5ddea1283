/*
 * Anchors are held in a TreeMap, so drawing and hit testing both walk them in ascending key order.
 * Each drawing pass maps every anchor's image-pixel rectangle into view coordinates. It then draws
 * the current anchor filled, outlines all anchors when that is enabled, and lets a draw listener
 * add its own marks. A tap is resolved on ACTION_UP against the same mapped rectangles.
 */
package com.elsanix.renaiedu.views.reading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elsanix.renaiedu.beans.reading.AnchorParagraph;

import java.util.TreeMap;

/**
 * 点读图: 在图片上画出各段的点读区(锚点), 点中一段时回调 onAnchorClick, 点在区外时回调
 * onWarnAnchorClick. 锚点坐标是图片像素, 按图片在控件里的显示矩阵换算.
 */
public class AnchorImageView extends ImageView {
    /**
     * Keyed by integer: setCurrentClickAnchor(int) picks the current anchor by key, while click
     * callbacks report an ordinal position instead.
     */
    private TreeMap<Integer, AnchorParagraph> mAnchors;
    private AnchorParagraph mCurrentAnchor;
    private boolean mShowClickableAnchor;
    private int mParentWidth;
    private int mParentHeight;
    private OnAnchorClickListener mOnAnchorClickListener;
    private OnDrawAnchorListener mOnDrawAnchorListener;
    private final Paint mAnchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnchorImageView(Context context) {
        this(context, null);
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnchorPaint.setStyle(Paint.Style.STROKE);
        mAnchorPaint.setStrokeWidth(3);
        mAnchorPaint.setColor(Color.argb(160, 46, 125, 50));
        mCurrentPaint.setStyle(Paint.Style.FILL);
        mCurrentPaint.setColor(Color.argb(70, 255, 152, 0));
    }

    public void setAnchors(TreeMap<Integer, AnchorParagraph> anchors) {
        // Does not redraw; the anchors appear on the next invalidate.
        mAnchors = anchors;
    }

    public void setCurrentClickAnchor(AnchorParagraph anchor) {
        mCurrentAnchor = anchor;
        invalidate();
    }

    public void setCurrentClickAnchor(int index) {
        // Looks the anchor up by map key; an absent key or a missing map clears the highlight.
        setCurrentClickAnchor(mAnchors == null ? null : mAnchors.get(index));
    }

    public void setIShowClickableAnchor(boolean show) {
        mShowClickableAnchor = show;
        invalidate();
    }

    public void setParentWidthHeight(int width, int height) {
        mParentWidth = width;
        mParentHeight = height;
    }

    public void setOnAnchorClickListener(OnAnchorClickListener listener) {
        mOnAnchorClickListener = listener;
    }

    public void setOnDrawAnchorListener(OnDrawAnchorListener listener) {
        mOnDrawAnchorListener = listener;
    }

    private RectF toViewRect(AnchorParagraph paragraph) {
        RectF rect = new RectF(paragraph.left, paragraph.top, paragraph.right, paragraph.bottom);
        // The image matrix holds the scale and translation of the drawable inside the content
        // area; padding is added separately because the drawable is drawn offset by it.
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnchors == null || getDrawable() == null) {
            return;
        }
        for (AnchorParagraph paragraph : mAnchors.values()) {
            RectF rect = toViewRect(paragraph);
            // Compared with equals, so an equal paragraph object also counts as current; the fill
            // is drawn before the outline.
            if (paragraph.equals(mCurrentAnchor)) {
                canvas.drawRect(rect, mCurrentPaint);
            }
            if (mShowClickableAnchor) {
                canvas.drawRect(rect, mAnchorPaint);
            }
            if (mOnDrawAnchorListener != null) {
                mOnDrawAnchorListener.onDrawAnchor(paragraph, rect, canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || mAnchors == null || mOnAnchorClickListener == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Ordinal of the anchor in key order: with keys 3, 7 and 9, a tap inside key 7's rectangle
        // gives position 1.
        int position = 0;
        for (AnchorParagraph paragraph : mAnchors.values()) {
            // When rectangles overlap, the first match in key order wins.
            if (toViewRect(paragraph).contains(x, y)) {
                mOnAnchorClickListener.onAnchorClick(paragraph, position, x, y);
                return true;
            }
            position++;
        }
        // The tap hit no anchor.
        mOnAnchorClickListener.onWarnAnchorClick();
        return true;
    }

    public interface OnAnchorClickListener {
        void onAnchorClick(AnchorParagraph anchor, int position, float x, float y);

        void onWarnAnchorClick();
    }

    public interface OnDrawAnchorListener {
        void onDrawAnchor(AnchorParagraph paragraph, RectF rectF, Canvas canvas);
    }
}

/*
 * Draws grouped section headers in a RecyclerView: item 0, and each item whose provider label
 * differs from the previous item's label, gets a band of mtitleHeight pixels above it holding that
 * label. getItemOffsets reserves the band as a top offset, and onDraw paints the background and
 * text into it, so both must reach the same decision for a position. Items must already be sorted
 * so that equal labels sit next to each other, or one label yields several headers.
 */
package com.elsanix.renaiedu.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elsanix.renaiedu.R;

/**
 * Description :  ItemDecoration类，实现recyclerView将数据分组的功能 。注意：需要保证数据的排序是有规律的
 */

public class SplitterDecoration extends RecyclerView.ItemDecoration {
    private DataProvider provider;
    /**
     * Height and text size are in pixels; getItemOffsets reads the height on each layout pass, so
     * a change shows only after the list lays out again.
     */
    private int mtitleHeight = 160;//分组栏高度
    private int textSize = 45; //分组栏字体大小
    private int COLOR_TITLE_BG = Color.parseColor("#f3f3f3"); //分组栏背景色
    private int COLOR_TITLE_FONT = Color.parseColor("#333333"); //分组栏字体颜色

    /**
     * One Paint serves for both the band background and the text, and drawTitle switches its color
     * between the two.
     */
    private Paint titlePaint;
    private Paint linePaint;
    private Rect titleRect;
    private Rect lineRect;

    public SplitterDecoration(DataProvider provider) {
        this.provider = provider;

        titlePaint = new Paint();
        linePaint = new Paint();
        titleRect = new Rect();
        lineRect = new Rect();

        titlePaint.setTextSize(textSize);
        titlePaint.setAntiAlias(true);
    }

    /**
     * Description :  设置分组栏字体大小(px)
     *
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;

        // The Paint is updated as well, because the constructor sized it only once.
        titlePaint.setTextSize(textSize);
    }

    /**
     * Description :  设置分组栏高度(px)
     *
     * @param mtitleHeight 分组栏高度
     */
    public void setMtitleHeight(int mtitleHeight) {
        this.mtitleHeight = mtitleHeight;
    }

    /**
     * Description :  设置分组栏背景色
     *
     * @param COLOR_TITLE_BG 背景色
     */
    public void setCOLOR_TITLE_BG(int COLOR_TITLE_BG) {
        this.COLOR_TITLE_BG = COLOR_TITLE_BG;
    }

    /**
     * Description :  设置分组栏字体颜色
     *
     * @param COLOR_TITLE_FONT 字体颜色
     */
    public void setCOLOR_TITLE_FONT(int COLOR_TITLE_FONT) {
        this.COLOR_TITLE_FONT = COLOR_TITLE_FONT;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            int position = lp.getViewLayoutPosition();
            // A layout position of -1 (RecyclerView.NO_POSITION) gets no header.
            if (position > -1) {
                if (position == 0) {
                    drawTitle(c, left, right, view, lp, position);
                } else {
                    String currentPinyin = provider.itemPY(position);
                    String prePinyin = provider.itemPY(position - 1);
                    // An empty label skips only this child; drawing goes on for the remaining
                    // children in this pass.
                    if (TextUtils.isEmpty(currentPinyin) || TextUtils.isEmpty(prePinyin)) {
                        continue;
                    }
                    if (!currentPinyin.equals(prePinyin)) {
                        drawTitle(c, left, right, view, lp, position);
                    }
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        if (position > -1) {
            if (position == 0) {
                outRect.set(0, mtitleHeight, 0, 0);
            } else {
                // TextUtils.equals treats two null labels as equal, so consecutive null labels
                // share a group with no band.
                if (TextUtils.equals(provider.itemPY(position), provider.itemPY(position - 1))) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, mtitleHeight, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    /**
     * Description :  重绘分组栏
     *
     * @param position 重绘分组栏的位置
     */
    private void drawTitle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams lp, int position) {
        titlePaint.setColor(COLOR_TITLE_BG);
        // The band fills the space getItemOffsets reserved, from mtitleHeight above the child's
        // top margin edge down to that edge, across the padded width.
        c.drawRect(left, child.getTop() - lp.topMargin - mtitleHeight, right, child.getTop() - lp.topMargin, titlePaint);
        titlePaint.setColor(COLOR_TITLE_FONT);
        titlePaint.getTextBounds(provider.itemPY(position), 0, provider.itemPY(position).length(), titleRect);
        // The text starts at the dm024 dimension from the left; its baseline sits mtitleHeight/2 -
        // textHeight/2 above the margin edge, e.g. 160/2 - 30/2 = 65 px for text 30 px tall.
        c.drawText(provider.itemPY(position),
                child.getContext().getResources().getDimensionPixelSize(R.dimen.dm024),
                child.getTop() - lp.topMargin - (mtitleHeight / 2 - titleRect.height() / 2), titlePaint);
    }

    /**
     * Description ：重新设置数据源（重新处理了数据源，生成新的数据是调用）
     */
    public void setProvider(DataProvider provider) {
        // Only the reference changes; nothing here invalidates the RecyclerView, so new labels
        // appear only after it redraws and lays out again.
        this.provider = provider;
    }

    public interface DataProvider {
        String itemPY(int position);
    }
}

/*
 * Builds one text tab per page of a ViewPager's adapter inside a horizontally scrolling row, and
 * switches to a page when its tab is tapped. The strip follows the pager through its own
 * page-change listener. That listener recolors and scrolls the tabs on each page selection and
 * forwards every callback to an optional delegate. Outside code therefore gets page events through
 * setOnPageChangeListener instead of adding its own listener.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏: 每页一个标签(适配器的 getPageTitle), 点标签翻到那一页, 当前页的标签高亮
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    /**
     * Read on every callback, so it may be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * Remembered so the next setViewPager can detach it from the old pager.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null && mPageListener != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        // Tabs are rebuilt from scratch; the pager must already have an adapter, since its count
        // and titles are read here.
        mTabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        // 12dp of horizontal padding in pixels, e.g. 36px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, which holds the pager this tab set was built for.
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(mPageListener);
        // Highlights the tab for the page already showing, because the listener was added only now
        // and has not reported it.
        select(pager.getCurrentItem());
    }

    /**
     * Colors the tab at position green and the rest dark gray, then scrolls so that tab's left
     * edge sits at the strip's left. A position out of range leaves every tab gray and skips the
     * scroll.
     */
    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? Color.rgb(46, 125, 50) : Color.DKGRAY);
        }
        View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}

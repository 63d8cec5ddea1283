/*
 * A ViewPager whose swipe paging can be switched off, while setCurrentItem still changes pages.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手势翻页的 ViewPager, 关掉后只能由代码翻页
 */
public class MyViewPager extends ViewPager {
    private boolean scrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    /**
     * When disabled, both touch handlers return false without calling super, so the pager neither
     * steals a drag from its children nor reacts to one itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }
}

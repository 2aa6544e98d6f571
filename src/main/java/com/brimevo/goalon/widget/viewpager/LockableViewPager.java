/*
 * Turns off user swiping of the pager while locked. Both touch hooks then return false, so the
 * pager neither intercepts touches from its children nor consumes any.
 */
package com.brimevo.goalon.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still pages.
 */
public class LockableViewPager extends ViewPager {

    /**
     * False unless setLocked(true) has been called.
     */
    private boolean mLocked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mLocked && super.onTouchEvent(ev);
    }
}

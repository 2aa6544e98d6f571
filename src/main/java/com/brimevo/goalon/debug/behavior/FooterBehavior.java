/*
 * Slides a bottom view off screen when nested content scrolls down quickly and back when it
 * scrolls up. onStartNestedScroll accepts only vertical scrolls. onNestedScrollAccepted then
 * measures the slide distance and builds the translation values. onNestedPreScroll uses those
 * values on each scroll step, starting an animation only when neither animator is running and the
 * view sits fully at one end.
 */
package com.brimevo.goalon.debug.behavior;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {


    /**
     * Slide distance in pixels: measured height plus bottom margin, for example 56 + 16 = 72, so
     * the view moves from 0 to 72 and back.
     */
    private int mHeight;

    private PropertyValuesHolder outTranslation;
    private PropertyValuesHolder inTranslation;


    /**
     * Each animator is created once and reused; only its values, interpolator and target are reset
     * before each start.
     */
    private ObjectAnimator outAnimator = new ObjectAnimator().setDuration(500);
    private ObjectAnimator inAnimator = new ObjectAnimator().setDuration(500);


    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        mHeight = child.getMeasuredHeight() + ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        outTranslation = PropertyValuesHolder.ofFloat("translationY", 0, mHeight);
        inTranslation = PropertyValuesHolder.ofFloat("translationY", mHeight, 0);
    }

    int mScrollOffset;

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        mScrollOffset += dy;
        // The two thresholds differ: hiding needs more than 50 px of downward scroll in one step,
        // while showing needs only more than 10 px upward.
        if (dy > 50) {
            mScrollOffset = 0;
            // Exact comparison with 0 or mHeight means a view left partway never starts either
            // animation.
            if (!inAnimator.isRunning() && !outAnimator.isRunning() && child.getTranslationY() == 0) {
                slideOut(child);
            }
        } else if (dy < -10) {
            mScrollOffset = 0;
            if (!inAnimator.isRunning() && !outAnimator.isRunning() && child.getTranslationY() == mHeight) {
                slideIn(child);
            }
        }
    }

    private void slideOut(View view) {
        outAnimator.setValues(outTranslation);
        // Speeds up while leaving and slows down while entering.
        outAnimator.setInterpolator(new AccelerateInterpolator());
        outAnimator.setTarget(view);
        outAnimator.start();
    }

    private void slideIn(View view) {
        inAnimator.setValues(inTranslation);
        inAnimator.setInterpolator(new DecelerateInterpolator());
        inAnimator.setTarget(view);
        inAnimator.start();
    }
}

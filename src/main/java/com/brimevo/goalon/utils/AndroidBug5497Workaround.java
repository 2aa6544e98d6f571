/*
 * Keeps an activity's content view sized to the window's visible area, so that it shrinks when the
 * soft keyboard covers part of the screen. assistActivity hooks a global-layout listener onto the
 * first child of android.R.id.content. On each layout pass, reSizeLayout reads the visible frame,
 * and when its height has changed it sets the child's layout height to that value and requests
 * layout. The anonymous listener holds a reference to the instance, so no other reference is
 * needed to keep it alive.
 */
package com.brimevo.goalon.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cyvirel.quick.base_library.utils.android.ScreenUtils;

public class AndroidBug5497Workaround {

    /**
     * The y value of ScreenUtils.getWindowWH(), read once when the class loads and used to bound
     * which height drops count as the keyboard showing.
     */
    public static final int mScreenHeight = ScreenUtils.getWindowWH().y;

    private View mWatchView;
    private FrameLayout.LayoutParams mWatchViewLayoutParams;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height.
     */
    private int lastHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout rootContainer = activity.findViewById(android.R.id.content);
        mWatchView = rootContainer.getChildAt(0);
        mWatchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reSizeLayout();
            }
        });
        mWatchViewLayoutParams = (FrameLayout.LayoutParams) mWatchView.getLayoutParams();
    }

    /**
     * 计算contentView的高度，
     */
    private Rect calculateVisibleFrame() {
        Rect r = new Rect();
        //窗口可视区域大小
        mWatchView.getWindowVisibleDisplayFrame(r);
        //mWatchView在窗口中的大小
        Rect g = new Rect();
        mWatchView.getGlobalVisibleRect(g);
        return r;
    }

    private void reSizeLayout() {
        Rect visibleRect = calculateVisibleFrame();
        int visibleHeight;
        if (Build.VERSION.SDK_INT >= 19)
            visibleHeight = visibleRect.bottom;
        else
            visibleHeight = visibleRect.bottom - visibleRect.top;
        //键盘弹出和隐藏，高度会改变，
        //1.当键盘弹出时，visibleHeight=手机（窗口）内容高度-键盘高度；
        //2.当键盘隐藏时，visibleHeight=手机（窗口）内容高度；
        if (visibleHeight != lastHeight) {
            int differ = visibleHeight - lastHeight;
            // Example with mScreenHeight 2000: a drop from 1900 to 1100 gives differ -800, which
            // lies between -1000 and -500, so it counts as the keyboard showing. Rises and any
            // other drops go to the else branch, which sets the same height.
            if (differ < 0 && (differ < (-mScreenHeight / 4) && differ > (-mScreenHeight / 2))) {
                mWatchViewLayoutParams.height = visibleHeight;
                keyboardOnShow(differ);
            } else {
                mWatchViewLayoutParams.height = visibleHeight;
                keyboardOnDismiss();
            }
            mWatchView.requestLayout();
            lastHeight = visibleHeight;
        }
    }

    /**
     * @param keyboardHeight <0
     */
    private void keyboardOnShow(int keyboardHeight) {
    }

    private void keyboardOnDismiss() {
    }
}

/*
 * Base screen that locks portrait orientation, wraps its context with the chosen locale, ties a
 * shake listener to pause, resume and destroy, and tracks the soft keyboard. Keyboard tracking
 * starts on the first watchKeyBoard call with a non-zero id: a global-layout listener on the
 * content view compares the visible frame's height with the previous one, and a jump between a
 * quarter and half of the window height counts as the keyboard showing or hiding. Focus moves into
 * or out of an EditText are then routed to the CoordinateView registered for that EditText's id,
 * which moves a view or scrolls a ScrollView using the recorded keyboard height and top.
 */
package com.brimevo.goalon.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.brimevo.goalon.debug.ShakeListener;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.utils.LocaleUtils;
import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;

import rx.subjects.PublishSubject;

public abstract class BaseActivity extends com.cyvirel.quick.ui.activity.BaseActivity{
    public static final int OFFSET_MIN; // 键盘隐藏/弹起阈值
    public static final int OFFSET_MAX; // 键盘弹起/隐藏 最大高度
    static {
        Point wh = ScreenUtils.getWindowWH();
        // Both limits come from the window height when the class loads: for a 2000-pixel window
        // OFFSET_MIN is 500 and OFFSET_MAX is 1000, and only height changes strictly between them
        // count as the keyboard.
        OFFSET_MIN = wh.y / 4;
        OFFSET_MAX = wh.y /2;
    }

    private boolean isReLayout;

    FrameLayout mContentView;
    View mReLayoutView;
    FrameLayout.LayoutParams mReLayoutViewParams;

    private int lastHeight;
    /**
     * Set by reSizeLayout when a show or hide jump is measured, forced false in
     * onFocusLoseFromEditText while paused, and passed to every CoordinateView call.
     */
    private boolean isShowKeyboard;
    /**
     * Maps an EditText id to the CoordinateView that reacts to its focus changes; filled by
     * watchKeyBoard.
     */
    private SparseArray<CoordinateView> mTransViewArray = new SparseArray<>();
    /**
     * True between onPause and onResume.
     */
    boolean inPauseState;
    ShakeListener mShakeListener;
    /**
     * Size of the last shrink that counted as the keyboard showing.
     */
    private int mKeyBoardHeight;
    /**
     * Visible-frame bottom while the keyboard is up, used as the keyboard's top edge.
     */
    private int mKeyBoardTop;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.setLocale(base));
    }

    @Override
    protected void superOnCreateAffter(@Nullable Bundle savedInstanceState) {
        super.superOnCreateAffter(savedInstanceState);
        // Every subclass is fixed to portrait once the base onCreate work has run.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A shake on any screen offers the debug console.
        mShakeListener = new ShakeListener(this);

    }

    public void immersiveByPadding(boolean darkStatusBarText, View view) {
        ImmersiveUtils.darkMode(this, darkStatusBarText, false);
        ImmersiveUtils.setTopPadding(view);
    }

    /**
     * Empty here, but marked CallSuper so subclasses keep calling it.
     */
    @CallSuper
    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {

    }

    public boolean isInPauseState() {
        return inPauseState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume so onFocusLoseFromEditText stops forcing the keyboard state to hidden.
        inPauseState = false;

        // The listener is created in superOnCreateAffter, so each lifecycle method null-checks it.
        if (mShakeListener != null) {
            mShakeListener.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inPauseState = true;

        if (mShakeListener != null) {
            mShakeListener.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShakeListener != null) {
            mShakeListener.destroy();
        }
    }

    /**
     * 返回 life-cycle subject
     */
    public PublishSubject<ActivityLifeCycleEvent> getLifecycleSubject() {
        return mLifecycleSubject;
    }

    /**
     * 监听软键盘弹起与隐藏
     * 多次调用传入不同的id和transView以灵活控制输入框位置跟随键盘移动
     * @param editId 关联的 EditText
     * @param transView 控制目标输入框随键盘移动
     */
    public void watchKeyBoard(@IdRes int editId, CoordinateView transView) {
        // An id of 0 is ignored entirely.
        if (editId != 0) {
            // Installs the layout listener only on the first call; later calls just add or replace
            // map entries.
            initWatchKeyboard();
            // 防止重复设置，旧的直接覆盖
            mTransViewArray.put(editId, transView);
        }
    }

    protected void initWatchKeyboard() {
        // Non-null after the first successful call, so the listener is added once per activity.
        if (mContentView == null) {
            // android.R.id.content is cast to FrameLayout; it is null until a content view is set,
            // hence the exception below.
            mContentView = findViewById(android.R.id.content);

            if (mContentView == null) {
                throw new InitializationException("watchKeyBoard must be called after setContent(View) method");
            }

            if (isReLayout) {
                mReLayoutView = mContentView.getChildAt(0);
                mReLayoutViewParams = (FrameLayout.LayoutParams) mReLayoutView.getLayoutParams();
            }

            // Every global layout change of the content view, including the window resizing for
            // the keyboard, reruns reSizeLayout.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            reSizeLayout();
                        }
                    });
        }
    }

    private void reSizeLayout() {
        Rect rect = calculateVisibleFrame();
        int currentHeight;

        // From KitKat on, the visible frame's bottom edge is used as the height; on older versions
        // its top is subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            currentHeight = rect.bottom;
        } else {
            currentHeight = rect.bottom - rect.top;
        }

        // lastHeight starts at 0, so the first pass measures the whole visible bottom as the
        // change; when that is OFFSET_MAX or more, neither branch runs and the pass only records
        // the baseline.
        if (currentHeight != lastHeight) {
            int offset = currentHeight - lastHeight;

            // A drop wider than a quarter and narrower than half the window means the keyboard
            // came up: with a 2000-pixel window, a bottom going from 1900 to 1200 gives offset
            // -700, so mKeyBoardHeight is 700 and mKeyBoardTop is 1200. A rise in the same band
            // means it went away; changes outside both bands only update lastHeight.
            if (offset < -OFFSET_MIN && offset > -OFFSET_MAX) {
                // showKeyboard
                if (isReLayout) {
                    mReLayoutViewParams.height = currentHeight;
                    mReLayoutView.requestLayout();
                }

                isShowKeyboard = true;

                mKeyBoardHeight = Math.abs(offset);
                mKeyBoardTop = rect.bottom;

                keyboardOnShow(mKeyBoardHeight, mKeyBoardTop);

            } else if (offset > OFFSET_MIN && offset < OFFSET_MAX){
                // hideKeyboard
                if (isReLayout) {
                    mReLayoutViewParams.height = currentHeight;
                    mReLayoutView.requestLayout();
                }

                isShowKeyboard = false;

                keyboardOnDismiss();
            }

            // While the keyboard is up, smaller frame changes that match neither band still move
            // the recorded keyboard top.
            if (isShowKeyboard) {
                mKeyBoardTop = rect.bottom;
            }

            lastHeight = currentHeight;
        }
    }

    private Rect calculateVisibleFrame() {
        Rect decorWindowRect = new Rect();

        // Fills the rectangle with the window area still visible to the user, which shrinks while
        // the soft keyboard covers part of it.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(decorWindowRect);
        return decorWindowRect;
    }

    /**
     * Hook for subclasses, called only from reSizeLayout after the keyboard height and top are
     * stored; empty here.
     */
    protected void keyboardOnShow(int keyboardHeight, int keyboardTopPosition) {
    }

    /**
     * When the keyboard goes away while an EditText has focus, focus is moved with the base
     * class's shiftFocus; subclasses overriding this should call super to keep that.
     */
    protected void keyboardOnDismiss() {
        View view = getCurrentFocus();

        if (view instanceof EditText) {
            shiftFocus();
        }
    }

    @CallSuper
    @Override
    protected void onFocusLoseFromEditText(EditText editText) {
        super.onFocusLoseFromEditText(editText);
        // 此时处于 pause 后恢复状态时才设置isShowKeyboard = false
        if (inPauseState) {
            isShowKeyboard = false;
        }

        // Ids never registered through watchKeyBoard give null, and nothing else happens.
        CoordinateView transView = mTransViewArray.get(editText.getId());

        if (transView != null) {
            transView.losedFocus(editText, isShowKeyboard, mKeyBoardHeight, mKeyBoardTop);
        }
    }

    @CallSuper
    @Override
    protected void onFocusChange2EditText(EditText editText) {
        // Passes the keyboard state, height and top as reSizeLayout last stored them.
        CoordinateView transView = mTransViewArray.get(editText.getId());

        if (transView != null) {
            transView.catchFocus(editText, isShowKeyboard, mKeyBoardHeight, mKeyBoardTop);
        }
    }

    /**
     * Receives focus changes for one EditText together with the keyboard state, height and top
     * that BaseActivity last recorded.
     */
    public interface CoordinateView {

        /**
         * @param keyboardTop 键盘的顶部所在位置
         */
        void catchFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight, int keyboardTop);

        void losedFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight, int keyboardTop);
    }

    /**
     * 监听焦点变化并控制View的Y坐标
     */
    public class TransView implements CoordinateView {
        private View mView;
        /**
         * translationY applied while the keyboard is shown; 0 is the resting position.
         */
        private int mOffset;

        /**
         * @param view 待控制的View
         * @param offset view的偏移值
         */
        public TransView(View view, int offset) {
            mView = view;
            mOffset = offset;
        }

        @Override
        public void losedFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight, int keyboardTop) {
            // As an inner class it checks its enclosing activity and does nothing once that is
            // destroyed.
            if (CheckUtils.checkActivityIsDestory(BaseActivity.this)) {
                return;
            }
            // Moves back only when the keyboard is reported hidden; if it is still up, the view
            // stays shifted for the next field.
            if (!isShow4Keyboard) {
                if (mView.getTranslationY() != 0) {
                    // Cancelling first keeps a running animation from competing with the new
                    // target.
                    mView.animate().cancel();
                    mView.animate().translationY(0);
                }
            }
        }

        @Override
        public void catchFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight, int keyboardTop) {
            if (CheckUtils.checkActivityIsDestory(BaseActivity.this)) {
                return;
            }
            // Shifts only while the keyboard is up; the getTranslationY check avoids restarting an
            // animation already at mOffset.
            if (isShow4Keyboard) {
                if (mView.getTranslationY() != mOffset) {
                    mView.animate().cancel();
                    mView.animate().translationY(mOffset);
                }
            }
        }
    }

    /**
     * 控制ScollView移动以至于editText不会被键盘遮挡
     */
    public class ScrollByView implements CoordinateView {
        private ScrollView mScrollView;
        private int mMinOffset;

        public ScrollByView(ScrollView scrollView, int minOffset) {
            mScrollView = scrollView;
            mMinOffset = minOffset; // 这个值是输入框离键盘的距离
        }

        @Override
        public void losedFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight,
                int keyboardTop) {
            // Nothing to undo on focus loss; the scroll position stays where catchFocus left it.
            if (CheckUtils.checkActivityIsDestory(BaseActivity.this)) {
                return;
            }
        }

        @Override
        public void catchFocus(EditText editText, boolean isShow4Keyboard, int keyboardHeight, int keyboardTop) {
            if (CheckUtils.checkActivityIsDestory(BaseActivity.this)) {
                return;
            }
            Rect rect = new Rect();

            // The field's visible bounds are compared directly with keyboardTop, which comes from
            // the window's visible frame.
            editText.getGlobalVisibleRect(rect);

            // Gap between keyboard top and the field's bottom: keyboardTop 1200 and bottom 1180
            // give 20, so with mMinOffset 100 the ScrollView scrolls 80; a field whose bottom is
            // 1300, under the keyboard, gives -100 and scrolls 200.
            int offset = keyboardTop - rect.bottom;

            LogUtils.e("lintest EditText=%s rect=%s\n%s-%s=%s ?< %s", ResourceUtils.getResName(editText.getId()), rect.toShortString(), keyboardTop, rect.bottom, offset, mMinOffset);

            if (offset < mMinOffset) {
                mScrollView.smoothScrollBy(0, mMinOffset - offset);
            }
        }
    }
}

/*
 * Base for dialog fragments that share one window animation, a layout width of 0.9 times
 * ScreenUtils.getWindowWH().x, and one confirm/cancel listener.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.view.Window;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

public abstract class TipDialog<T> extends BaseDialogFragment {
    protected TipDialogListener mTipListener;

    public interface TipDialogListener {
        void _onConfirm();

        void _onCancel();
    }

    @Override
    @CallSuper
    protected void configWindow(Window window) {
        super.configWindow(window);
        window.setWindowAnimations(R.style.TipDialogAnimation);
    }

    @Override
    protected int getLayoutWidth() {
        // An x of 1080 gives 972; the int cast truncates any fraction.
        return (int) (ScreenUtils.getWindowWH().x * 0.9);
    }

    @SuppressWarnings("unchecked")
    public T setTipListener(TipDialogListener tipListener) {
        mTipListener = tipListener;
        // Unchecked: correct only when T is the subclass itself, as in TipMsgDialog.
        return (T) this;
    }
}

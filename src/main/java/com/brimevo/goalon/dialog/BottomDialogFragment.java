package com.brimevo.goalon.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

/**
 * Bottom sheet: a dialog across the full width at the bottom of the screen.
 */
public abstract class BottomDialogFragment extends BaseDialogFragment {

    @Override
    protected void configWindow(Window window) {
        super.configWindow(window);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}

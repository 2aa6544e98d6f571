/*
 * The constructor calls initArguments, getLayoutId and initView before any subclass field
 * initializer has run. Those overrides can rely only on parameter and mActivity, and a value they
 * store in a field declared with an initializer is overwritten afterwards.
 */
package com.cyvirel.quick.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

/**
 * The constructor runs initArguments(parameter) before it inflates getLayoutId(), binds it and
 * runs initView. Full width, getLayoutHeight() high; a touch outside dismisses it.
 */
public abstract class BasePopupWindow extends PopupWindow {
    /**
     * Assigned before initArguments, so overrides can already use it.
     */
    protected Activity mActivity;

    public BasePopupWindow(Activity activity, Bundle parameter) {
        super(activity);
        mActivity = activity;
        initArguments(parameter);

        // Inflated with no parent, so the root's layout_ attributes are ignored; setWidth and
        // setHeight below set the size.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ViewInjectionUtils.bind(this, view);
        initView(view);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(getLayoutHeight());
        // Focusable lets the popup take key events such as back, and with outside touch enabled a
        // tap outside its bounds dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void initArguments(Bundle parameter) {

    }

    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}

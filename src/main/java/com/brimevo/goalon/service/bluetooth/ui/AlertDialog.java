/*
 * Base for the sync dialogs, built by a fixed sequence in the constructor: hookArguments,
 * initArguments, inflate getLayoutId(), bind views, initView, setContentView, then configWindow.
 * Because this runs inside the superclass constructor, subclass field initializers have not run
 * yet when initArguments and initView execute, so subclasses store arguments in fields without
 * initializers. The dialog registers itself as the platform dismiss listener, forwards each
 * dismissal to an optional DismissListener, and then releases the bound views.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

public abstract class AlertDialog<T> extends Dialog implements DialogInterface.OnDismissListener {
    protected Context mContext;
    private Object mTagObj;
    DismissListener mListener;
    private T mArgument;
    Unbinder mUnbinder;

    public AlertDialog(@NonNull Context context) {
        this(context, null);
    }

    public AlertDialog(@NonNull Context context, T argument) {
        super(context, R.style.dialog_translucent);
        mContext = context;
        mArgument = argument;
        // Subclasses may replace the argument here before initArguments sees it; by default it is
        // passed through unchanged.
        mArgument = hookArguments(mArgument);
        initArguments(mArgument);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Binding happens before initView so that the annotated view fields in subclasses are
        // already set when initView uses them.
        mUnbinder = ViewInjectionUtils.bind(this, view);
        initView(view);
        setContentView(view);
        configWindow(getWindow());
        // Goes to the superclass directly, because this class overrides setOnDismissListener as a
        // no-op.
        super.setOnDismissListener(this);
    }

    protected T hookArguments(T argument) {
        return argument;
    }

    protected void initArguments(T argument) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
        // Views are released after the listener runs, so the listener can still reach the bound
        // fields.
        mUnbinder.unbind();
    }


    /**
     * 动画类型请自行设定
     *
     * @param window
     */
    protected void configWindow(Window window) {
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Width is 85% of the window width, truncated to an int; for example, 1080 px gives
            // 918 px.
            p.width = (int) (ScreenUtils.getWindowWH().x * 0.85); //宽度为屏幕宽度的85%
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setWindowAnimations(R.style.TipDialogAnimation);
            // The window type depends on the API level: application overlay from 26, system alert
            // on 25, and toast below 25.
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= 25) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        }
    }


    public Object getTagObj() {
        return mTagObj;
    }

    public void setTagObj(Object tagObj) {
        mTagObj = tagObj;
    }

    /**
     * This is a no-op, so callers cannot replace the internal listener; use setDismissListener
     * instead.
     */
    @Deprecated
    @Override
    public final void setOnDismissListener(@Nullable OnDismissListener listener) {
    }

    public void setDismissListener(DismissListener listener) {
        // Passing the dialog itself is ignored and leaves the current listener unchanged.
        if (this == listener) {
            return;
        }
        mListener = listener;
    }

    public DismissListener getDismissListener() {
        return mListener;
    }

    public interface DismissListener {
        void onDismiss(AlertDialog dialog);
    }
}

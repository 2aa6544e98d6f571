/*
 * Dialog fragments built on this class lose their title bar, use the layout from getLayoutId() and
 * get their window sized and cleared of its default background. An OnDialogDismissListener hears
 * each dismissal after the framework has handled it, and the view binding is released in
 * onDestroyView.
 */
package com.cyvirel.quick.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

import butterknife.Unbinder;

/**
 * Dialog on getLayoutId(): initArguments in onCreate, initView once the views are bound (the
 * dialog exists by then), configWindow once the window has its content. Shown under getFlag().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The fragment tag the dialog is shown and closed under.
     */
    protected String mTag = getClass().getSimpleName();
    /**
     * Set in onCreateView and cleared in onDestroyView, so each new view gets its own binding.
     */
    private Unbinder mUnbinder;
    private OnDialogDismissListener mOnDialogDismissListener;

    public interface OnDialogDismissListener {
        void onDialogDismissListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments(getArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is set; the dialog gets its view
        // only later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ViewInjectionUtils.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, and
        // then the window is left alone.
        if (getDialog() != null && getDialog().getWindow() != null) {
            configWindow(getDialog().getWindow());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initArguments(Bundle arguments) {

    }

    /**
     * Transparent background, width getLayoutWidth(), height wrapping the content.
     */
    protected void configWindow(Window window) {
        // Replaces the default window frame, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The height always wraps the content; subclasses change only the width, for example by
        // returning MATCH_PARENT from getLayoutWidth.
        window.setLayout(getLayoutWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected int getLayoutWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public String getFlag() {
        return mTag;
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void dismissDialog() {
        // isAdded is false before show and after removal, so a second call does nothing. Allowing
        // state loss lets the dismissal commit after the host has saved its state, where dismiss()
        // would throw.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including the back key or a touch outside, not only for
        // dismissDialog.
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismissListener();
        }
    }

    @Override
    public void onDestroyView() {
        // Null when no view was bound, so unbind runs at most once per view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}

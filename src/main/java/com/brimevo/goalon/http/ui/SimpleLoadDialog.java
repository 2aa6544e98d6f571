/*
 * Modal loading dialog with an animated gif, built against an activity held only weakly. It is
 * shown and hidden through the ProgressComponent calls, or through SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages, since it is itself a Handler on the looper of the thread that
 * constructs it. The dialog's cancel and dismiss events are forwarded to the registered listener.
 */
package com.brimevo.goalon.http.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.cunoraz.gifview.library.GifView;
import com.brimevo.goalon.R;

import java.lang.ref.WeakReference;

public class SimpleLoadDialog extends Handler implements
        ProgressComponent, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Held weakly so a pending dialog does not keep the activity alive.
     */
    private final WeakReference<Activity> reference;
    private Dialog mDialog = null;
    private GifView mGifView;
    private boolean cancelable;
    private ProgressListener mProgressListener;

    public SimpleLoadDialog(Activity activity, boolean cancelable) {
        this.reference = new WeakReference<>(activity);
        this.cancelable = cancelable;
    }

    private void create() {
        Activity activity = reference.get();
        // Attaching a dialog window to a finishing or destroyed activity fails, so nothing is
        // shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        // The dialog is built once and reused until onEndProgress nulls it, after which the next
        // start inflates a fresh view and gif.
        if (mDialog == null) {
            Activity mActivity = reference.get();
            mDialog = new Dialog(mActivity, R.style.dialog_half_translucent);
            View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_load, null);
            mGifView = v.findViewById(R.id.loading_gif);
            mDialog.setCanceledOnTouchOutside(false);
            // When cancelable is true, the back key cancels the dialog, which reaches onCancel and
            // so the listener's progressCancel.
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(v);

            mDialog.setOnCancelListener(this);
            mDialog.setOnDismissListener(this);

            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
        }

        try {
            // Guarded so repeated starts do not show the same dialog twice; a failing show is only
            // printed.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartProgress() {
        create();
        // mGifView stays null while no dialog has ever been built, for example when the activity
        // was already finishing.
        if(mGifView != null){
            mGifView.play();
        }
    }

    @Override
    public void onEndProgress() {
        Activity activity = reference.get();
        // When the activity is gone, mDialog is left as it is and the gif is not paused.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        try {
            if (mDialog != null && mDialog.isShowing()) {
                // Dismissing fires onDismiss and so progressDismiss; nulling forces a rebuild on
                // the next start.
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        if(mGifView != null){
            mGifView.pause();
        }
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    /**
     * setProgressListener must have been called before the dialog can be cancelled or dismissed,
     * because the listener is used without a null check.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.mProgressListener.progressCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.mProgressListener.progressDismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Unlike onStartProgress, this message path shows the dialog without starting the gif.
            case SHOW_PROGRESS_DIALOG:
                create();
                break;
            case DISMISS_PROGRESS_DIALOG:
                onEndProgress();
                break;
        }
    }
}

/*
 * Ties a request subscriber to an optional progress UI. It shows the UI from doOnStart and hides
 * it on completion or error. It registers itself as the component's listener, so a user cancel of
 * the UI unsubscribes the request.
 */
package com.brimevo.goalon.http.subscriber;

import android.support.annotation.CallSuper;

import com.brimevo.goalon.http.ui.ProgressComponent;
import com.brimevo.goalon.model.http.ErrorResponse;

public abstract class ProgressDialogSubscriber<T> extends BaseSubscriber<T> implements ProgressComponent.ProgressListener {
    private ProgressComponent mProgressComponent;

    /**
     * A null component is allowed; every progress call then does nothing.
     */
    public ProgressDialogSubscriber(ProgressComponent progressComponent) {
        mProgressComponent = progressComponent;
        if (mProgressComponent != null) {
            mProgressComponent.setProgressListener(this);
        }
    }

    @CallSuper
    @Override
    public void doOnStart() {
        super.doOnStart();
        showProgressDialog();
    }

    @CallSuper
    @Override
    protected void _onCompleted() {
        dismissProgressDialog();
    }

    /**
     * Overrides must call super, or the progress UI is left showing after a failure.
     */
    @CallSuper
    @Override
    protected void _onError(ErrorResponse error) {
        dismissProgressDialog();
    }

    @Override
    public void progressCancel() {
        cancel();
    }

    @Override
    public void progressDismiss() {

    }

    public void showProgressDialog() {
        if (mProgressComponent != null) {
            mProgressComponent.onStartProgress();
        }
    }

    /**
     * The component is dropped after the first dismissal, so a later show or dismiss on this
     * subscriber does nothing.
     */
    public void dismissProgressDialog() {
        if (mProgressComponent != null) {
            mProgressComponent.onEndProgress();
            mProgressComponent = null;
        }
    }
}

/*
 * Contract for a progress UI that callers start and end, and that reports user cancel or dismissal
 * to one listener.
 */
package com.brimevo.goalon.http.ui;

public interface ProgressComponent {
    public static interface  ProgressListener{
        void progressCancel();
        void progressDismiss();
    }

    void onStartProgress();

    void onEndProgress();

    void setProgressListener(ProgressListener progressListener);
}

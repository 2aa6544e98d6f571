/*
 * Fills the syncing dialog's three text views from its window or a given root, and nulls them on
 * unbind. Every id is required, so a missing view makes the constructor throw. A second unbind
 * throws because the target has already been dropped.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

/**
 * Binds the syncing dialog's title, content and countdown.
 */
public class AlertSyncingDilaog_ViewBinding implements Unbinder {
  private AlertSyncingDilaog target;

  @UiThread
  public AlertSyncingDilaog_ViewBinding(AlertSyncingDilaog target) {
    // The dialog's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertSyncingDilaog_ViewBinding(AlertSyncingDilaog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertSyncingDilaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}

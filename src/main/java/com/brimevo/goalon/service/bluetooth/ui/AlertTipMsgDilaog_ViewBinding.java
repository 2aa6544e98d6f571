/*
 * Fills the sync tip dialog's two texts and two buttons from its window or a given root, and nulls
 * them on unbind. Every id is required, so a missing view makes the constructor throw. A second
 * unbind throws because the target has already been dropped.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

/**
 * Binds the sync tip dialog's texts and its two buttons.
 */
public class AlertTipMsgDilaog_ViewBinding implements Unbinder {
  private AlertTipMsgDilaog target;

  @UiThread
  public AlertTipMsgDilaog_ViewBinding(AlertTipMsgDilaog target) {
    // The dialog's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertTipMsgDilaog_ViewBinding(AlertTipMsgDilaog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertTipMsgDilaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
  }
}

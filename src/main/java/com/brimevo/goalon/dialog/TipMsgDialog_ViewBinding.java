/*
 * Fills the dialog's five view fields from the root view passed in and nulls them again on unbind.
 * All five ids are required, so a layout missing one makes the constructor throw. The binding
 * holds the dialog only between construction and the first unbind; a second unbind throws.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

/**
 * Binds the tip dialog's title, content, the two buttons and the space between them.
 */
public class TipMsgDialog_ViewBinding implements Unbinder {
  private TipMsgDialog target;

  /**
   * The root is given explicitly; no constructor here derives it from a window.
   */
  @UiThread
  public TipMsgDialog_ViewBinding(TipMsgDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipMsgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind trips the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnLeft = null;
    // The space is bound like the buttons, so the dialog can change it along with them.
    target.mSpace = null;
    target.mBtnRight = null;
  }
}

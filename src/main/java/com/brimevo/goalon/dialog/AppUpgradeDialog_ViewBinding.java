/*
 * Binds AppUpgradeDialog's text view and two buttons from its inflated layout and wires the cancel
 * button to clickCancel. unbind clears those fields and the listener, and a second unbind throws.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class AppUpgradeDialog_ViewBinding implements Unbinder {
  private AppUpgradeDialog target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View mCancelBtnView;

  @UiThread
  public AppUpgradeDialog_ViewBinding(AppUpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    // Throws when the layout has no cancel_btn; the message names both the field and the method
    // that need it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'clickCancel'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    mCancelBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls clickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mContentTv = null;
    target.mOkBtn = null;
    target.mCancelBtn = null;

    mCancelBtnView.setOnClickListener(null);
    mCancelBtnView = null;
  }
}

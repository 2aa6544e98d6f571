/*
 * Wires a CommonTipsDialog to its layout. The constructor finds the title, content and OK views by
 * id and stores them in the dialog's fields. It also routes taps on the cancel button to
 * clickCancel through a debouncing listener. unbind undoes all of this and may run only once; a
 * second call throws IllegalStateException.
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

public class CommonTipsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeat unbind is detected.
   */
  private CommonTipsDialog target;

  private View view7f0800d6;

  @UiThread
  public CommonTipsDialog_ViewBinding(CommonTipsDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with that id or the view has the wrong
    // type, so a layout mismatch fails here at bind time.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clickCancel'");
    view7f0800d6 = view;
    // The listener captures the constructor parameter rather than the field, so only removing the
    // listener in unbind stops taps from reaching the dialog.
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
    CommonTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mOkBtn = null;

    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
  }
}

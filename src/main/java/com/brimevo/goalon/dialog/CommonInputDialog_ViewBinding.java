/*
 * Looks up the four views of CommonInputDialog's layout and stores them in its fields, failing if
 * any is missing or of the wrong type. unbind nulls them again and throws if called twice.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class CommonInputDialog_ViewBinding implements Unbinder {
  private CommonInputDialog target;

  @UiThread
  public CommonInputDialog_ViewBinding(CommonInputDialog target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view is not of the named
    // class.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonInputDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's hold on the views once they are gone.
    target.mTitleTv = null;
    target.mContentEt = null;
    target.mOkBtn = null;
    target.mHintTv = null;
  }
}

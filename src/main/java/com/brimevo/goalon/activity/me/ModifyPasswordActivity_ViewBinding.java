/*
 * Connects ModifyPasswordActivity's annotated fields and its clickOk method to views in its
 * layout. The constructor looks up five views by id into the activity's fields and wires ok_btn
 * through a debouncing click listener. unbind clears those fields and the listener.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View okBtnView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'mOldPasswordEt'", TextInputEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", TextInputEditText.class);
    target.mPasswordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'mPasswordConfirmEt'", TextInputEditText.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
    okBtnView = view;
    // DebouncingOnClickListener filters clicks repeated in quick succession before calling
    // clickOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOldPasswordEt = null;
    target.mPasswordEt = null;
    target.mPasswordConfirmEt = null;
    target.mErrorTv = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}

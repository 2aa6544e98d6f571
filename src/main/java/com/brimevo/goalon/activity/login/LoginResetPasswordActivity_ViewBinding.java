/*
 * Binds the reset-password screen's toolbar, email field, resend button, countdown text and sent
 * notice into a LoginResetPasswordActivity. Resend clicks go through a debounced listener to
 * clickResendBtn. unbind may be called once; it nulls those fields and removes the listener.
 */
package com.brimevo.goalon.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class LoginResetPasswordActivity_ViewBinding implements Unbinder {
  private LoginResetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener, which captures the activity.
   */
  private View resendBtnView;

  @UiThread
  public LoginResetPasswordActivity_ViewBinding(LoginResetPasswordActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginResetPasswordActivity_ViewBinding(final LoginResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.reset_password_email_et, "field 'mEmailEt'", TextInputEditText.class);
    // Fetched as a plain View so the same instance is cast into mResendBtn and given the listener.
    // A missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.reset_password_resend_btn, "field 'mResendBtn' and method 'clickResendBtn'");
    target.mResendBtn = Utils.castView(view, R.id.reset_password_resend_btn, "field 'mResendBtn'", Button.class);
    resendBtnView = view;
    // The debounced listener drops repeat taps that come before the previous one is released, so
    // one quick double tap does not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResendBtn();
      }
    });
    target.mCountdownTv = Utils.findRequiredViewAsType(source, R.id.reset_password_countdown_tv, "field 'mCountdownTv'", TextView.class);
    target.mSentTip = Utils.findRequiredViewAsType(source, R.id.reset_password_sent_tip, "field 'mSentTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginResetPasswordActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEmailEt = null;
    target.mResendBtn = null;
    target.mCountdownTv = null;
    target.mSentTip = null;

    resendBtnView.setOnClickListener(null);
    resendBtnView = null;
  }
}

/*
 * Connects RegistrationVerifyActivity to its layout by looking up eight views by id and storing
 * them in the activity's fields. The send button is wired to clickSendBtn and the next button to
 * requestCheckVerificationCode. Both buttons are also kept here so unbind can detach their
 * listeners after it nulls the fields. unbind works once; a second call throws.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationVerifyActivity_ViewBinding implements Unbinder {
  private RegistrationVerifyActivity target;

  private View mSendBtnView;

  private View mNextBtnView;

  @UiThread
  public RegistrationVerifyActivity_ViewBinding(RegistrationVerifyActivity target) {
    // With only an activity given, the lookups search the window's decor view, which covers the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationVerifyActivity_ViewBinding(final RegistrationVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.registration_email_et, "field 'mEmailEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.registration_code_et, "field 'mCodeEt'", EditText.class);
    // One lookup serves both the field and the click handler, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.registration_send_btn, "field 'mSendBtn' and method 'clickSendBtn'");
    // castView checks the type of the view already found, so the lookup is not repeated.
    target.mSendBtn = Utils.castView(view, R.id.registration_send_btn, "field 'mSendBtn'", Button.class);
    // Kept so unbind can clear this listener even after the activity's own field is nulled.
    mSendBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_next_btn, "field 'mNextBtn' and method 'requestCheckVerificationCode'");
    target.mNextBtn = Utils.castView(view, R.id.registration_next_btn, "field 'mNextBtn'", Button.class);
    mNextBtnView = view;
    // The same debouncing keeps a double tap from starting two verification checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCheckVerificationCode();
      }
    });
    // These lookups run after the buttons are wired; if any id is missing, the constructor fails
    // with the listeners already set.
    target.mSentTipsLl = Utils.findRequiredViewAsType(source, R.id.registration_sent_tips_ll, "field 'mSentTipsLl'", LinearLayout.class);
    target.mCountdownTv = Utils.findRequiredViewAsType(source, R.id.registration_countdown_tv, "field 'mCountdownTv'", TextView.class);
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.registration_privacy_policy, "field 'mPrivacyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationVerifyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEmailEt = null;
    target.mCodeEt = null;
    target.mSendBtn = null;
    target.mNextBtn = null;
    target.mSentTipsLl = null;
    target.mCountdownTv = null;
    target.mPrivacyTv = null;

    // Detaching both listeners drops the anonymous classes' references to the activity.
    mSendBtnView.setOnClickListener(null);
    mSendBtnView = null;
    mNextBtnView.setOnClickListener(null);
    mNextBtnView = null;
  }
}

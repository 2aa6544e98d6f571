/*
 * Wires the login screen's views into a LoginActivity, and later removes that wiring. The
 * constructor looks up each view by resource id inside a source view, casts it to the field's type
 * and stores it on the target. Four of those views also get a click listener that passes the
 * clicked view to the target's btnOnclick. unbind may be called at most once after construction.
 * It nulls every bound field and uses the saved view references to detach the four listeners.
 */
package com.brimevo.goalon.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.brimevo.goalon.widget.design.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are held here as well as on the target, so unbind can still remove their
   * listeners after it has nulled the target's fields.
   */
  private View loginSignInBtnView;
  private View loginCountryLlView;
  private View loginRegistrationBtnView;
  private View loginForgetBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another type, so the layout must contain every id used below.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", TextInputEditText.class);
    target.mInputlayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputlayout_email, "field 'mInputlayoutEmail'", TextInputLayout.class);
    target.mInputPswd = Utils.findRequiredViewAsType(source, R.id.input_pswd, "field 'mInputPswd'", TextInputEditText.class);
    target.mInputlayoutPswd = Utils.findRequiredViewAsType(source, R.id.inputlayout_pswd, "field 'mInputlayoutPswd'", TextInputLayout.class);
    // The view is first fetched as a plain View and then cast for the field, so one instance gets
    // both the field and the listener; the description names the click method for error messages.
    view = Utils.findRequiredView(source, R.id.login_sign_in_btn, "field 'mLoginSignInBtn' and method 'btnOnclick'");
    target.mLoginSignInBtn = Utils.castView(view, R.id.login_sign_in_btn, "field 'mLoginSignInBtn'", Button.class);
    loginSignInBtnView = view;
    // The debounced listener drops repeat clicks that come before the previous one is released. It
    // passes the view on, so btnOnclick must tell the four clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mLoginCountryIc = Utils.findRequiredViewAsType(source, R.id.login_country_ic, "field 'mLoginCountryIc'", ImageView.class);
    target.mLoginLanguageTv = Utils.findRequiredViewAsType(source, R.id.login_language_tv, "field 'mLoginLanguageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_country_ll, "field 'mLoginCountryLl' and method 'btnOnclick'");
    target.mLoginCountryLl = Utils.castView(view, R.id.login_country_ll, "field 'mLoginCountryLl'", LinearLayout.class);
    loginCountryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_registration_btn, "field 'mLoginRegistrationBtn' and method 'btnOnclick'");
    target.mLoginRegistrationBtn = Utils.castView(view, R.id.login_registration_btn, "field 'mLoginRegistrationBtn'", TextView.class);
    loginRegistrationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    // Stored as a plain View, with no cast.
    target.mLoginSeparateLine = Utils.findRequiredView(source, R.id.login_separate_line, "field 'mLoginSeparateLine'");
    view = Utils.findRequiredView(source, R.id.login_forget_btn, "field 'mLoginForgetBtn' and method 'btnOnclick'");
    target.mLoginForgetBtn = Utils.castView(view, R.id.login_forget_btn, "field 'mLoginForgetBtn'", TextView.class);
    loginForgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mFocusPoint = Utils.findRequiredViewAsType(source, R.id.focus_point, "field 'mFocusPoint'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure partway through still counts as unbound.
    this.target = null;

    target.mToolbar = null;
    target.mInputEmail = null;
    target.mInputlayoutEmail = null;
    target.mInputPswd = null;
    target.mInputlayoutPswd = null;
    target.mLoginSignInBtn = null;
    target.mLoginCountryIc = null;
    target.mLoginLanguageTv = null;
    target.mLoginCountryLl = null;
    target.mLoginRegistrationBtn = null;
    target.mLoginSeparateLine = null;
    target.mLoginForgetBtn = null;
    target.mFocusPoint = null;
    target.mScrollview = null;

    // Each anonymous listener captures the activity, so detaching it stops the view from keeping
    // that activity reachable.
    loginSignInBtnView.setOnClickListener(null);
    loginSignInBtnView = null;
    loginCountryLlView.setOnClickListener(null);
    loginCountryLlView = null;
    loginRegistrationBtnView.setOnClickListener(null);
    loginRegistrationBtnView = null;
    loginForgetBtnView.setOnClickListener(null);
    loginForgetBtnView = null;
  }
}

/*
 * Connects RegistrationSetPasswordActivity to its layout by looking up six views by id and storing
 * them in the activity's fields. It also routes taps on the next button to clickNextBtn. unbind
 * undoes all of this and can be called only once.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSetPasswordActivity_ViewBinding implements Unbinder {
  private RegistrationSetPasswordActivity target;

  private View mSetPasswordNextBtnView;

  @UiThread
  public RegistrationSetPasswordActivity_ViewBinding(RegistrationSetPasswordActivity target) {
    // With only an activity given, the lookups search the window's decor view, which covers the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationSetPasswordActivity_ViewBinding(final RegistrationSetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mPasswordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'mPasswordConfirmEt'", EditText.class);
    target.mNotSameTv = Utils.findRequiredViewAsType(source, R.id.password_not_same_tv, "field 'mNotSameTv'", TextView.class);
    target.mInfoViewedSwitch = Utils.findRequiredViewAsType(source, R.id.info_viewed_switch, "field 'mInfoViewedSwitch'", SwitchCompat.class);
    target.mReceiveSwitch = Utils.findRequiredViewAsType(source, R.id.receive_switch, "field 'mReceiveSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.set_password_next_btn, "method 'clickNextBtn'");
    // The button has no field on the activity, so a reference is kept here; unbind needs it to
    // remove the listener.
    mSetPasswordNextBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationSetPasswordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which makes any later unbind hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.mPasswordEt = null;
    target.mPasswordConfirmEt = null;
    target.mNotSameTv = null;
    target.mInfoViewedSwitch = null;
    target.mReceiveSwitch = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    mSetPasswordNextBtnView.setOnClickListener(null);
    mSetPasswordNextBtnView = null;
  }
}

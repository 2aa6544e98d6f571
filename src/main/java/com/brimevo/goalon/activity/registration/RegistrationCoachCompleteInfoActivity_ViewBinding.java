/*
 * Connects RegistrationCoachCompleteInfoActivity to its layout. It finds the toolbar and the two
 * text fields by id, assigns them to the activity's fields, and hooks the OK button to
 * clickNextBtn. unbind reverses all of this and may be called only once.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationCoachCompleteInfoActivity_ViewBinding implements Unbinder {
  private RegistrationCoachCompleteInfoActivity target;

  /**
   * Kept so unbind can later remove the button's click listener.
   */
  private View view2131361891;

  @UiThread
  public RegistrationCoachCompleteInfoActivity_ViewBinding(RegistrationCoachCompleteInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationCoachCompleteInfoActivity_ViewBinding(final RegistrationCoachCompleteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mSeniorityEt = Utils.findRequiredViewAsType(source, R.id.seniority_et, "field 'mSeniorityEt'", EditText.class);
    target.mProfileEt = Utils.findRequiredViewAsType(source, R.id.profile_et, "field 'mProfileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complete_info_ok_btn, "method 'clickNextBtn'");
    view2131361891 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together. A double tap
    // therefore calls clickNextBtn once rather than sending two registrations.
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
    RegistrationCoachCompleteInfoActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSeniorityEt = null;
    target.mProfileEt = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
  }
}

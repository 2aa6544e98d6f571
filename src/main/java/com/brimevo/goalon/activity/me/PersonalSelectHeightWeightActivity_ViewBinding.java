/*
 * Binds PersonalSelectHeightWeightActivity for ButterKnife. mToolbar is injected and the OK button
 * calls clickOkBtn, while unbind clears both. The one-argument constructor searches the activity's
 * decor view.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class PersonalSelectHeightWeightActivity_ViewBinding implements Unbinder {
  private PersonalSelectHeightWeightActivity target;

  /**
   * Kept only so that unbind can remove the button's click listener.
   */
  private View view2131362092;

  @UiThread
  public PersonalSelectHeightWeightActivity_ViewBinding(
      PersonalSelectHeightWeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSelectHeightWeightActivity_ViewBinding(
      final PersonalSelectHeightWeightActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // The description string names clickOkBtn, so a missing ok_btn is reported against that
    // method.
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOkBtn'");
    view2131362092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOkBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSelectHeightWeightActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131362092.setOnClickListener(null);
    view2131362092 = null;
  }
}

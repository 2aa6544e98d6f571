/*
 * Connects PersonalSelectBirthActivity to its layout for ButterKnife. It fills mToolbar and wires
 * the OK button to clickOk, and unbind undoes both. The one-argument constructor binds against the
 * activity's decor view, so the whole window is searched.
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

public class PersonalSelectBirthActivity_ViewBinding implements Unbinder {
  private PersonalSelectBirthActivity target;

  /**
   * Held so that unbind can detach the click listener from the OK button.
   */
  private View view2131362092;

  @UiThread
  public PersonalSelectBirthActivity_ViewBinding(PersonalSelectBirthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSelectBirthActivity_ViewBinding(final PersonalSelectBirthActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
    view2131362092 = view;
    // A debouncing listener, so a burst of rapid taps reaches clickOk once rather than starting
    // several update requests.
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
    PersonalSelectBirthActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131362092.setOnClickListener(null);
    view2131362092 = null;
  }
}

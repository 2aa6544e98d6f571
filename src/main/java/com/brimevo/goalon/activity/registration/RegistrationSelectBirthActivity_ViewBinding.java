/*
 * Attaches RegistrationSelectBirthActivity to its layout by finding the toolbar and wiring the
 * next button to clickNextBtn. unbind undoes both and may run only once. Only the toolbar is bound
 * as a field, because the activity looks up the fragment on its own.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectBirthActivity_ViewBinding implements Unbinder {
  private RegistrationSelectBirthActivity target;

  /**
   * Held so unbind can clear the button's listener.
   */
  private View view2131361854;

  @UiThread
  public RegistrationSelectBirthActivity_ViewBinding(RegistrationSelectBirthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationSelectBirthActivity_ViewBinding(final RegistrationSelectBirthActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    // Throws if no view has this id. The quoted text names the target method in that error.
    view = Utils.findRequiredView(source, R.id.birth_next_btn, "method 'clickNextBtn'");
    view2131361854 = view;
    // Debouncing keeps a fast double tap from opening the next screen twice.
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
    RegistrationSelectBirthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the exception above.
    this.target = null;

    target.mToolbar = null;

    view2131361854.setOnClickListener(null);
    view2131361854 = null;
  }
}

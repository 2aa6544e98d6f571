/*
 * Binds PersonalSelectCountryActivity's views for ButterKnife. The toolbar and the country
 * RecyclerView are injected into its fields, and the OK button calls clickOk. unbind nulls those
 * fields and detaches the listener. The one-argument constructor uses the activity's decor view as
 * the search root.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class PersonalSelectCountryActivity_ViewBinding implements Unbinder {
  private PersonalSelectCountryActivity target;

  /**
   * Kept so that unbind can remove the OK button's listener.
   */
  private View view2131362092;

  @UiThread
  public PersonalSelectCountryActivity_ViewBinding(PersonalSelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSelectCountryActivity_ViewBinding(final PersonalSelectCountryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // Required lookup, so a layout without country_rv fails at bind time rather than leaving
    // initView a null RecyclerView.
    target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.country_rv, "field 'mCountryRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
    view2131362092 = view;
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
    PersonalSelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mCountryRv = null;

    view2131362092.setOnClickListener(null);
    view2131362092 = null;
  }
}

/*
 * Connects BirthSelectFragment's four view fields to views in the inflated layout by id and clears
 * them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when a view is
 * missing or of another type, naming the field in its message.
 */
package com.brimevo.goalon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.NumberPickerView;

public class BirthSelectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private BirthSelectFragment target;

  @UiThread
  public BirthSelectFragment_ViewBinding(BirthSelectFragment target, View source) {
    this.target = target;

    target.mBirthResultTv = Utils.findRequiredViewAsType(source, R.id.birth_result_tv, "field 'mBirthResultTv'", TextView.class);
    target.mMonthNpv = Utils.findRequiredViewAsType(source, R.id.birth_month_npv, "field 'mMonthNpv'", NumberPickerView.class);
    target.mDateNpv = Utils.findRequiredViewAsType(source, R.id.birth_date_npv, "field 'mDateNpv'", NumberPickerView.class);
    target.mYearNpv = Utils.findRequiredViewAsType(source, R.id.birth_year_npv, "field 'mYearNpv'", NumberPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthSelectFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBirthResultTv = null;
    target.mMonthNpv = null;
    target.mDateNpv = null;
    target.mYearNpv = null;
  }
}

/*
 * Binds LineChartFragment's eight view fields from its layout and routes taps on the two menu rows
 * to menu1Onclick and menu2Onclick; unbind clears the fields and both listeners again.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.EmptyTipView;
import com.google.android.flexbox.FlexboxLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class LineChartFragment_ViewBinding implements Unbinder {
  private LineChartFragment target;

  /**
   * The menu1 row is kept here so unbind can remove its click listener; view2131362070 does the
   * same for menu2.
   */
  private View view2131362069;

  private View view2131362070;

  @UiThread
  public LineChartFragment_ViewBinding(final LineChartFragment target, View source) {
    this.target = target;

    target.mTvMenu1 = Utils.findRequiredViewAsType(source, R.id.tv_menu1, "field 'mTvMenu1'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method
    // from this text in the message; castView then fails the same way if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.menu1, "field 'mMenu1' and method 'menu1Onclick'");
    target.mMenu1 = Utils.castView(view, R.id.menu1, "field 'mMenu1'", LinearLayout.class);
    view2131362069 = view;
    // The debouncing listener drops taps that come before the previous one has been handled, so a
    // quick double tap calls menu1Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu1Onclick(p0);
      }
    });
    target.mTvMenu2 = Utils.findRequiredViewAsType(source, R.id.tv_menu2, "field 'mTvMenu2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu2, "field 'mMenu2' and method 'menu2Onclick'");
    target.mMenu2 = Utils.castView(view, R.id.menu2, "field 'mMenu2'", LinearLayout.class);
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu2Onclick(p0);
      }
    });
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mTvUnitTip = Utils.findRequiredViewAsType(source, R.id.tv_unit_tip, "field 'mTvUnitTip'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
    target.mEmptyTipView = Utils.findRequiredViewAsType(source, R.id.empty_tip_view, "field 'mEmptyTipView'", EmptyTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMenu1 = null;
    target.mMenu1 = null;
    target.mTvMenu2 = null;
    target.mMenu2 = null;
    target.mFlexboxLayout = null;
    target.mTvUnitTip = null;
    target.mLineChart = null;
    target.mEmptyTipView = null;

    // Removing the listeners also drops their references to the fragment, along with the field
    // nulls above.
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
  }
}

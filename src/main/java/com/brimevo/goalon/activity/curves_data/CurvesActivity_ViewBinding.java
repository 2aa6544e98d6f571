/*
 * Wires the growth curve screen's chart, name and unit labels, radio group, empty tip and toolbar
 * into the activity, and sends clicks on the toolbar title and on the app bar to the same
 * menuPopupWindowShow call. The two clickable views are kept in fields so that unbind can detach
 * their listeners before dropping them. After unbind the activity's view fields are null, and a
 * second unbind throws.
 */
package com.brimevo.goalon.activity.curves_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Binds the growth curve screen. Both the bar and its title open the interval menu.
 */
public class CurvesActivity_ViewBinding implements Unbinder {
  private CurvesActivity target;

  private View view7f0c00c6;

  private View view7f0c00c8;

  @UiThread
  public CurvesActivity_ViewBinding(CurvesActivity target) {
    // Takes the window's decor view as the root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurvesActivity_ViewBinding(final CurvesActivity target, View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mEmptyTipView = Utils.findRequiredView(source, R.id.empty_tip_view, "field 'mEmptyTipView'");
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", LinearLayout.class);
    // One lookup serves both the field and the click binding, and the description names both so
    // that a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'menuPopupWindowShow'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view7f0c00c8 = view;
    // The debouncing listener ignores further clicks until its re-enable runnable, posted on the
    // clicked view, has run, so a fast double tap calls menuPopupWindowShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPopupWindowShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar, "method 'menuPopupWindowShow'");
    view7f0c00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPopupWindowShow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurvesActivity target = this.target;
    // Checking and clearing target first makes a second call fail at once with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.mTvName = null;
    target.mTvUnit = null;
    target.mRadioGroup = null;
    target.mEmptyTipView = null;
    target.mToolBar = null;
    target.mToolbarTitle = null;

    // Each anonymous listener holds the activity, so a view that outlives unbind would keep the
    // activity reachable if its listener were left in place.
    view7f0c00c6.setOnClickListener(null);
    view7f0c00c6 = null;
    view7f0c00c8.setOnClickListener(null);
    view7f0c00c8 = null;
  }
}

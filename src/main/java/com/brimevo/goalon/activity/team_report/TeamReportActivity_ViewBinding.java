/*
 * Connects TeamReportActivity's annotated view fields to views found under a root view, and routes
 * clicks on the two menu containers to menu1Onclick and menu2Onclick. The constructor looks up
 * each required id and assigns the field. unbind later clears every field and both click
 * listeners, so the activity no longer holds those views.
 */
package com.brimevo.goalon.activity.team_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.EmptyTipView;

public class TeamReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TeamReportActivity target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  private View mMenu1View;

  private View mMenu2View;

  @UiThread
  public TeamReportActivity_ViewBinding(TeamReportActivity target) {
    // With no explicit root, the window's decor view is searched, so every id must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamReportActivity_ViewBinding(final TeamReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with the field named in the message,
    // instead of failing later as a null field.
    target.mLayoutTop3 = Utils.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", LinearLayout.class);
    target.mTvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'mTvMaxValue'", TextView.class);
    target.mTvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_average_value, "field 'mTvAverageValue'", TextView.class);
    target.mLayoutBottomProgress = Utils.findRequiredViewAsType(source, R.id.layout_bottom_progress, "field 'mLayoutBottomProgress'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mTvMenu1 = Utils.findRequiredViewAsType(source, R.id.tv_menu1, "field 'mTvMenu1'", TextView.class);
    target.mIvMenu1Arrow = Utils.findRequiredViewAsType(source, R.id.iv_menu1_arrow, "field 'mIvMenu1Arrow'", ImageView.class);
    // The menu container is looked up once as a plain view. It serves both as the mMenu1 field and
    // as the click source, which is why the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.menu1, "field 'mMenu1' and method 'menu1Onclick'");
    target.mMenu1 = Utils.castView(view, R.id.menu1, "field 'mMenu1'", LinearLayout.class);
    mMenu1View = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a double
    // tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu1Onclick(p0);
      }
    });
    target.mTvMenu2 = Utils.findRequiredViewAsType(source, R.id.tv_menu2, "field 'mTvMenu2'", TextView.class);
    target.mIvMenu2Arrow = Utils.findRequiredViewAsType(source, R.id.iv_menu2_arrow, "field 'mIvMenu2Arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu2, "field 'mMenu2' and method 'menu2Onclick'");
    target.mMenu2 = Utils.castView(view, R.id.menu2, "field 'mMenu2'", LinearLayout.class);
    mMenu2View = view;
    // Same wiring as menu1, routed to menu2Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu2Onclick(p0);
      }
    });
    target.mEmptyTipView = Utils.findRequiredViewAsType(source, R.id.EmptyTipView, "field 'mEmptyTipView'", EmptyTipView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamReportActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding drops its activity reference even
    // though the steps below only assign nulls.
    this.target = null;

    target.mLayoutTop3 = null;
    target.mTvMaxValue = null;
    target.mTvAverageValue = null;
    target.mLayoutBottomProgress = null;
    target.mRadioGroup = null;
    target.mTvMenu1 = null;
    target.mIvMenu1Arrow = null;
    target.mMenu1 = null;
    target.mTvMenu2 = null;
    target.mIvMenu2Arrow = null;
    target.mMenu2 = null;
    target.mEmptyTipView = null;
    target.mScrollView = null;
    target.mTvName = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    mMenu1View.setOnClickListener(null);
    mMenu1View = null;
    mMenu2View.setOnClickListener(null);
    mMenu2View = null;
  }
}

/*
 * Binds HistoryDataActivity's fields to views in its layout with ButterKnife helpers and hooks
 * both arrow images to the activity's changeOnClick. The constructor must run before the activity
 * reads any bound field. unbind nulls every field it set and detaches both click listeners, and it
 * may be called only once. The arrow views are kept in private fields because only their listeners
 * need removing.
 */
package com.brimevo.goalon.activity.history_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.google.android.flexbox.FlexboxLayout;

public class HistoryDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as a repeat call and rejects it.
   */
  private HistoryDataActivity target;

  private View ivLeftArrowView;
  private View ivRightArrowView;

  @UiThread
  public HistoryDataActivity_ViewBinding(HistoryDataActivity target) {
    // Searches from the window's decor view, so every id below must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDataActivity_ViewBinding(final HistoryDataActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    // Throws, naming the quoted field and method, if the id is absent, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mIvLeftArrow' and method 'changeOnClick'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.mIvLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'mIvLeftArrow'", ImageView.class);
    ivLeftArrowView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap does not call changeOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The raw view is passed on unchanged; changeOnClick tells the arrows apart by id.
        target.changeOnClick(p0);
      }
    });
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_pageIndex, "field 'mTvPageIndex'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'mIvRightArrow' and method 'changeOnClick'");
    target.mIvRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    ivRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnClick(p0);
      }
    });
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvHightSpeedDistance = Utils.findRequiredViewAsType(source, R.id.tv_hight_speed_distance, "field 'mTvHightSpeedDistance'", TextView.class);
    target.mTvMediumDistance = Utils.findRequiredViewAsType(source, R.id.tv_medium_distance, "field 'mTvMediumDistance'", TextView.class);
    target.mTvLowDistance = Utils.findRequiredViewAsType(source, R.id.tv_low_distance, "field 'mTvLowDistance'", TextView.class);
    target.mTvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'mTvMaxSpeed'", TextView.class);
    target.mTvMaxForce = Utils.findRequiredViewAsType(source, R.id.tv_max_force, "field 'mTvMaxForce'", TextView.class);
    target.mTvExplosiveForce = Utils.findRequiredViewAsType(source, R.id.tv_explosive_force, "field 'mTvExplosiveForce'", TextView.class);
    target.mTvTouchBall = Utils.findRequiredViewAsType(source, R.id.tv_touch_ball, "field 'mTvTouchBall'", TextView.class);
    target.mTvLegSwingSpeed = Utils.findRequiredViewAsType(source, R.id.tv_leg_swing_speed, "field 'mTvLegSwingSpeed'", TextView.class);
    target.mTvEnergyConsumption = Utils.findRequiredViewAsType(source, R.id.tv_energy_consumption, "field 'mTvEnergyConsumption'", TextView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mLayoutCardContent = Utils.findRequiredViewAsType(source, R.id.layout_card_content, "field 'mLayoutCardContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDataActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvLeftArrow = null;
    target.mTvPageIndex = null;
    target.mTvDate = null;
    target.mIvRightArrow = null;
    target.mTvTotalDistance = null;
    target.mTvHightSpeedDistance = null;
    target.mTvMediumDistance = null;
    target.mTvLowDistance = null;
    target.mTvMaxSpeed = null;
    target.mTvMaxForce = null;
    target.mTvExplosiveForce = null;
    target.mTvTouchBall = null;
    target.mTvLegSwingSpeed = null;
    target.mTvEnergyConsumption = null;
    target.mFlexboxLayout = null;
    target.mLayoutCardContent = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity.
    ivLeftArrowView.setOnClickListener(null);
    ivLeftArrowView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
  }
}

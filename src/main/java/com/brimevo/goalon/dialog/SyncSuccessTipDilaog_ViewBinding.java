/*
 * Wires the TextViews of a SyncSuccessTipDilaog to views in its layout and clears them again. The
 * constructor looks up each id under the given source view and stores it in the matching target
 * field. unbind drops the target and nulls those same fields, so each instance is constructed once
 * and unbound once.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class SyncSuccessTipDilaog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value is what marks the bindings as
   * cleared.
   */
  private SyncSuccessTipDilaog target;

  @UiThread
  public SyncSuccessTipDilaog_ViewBinding(SyncSuccessTipDilaog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from its quoted description, if the id is absent under
    // source or the view is not a TextView, so a layout missing any of these ids cannot be bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvHighSpeed = Utils.findRequiredViewAsType(source, R.id.tv_high_speed, "field 'mTvHighSpeed'", TextView.class);
    target.mTvMediumSpeed = Utils.findRequiredViewAsType(source, R.id.tv_medium_speed, "field 'mTvMediumSpeed'", TextView.class);
    target.mTvLowSpeed = Utils.findRequiredViewAsType(source, R.id.tv_low_speed, "field 'mTvLowSpeed'", TextView.class);
    target.mTvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'mTvMaxSpeed'", TextView.class);
    target.mTvMaxForce = Utils.findRequiredViewAsType(source, R.id.tv_max_force, "field 'mTvMaxForce'", TextView.class);
    target.mTvExplosiveForce = Utils.findRequiredViewAsType(source, R.id.tv_explosive_force, "field 'mTvExplosiveForce'", TextView.class);
    target.mTvTouchTheBall = Utils.findRequiredViewAsType(source, R.id.tv_touch_the_ball, "field 'mTvTouchTheBall'", TextView.class);
    target.mTvLegSpeed = Utils.findRequiredViewAsType(source, R.id.tv_leg_speed, "field 'mTvLegSpeed'", TextView.class);
    target.mTvEnergyConsumption = Utils.findRequiredViewAsType(source, R.id.tv_energy_consumption, "field 'mTvEnergyConsumption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncSuccessTipDilaog target = this.target;
    // A second unbind call lands here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTotalDistance = null;
    target.mTvHighSpeed = null;
    target.mTvMediumSpeed = null;
    target.mTvLowSpeed = null;
    target.mTvMaxSpeed = null;
    target.mTvMaxForce = null;
    target.mTvExplosiveForce = null;
    target.mTvTouchTheBall = null;
    target.mTvLegSpeed = null;
    target.mTvEnergyConsumption = null;
  }
}

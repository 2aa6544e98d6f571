/*
 * Looks up the eleven required text views of the sync-success dialog by id, stores them in its
 * fields, and clears them again on unbind. The one-argument constructor searches from the dialog
 * window's decor view, so the dialog's content must already be set. The two-argument form accepts
 * any root view. After unbind the stored target is null, so a second unbind throws instead of
 * passing silently.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class AlertSyncingSuccessDilaog_ViewBinding implements Unbinder {
  private AlertSyncingSuccessDilaog target;

  @UiThread
  public AlertSyncingSuccessDilaog_ViewBinding(AlertSyncingSuccessDilaog target) {
    // Searching from the decor view covers the whole dialog window, including the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertSyncingSuccessDilaog_ViewBinding(AlertSyncingSuccessDilaog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message, so the layout must contain all eleven ids.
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
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared after the binding drops its own reference.
    AlertSyncingSuccessDilaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the dialog from holding on to its old view tree.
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

/*
 * Connects StudentHomeFragment to its layout. The constructor finds each required view in source,
 * stores it in the fragment's field and attaches debouncing click listeners: three views route to
 * btnOnclick and the sync button to syncBtnOnclick. unbind nulls those fields, removes the
 * listeners and may run only once.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.FootPrecentView;
import com.brimevo.goalon.widget.RadarChartView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentHomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the flag a second unbind call checks.
   */
  private StudentHomeFragment target;

  /**
   * Kept so unbind can remove the click listeners these views hold.
   */
  private View llUserInfoView;
  private View btnSyncView;
  private View ivHistoryView;
  private View ivGrowUpView;

  @UiThread
  public StudentHomeFragment_ViewBinding(final StudentHomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type; the text names the
    // field in the error.
    target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener for the user-info row.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'mLlUserInfo' and method 'btnOnclick'");
    target.mLlUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    // ButterKnife's debouncing listener ignores a click while a previous debounced click's
    // re-enable is still pending on the main thread, so fast double taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnOnclick(clickedView);
      }
    });
    target.mFootPrecentView = Utils.findRequiredViewAsType(source, R.id.foot_precent_view, "field 'mFootPrecentView'", FootPrecentView.class);
    // Taps go to syncBtnOnclick, which reads the tag refreshSyncBtn put on this button.
    view = Utils.findRequiredView(source, R.id.btn_sync, "field 'mBtnSync' and method 'syncBtnOnclick'");
    target.mBtnSync = Utils.castView(view, R.id.btn_sync, "field 'mBtnSync'", Button.class);
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.syncBtnOnclick(clickedView);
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
    target.mRadarChartView = Utils.findRequiredViewAsType(source, R.id.radar_chart_view, "field 'mRadarChartView'", RadarChartView.class);
    target.mTvOverall = Utils.findRequiredViewAsType(source, R.id.tv_overall, "field 'mTvOverall'", TextView.class);
    target.mTvCardEmpty = Utils.findRequiredViewAsType(source, R.id.tv_card_empty, "field 'mTvCardEmpty'", TextView.class);
    target.mLayoutCardContent = Utils.findRequiredViewAsType(source, R.id.layout_card_content, "field 'mLayoutCardContent'", LinearLayout.class);
    // History and growth icons get no field, only a listener; btnOnclick tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'btnOnclick'");
    ivHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grow_up, "method 'btnOnclick'");
    ivGrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    // With the fields nulled, refreshView's mTvName check returns early if called after unbinding.
    target.mIvHeadPic = null;
    target.mTvName = null;
    target.mLlUserInfo = null;
    target.mFootPrecentView = null;
    target.mBtnSync = null;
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
    target.mRadarChartView = null;
    target.mTvOverall = null;
    target.mTvCardEmpty = null;
    target.mLayoutCardContent = null;

    // Removing each listener drops the views' reference back to the fragment before the stored
    // views are cleared.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
    ivGrowUpView.setOnClickListener(null);
    ivGrowUpView = null;
  }
}

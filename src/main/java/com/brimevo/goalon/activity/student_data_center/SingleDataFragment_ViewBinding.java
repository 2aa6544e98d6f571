/*
 * Binds SingleDataFragment's fourteen view fields from its layout and sends taps on both arrow
 * images to the one changeOnClick method, which tells them apart by view id; unbind clears every
 * field and both listeners.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class SingleDataFragment_ViewBinding implements Unbinder {
  private SingleDataFragment target;

  /**
   * Left arrow view, kept so unbind can detach its listener; view2131361997 holds the right arrow
   * for the same reason.
   */
  private View view2131361988;

  private View view2131361997;

  @UiThread
  public SingleDataFragment_ViewBinding(final SingleDataFragment target, View source) {
    this.target = target;

    View view;
    // Throws if iv_left_arrow is absent from the layout, naming the field and the method in the
    // message; castView fails in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mIvLeftArrow' and method 'changeOnClick'");
    target.mIvLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'mIvLeftArrow'", ImageView.class);
    view2131361988 = view;
    // Taps that arrive before the previous one is handled are dropped; changeOnClick receives the
    // arrow view itself, and its id picks the direction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnClick(p0);
      }
    });
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_pageIndex, "field 'mTvPageIndex'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // The right arrow goes through the same lookup and cast checks and the same handler as the
    // left.
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'mIvRightArrow' and method 'changeOnClick'");
    target.mIvRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnClick(p0);
      }
    });
    // Each remaining text view is looked up and cast to TextView in one call, which throws if the
    // id is missing or the type differs.
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvHightSpeedDistance = Utils.findRequiredViewAsType(source, R.id.tv_hight_speed_distance, "field 'mTvHightSpeedDistance'", TextView.class);
    target.mTvMediumDistance = Utils.findRequiredViewAsType(source, R.id.tv_medium_distance, "field 'mTvMediumDistance'", TextView.class);
    target.mTvLowDistance = Utils.findRequiredViewAsType(source, R.id.tv_low_distance, "field 'mTvLowDistance'", TextView.class);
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
    SingleDataFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mTvTouchTheBall = null;
    target.mTvLegSpeed = null;
    target.mTvEnergyConsumption = null;

    // Listeners are cleared after the fields; view2131361988 and view2131361997 are this class's
    // own fields, not the fragment's, so they are still set at this point.
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
  }
}

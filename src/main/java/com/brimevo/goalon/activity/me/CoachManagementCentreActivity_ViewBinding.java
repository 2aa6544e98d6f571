/*
 * Generated binder for CoachManagementCentreActivity that assigns every bound view to its activity
 * field. It also attaches debounced click handlers, which route the edit button to clickEdit and
 * the team-name field to clickNameEt. Those two views are kept in binder fields so unbind can
 * remove their listeners after the activity fields have been set to null. Calling unbind a second
 * time throws.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.EmptyTipView;
import com.brimevo.goalon.widget.viewpager.LockableViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CoachManagementCentreActivity_ViewBinding implements Unbinder {
  private CoachManagementCentreActivity target;

  /**
   * These references outlive the nulled activity fields, so unbind still has a handle on the views
   * that carry listeners.
   */
  private View editBtnView;
  private View mTeamNameETView;

  @UiThread
  public CoachManagementCentreActivity_ViewBinding(CoachManagementCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachManagementCentreActivity_ViewBinding(final CoachManagementCentreActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // The lookup and the cast are separate steps because the same view fills the field and also
    // receives the listener. The description names both, for use in error messages.
    View view = Utils.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'clickEdit'");
    target.mEditBtn = Utils.castView(view, R.id.edit_btn, "field 'mEditBtn'", Button.class);
    editBtnView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so
    // rapid taps call clickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    target.mTeamCountTv = Utils.findRequiredViewAsType(source, R.id.team_count_tv, "field 'mTeamCountTv'", TextView.class);
    target.mTeamVp = Utils.findRequiredViewAsType(source, R.id.team_vp, "field 'mTeamVp'", LockableViewPager.class);
    target.mCoachCountTv = Utils.findRequiredViewAsType(source, R.id.coach_count_tv, "field 'mCoachCountTv'", TextView.class);
    target.mCoachRv = Utils.findRequiredViewAsType(source, R.id.coach_rv, "field 'mCoachRv'", RecyclerView.class);
    target.mPlayerCountTv = Utils.findRequiredViewAsType(source, R.id.player_count_tv, "field 'mPlayerCountTv'", TextView.class);
    target.mPlayerRv = Utils.findRequiredViewAsType(source, R.id.player_rv, "field 'mPlayerRv'", RecyclerView.class);
    // The local view variable is reused for the second clickable view, which is then cast to
    // EditText.
    view = Utils.findRequiredView(source, R.id.team_name_et, "field 'mTeamNameEt' and method 'clickNameEt'");
    target.mTeamNameEt = Utils.castView(view, R.id.team_name_et, "field 'mTeamNameEt'", EditText.class);
    mTeamNameETView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNameEt();
      }
    });
    // This is the pull-to-refresh container.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.coach_ptrfl, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mEmptyTipView = Utils.findRequiredViewAsType(source, R.id.empty_tip_view, "field 'mEmptyTipView'", EmptyTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachManagementCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditBtn = null;
    target.mTeamCountTv = null;
    target.mTeamVp = null;
    target.mCoachCountTv = null;
    target.mCoachRv = null;
    target.mPlayerCountTv = null;
    target.mPlayerRv = null;
    target.mTeamNameEt = null;
    target.mPtrFrameLayout = null;
    target.mEmptyTipView = null;

    // The listeners are cleared through the retained views, which drops the anonymous handlers
    // that still refer to the activity.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    mTeamNameETView.setOnClickListener(null);
    mTeamNameETView = null;
  }
}

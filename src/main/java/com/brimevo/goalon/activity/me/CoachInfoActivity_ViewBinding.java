/*
 * Generated binder for CoachInfoActivity: the constructor finds each bound view id under a root
 * view and assigns it to the matching activity field, and unbind sets those fields back to null.
 * The binder can be unbound only once.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class CoachInfoActivity_ViewBinding implements Unbinder {
  private CoachInfoActivity target;

  @UiThread
  public CoachInfoActivity_ViewBinding(CoachInfoActivity target) {
    // With no root given, the window's decor view is used, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachInfoActivity_ViewBinding(CoachInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mAvatarsIv = Utils.findRequiredViewAsType(source, R.id.avatars_iv, "field 'mAvatarsIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mNationTv = Utils.findRequiredViewAsType(source, R.id.nation_tv, "field 'mNationTv'", TextView.class);
    target.mSeniorityTv = Utils.findRequiredViewAsType(source, R.id.seniority_tv, "field 'mSeniorityTv'", TextView.class);
    target.mTeamNumTv = Utils.findRequiredViewAsType(source, R.id.team_num_tv, "field 'mTeamNumTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call is detected and throws instead
    // of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAvatarsIv = null;
    target.mNameTv = null;
    target.mNationTv = null;
    target.mSeniorityTv = null;
    target.mTeamNumTv = null;
    target.mDescriptionTv = null;
  }
}

/*
 * Connects the dialog's view fields to views in the inflated layout. The constructor looks up each
 * id in the source view and assigns the cast view to the target's field. unbind clears the fields
 * and can succeed once only.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class AlertSyncMultResultDilaog_ViewBinding implements Unbinder {
  private AlertSyncMultResultDilaog target;

  @UiThread
  public AlertSyncMultResultDilaog_ViewBinding(AlertSyncMultResultDilaog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertSyncMultResultDilaog_ViewBinding(AlertSyncMultResultDilaog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type, and the quoted field
    // name is used in its error message.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSyncFail = Utils.findRequiredViewAsType(source, R.id.tv_sync_fail, "field 'mTvSyncFail'", TextView.class);
    target.mRecyclerviewFail = Utils.findRequiredViewAsType(source, R.id.recyclerview_fail, "field 'mRecyclerviewFail'", RecyclerView.class);
    target.mTvSyncSuccess = Utils.findRequiredViewAsType(source, R.id.tv_sync_success, "field 'mTvSyncSuccess'", TextView.class);
    target.mLayoutSuccessContainer = Utils.findRequiredViewAsType(source, R.id.layout_success_container, "field 'mLayoutSuccessContainer'", LinearLayout.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertSyncMultResultDilaog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind fails at
    // the check above.
    this.target = null;

    target.mLayoutContainer = null;
    target.mTvTitle = null;
    target.mTvSyncFail = null;
    target.mRecyclerviewFail = null;
    target.mTvSyncSuccess = null;
    target.mLayoutSuccessContainer = null;
    target.mBtnLeft = null;
  }
}

/*
 * Wires a DeviceManagerActivity to its layout using ButterKnife helpers. The constructor looks up
 * each required view under a root view, casts it into the activity's fields and attaches click
 * listeners. The two device text views both send clicks to unbindBtnOnclick, and the scan button
 * sends clicks to scanBtnOnclick. unbind reverses all of this. The views that carry listeners are
 * also kept in this object's own fields, so unbind can still detach their listeners after it has
 * nulled the activity's fields.
 */
package com.brimevo.goalon.activity.device_manager;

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
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.github.ybq.android.spinkit.SpinKitView;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private DeviceManagerActivity target;

  private View tvDeviceLView;
  private View tvDeviceRView;
  private View btnScanView;

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    // findRequiredView throws, using the quoted description, if the id is missing. A layout that
    // drops this view therefore fails here, not later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_device_l, "field 'mTvDeviceL' and method 'unbindBtnOnclick'");
    target.mTvDeviceL = Utils.castView(view, R.id.tv_device_l, "field 'mTvDeviceL'", TextView.class);
    tvDeviceLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The left and right views share one handler, which receives the clicked view cast to
        // TextView so it can tell the two apart.
        target.unbindBtnOnclick(Utils.<TextView>castParam(p0, "doClick", 0, "unbindBtnOnclick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_r, "field 'mTvDeviceR' and method 'unbindBtnOnclick'");
    target.mTvDeviceR = Utils.castView(view, R.id.tv_device_r, "field 'mTvDeviceR'", TextView.class);
    tvDeviceRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbindBtnOnclick(Utils.<TextView>castParam(p0, "doClick", 0, "unbindBtnOnclick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'scanBtnOnclick'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBtnOnclick();
      }
    });
    target.mLayoutDeviceContainer = Utils.findRequiredViewAsType(source, R.id.layout_device_container, "field 'mLayoutDeviceContainer'", LinearLayout.class);
    target.mTvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    target.mProgressScan = Utils.findRequiredViewAsType(source, R.id.progress_scan, "field 'mProgressScan'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagerActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvDeviceL = null;
    target.mTvDeviceR = null;
    target.mBtnScan = null;
    target.mLayoutDeviceContainer = null;
    target.mTvPurchase = null;
    target.mProgressScan = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by
    // these views.
    tvDeviceLView.setOnClickListener(null);
    tvDeviceLView = null;
    tvDeviceRView.setOnClickListener(null);
    tvDeviceRView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}

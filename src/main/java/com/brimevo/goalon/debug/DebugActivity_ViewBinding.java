/*
 * Fills the activity's four view fields from its layout and nulls them on unbind. Each lookup is
 * required, so a layout lacking any of the four ids makes the constructor throw. unbind may run
 * only once per binding: the target reference is dropped before the fields are cleared, and a
 * second call finds it null and throws.
 */
package com.brimevo.goalon.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

/**
 * Binds the debug screen's toolbar, tabs, pager and crash switch.
 */
public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // The decor view is the root, so views anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // The last argument casts the found view; a view of another type with this id makes the lookup
    // throw.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTablayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tablayout_indicator, "field 'mTablayoutIndicator'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSwitchCrash = Utils.findRequiredViewAsType(source, R.id.switch_crash, "field 'mSwitchCrash'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer reaches the activity
    // afterwards.
    this.target = null;

    target.mToolbar = null;
    target.mTablayoutIndicator = null;
    target.mViewpager = null;
    target.mSwitchCrash = null;
  }
}

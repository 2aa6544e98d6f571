/*
 * Fills the fragment's list, button and floating toolbar from a root view the caller passes in,
 * and nulls them on unbind. Every lookup is required, so a layout lacking one of the three ids
 * throws. A second unbind throws because target is already null.
 */
package com.brimevo.goalon.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import com.github.rubensousa.floatingtoolbar.FloatingToolbar;

/**
 * Binds the preference list and its floating toolbar. Subclasses such as SpfFragment use this binding.
 */
public class PreferenceLogFragment_ViewBinding implements Unbinder {
  private PreferenceLogFragment target;

  /**
   * There is no window-based constructor here; the caller must pass the inflated fragment view.
   */
  @UiThread
  public PreferenceLogFragment_ViewBinding(PreferenceLogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFabBtn = Utils.findRequiredViewAsType(source, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    target.mFloatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'mFloatingToolbar'", FloatingToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a second unbind call fails at the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mFabBtn = null;
    target.mFloatingToolbar = null;
  }
}

/*
 * View binder for `ExceptionFragment`. The constructor looks up each annotated view in the
 * inflated layout and assigns it to the matching fragment field. `unbind` clears those fields
 * again. Binding must come before the fragment uses its views, and unbinding is allowed once.
 */
package com.brimevo.goalon.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;

public class ExceptionFragment_ViewBinding implements Unbinder {
  private ExceptionFragment target;

  @UiThread
  public ExceptionFragment_ViewBinding(ExceptionFragment target, View source) {
    this.target = target;

    // Each lookup is "required", so a missing id or wrong view type fails here, with the field
    // name in the error message.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvContent'", TextView.class);
    target.mFabBtn = Utils.findRequiredViewAsType(source, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    target.mFloatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'mFloatingToolbar'", FloatingToolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionFragment target = this.target;
    // A second `unbind` throws, because `target` was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so later access to them
    // sees null.
    target.mTvContent = null;
    target.mFabBtn = null;
    target.mFloatingToolbar = null;
    target.mScrollView = null;
  }
}

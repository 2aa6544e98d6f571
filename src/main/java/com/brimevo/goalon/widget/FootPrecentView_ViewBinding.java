/*
 * Ties the left and right percentage TextViews of a FootPrecentView to its fields. Binding looks
 * them up under source (the view itself by default) and fails at once if either is missing. unbind
 * nulls both fields and forgets the target.
 */
package com.brimevo.goalon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

/**
 * Binds the two percentage texts of the foot balance bar.
 */
public class FootPrecentView_ViewBinding implements Unbinder {
  private FootPrecentView target;

  @UiThread
  public FootPrecentView_ViewBinding(FootPrecentView target) {
    this(target, target);
  }

  @UiThread
  public FootPrecentView_ViewBinding(FootPrecentView target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrecentView target = this.target;
    // A second unbind throws rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
  }
}

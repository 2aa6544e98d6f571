/*
 * Looks up the classmate screen's toolbar and list in a view tree and stores them in the
 * activity's fields, then clears those fields on unbind. Each instance binds one activity, and
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.brimevo.goalon.activity.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

/**
 * Binds the toolbar and the classmate list.
 */
public class ClassmateActivity_ViewBinding implements Unbinder {
  private ClassmateActivity target;

  @UiThread
  public ClassmateActivity_ViewBinding(ClassmateActivity target) {
    // Uses the window's decor view as the root, so the views are only found after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassmateActivity_ViewBinding(ClassmateActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

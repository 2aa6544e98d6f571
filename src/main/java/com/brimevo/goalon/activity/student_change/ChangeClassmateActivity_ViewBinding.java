/*
 * Binds the account's student list screen: the toolbar and list go into activity fields, and a
 * click on the add_student view calls addStudent. The clicked view is held only so that unbind can
 * remove its listener. After unbind the fields are null, and another unbind throws.
 */
package com.brimevo.goalon.activity.student_change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

/**
 * Binds the profile list; the add button starts the add flow.
 */
public class ChangeClassmateActivity_ViewBinding implements Unbinder {
  private ChangeClassmateActivity target;

  private View view7f0c012b;

  @UiThread
  public ChangeClassmateActivity_ViewBinding(ChangeClassmateActivity target) {
    // Decor-view root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeClassmateActivity_ViewBinding(final ChangeClassmateActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // add_student is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.add_student, "method 'addStudent'");
    view7f0c012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStudent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeClassmateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;

    // Dropping the listener releases the reference to the activity that the listener captured.
    view7f0c012b.setOnClickListener(null);
    view7f0c012b = null;
  }
}

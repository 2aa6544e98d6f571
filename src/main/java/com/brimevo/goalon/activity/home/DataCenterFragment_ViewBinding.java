/*
 * Connects DataCenterFragment to its inflated layout. The constructor finds the toolbar and both
 * image cards in source, keeps the card views and routes their debounced clicks to
 * imageCardOnclick. unbind reverses this exactly once: it clears the fragment's field and both
 * listeners, and a second call throws.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class DataCenterFragment_ViewBinding implements Unbinder {
  private DataCenterFragment target;

  /**
   * Team-report card, kept so unbind can remove its click listener.
   */
  private View view2131362000;

  /**
   * Rank card, kept for the same reason.
   */
  private View view2131361996;

  @UiThread
  public DataCenterFragment_ViewBinding(final DataCenterFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing or the view has the wrong type, so the
    // layout must contain every one of these views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    view = Utils.findRequiredView(source, R.id.iv_team_report, "method 'imageCardOnclick'");
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageCardOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "method 'imageCardOnclick'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageCardOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataCenterFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
  }
}

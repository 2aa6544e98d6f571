/*
 * Connects StudentRankActivity's annotated view fields and its click handler to the views of a
 * layout. Each required view is looked up by id and cast, and a missing or wrongly typed view
 * makes binding fail at once. The filter layout and the toolbar arrow each get a debouncing
 * listener that calls menuPopupWindowShow, which limits repeated taps in quick succession. Both
 * views are kept so that unbind can detach them. unbind then nulls every bound field and may run
 * only once.
 */
package com.brimevo.goalon.activity.student_rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.RadioGroup;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class StudentRankActivity_ViewBinding implements Unbinder {
  private StudentRankActivity target;

  /**
   * Filter layout and toolbar arrow, held only so unbind can remove their click listeners.
   */
  private View view2131362016;

  private View view2131362258;

  @UiThread
  public StudentRankActivity_ViewBinding(StudentRankActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentRankActivity_ViewBinding(final StudentRankActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", LinearLayout.class);
    target.mRadioTeam = Utils.findRequiredViewAsType(source, R.id.radio_team, "field 'mRadioTeam'", RadioButton.class);
    target.mRadioAll = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'mRadioAll'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.loadmore_container, "field 'mLoadmoreContainer'", LoadMoreRecyclerViewContainer.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mEmptyTipView = Utils.findRequiredView(source, R.id.empty_tip_view, "field 'mEmptyTipView'");
    target.mPtrFramelayout = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'mPtrFramelayout'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'menuPopupWindowShow'");
    view2131362016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPopupWindowShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_arrow_ic, "method 'menuPopupWindowShow'");
    view2131362258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPopupWindowShow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRankActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mRadioTeam = null;
    target.mRadioAll = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mLoadmoreContainer = null;
    target.mAppBar = null;
    target.mEmptyTipView = null;
    target.mPtrFramelayout = null;

    view2131362016.setOnClickListener(null);
    view2131362016 = null;
    view2131362258.setOnClickListener(null);
    view2131362258 = null;
  }
}

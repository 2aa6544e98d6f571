/*
 * Binds the fragment's annotated views and click handlers in the form ButterKnife generates for
 * @BindView and @OnClick. The constructor looks up each required view by id and assigns it to the
 * matching fragment field, then gives the filter layout and the arrow icon debounced listeners
 * that both call menuPopupWindowShow. unbind clears those fields and listeners and may run only
 * once per binding.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;

public class StudentsPKFragment_ViewBinding implements Unbinder {
  private StudentsPKFragment target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View layoutFilterView;
  private View toolbarArrowIcView;

  @UiThread
  public StudentsPKFragment_ViewBinding(final StudentsPKFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the
    // description names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", LinearLayout.class);
    target.mCheckPeer = Utils.findRequiredViewAsType(source, R.id.check_peer, "field 'mCheckPeer'", CheckedTextView.class);
    target.mCheckSymparty = Utils.findRequiredViewAsType(source, R.id.check_symparty, "field 'mCheckSymparty'", CheckedTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.loadmore_container, "field 'mLoadmoreContainer'", LoadMoreRecyclerViewContainer.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mEmptyTipView = Utils.findRequiredView(source, R.id.empty_tip_view, "field 'mEmptyTipView'");
    // Both ids map to one handler, so either view opens the same menu; debouncing stops quick
    // repeat taps from opening it twice.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'menuPopupWindowShow'");
    layoutFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPopupWindowShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_arrow_ic, "method 'menuPopupWindowShow'");
    toolbarArrowIcView = view;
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
    StudentsPKFragment target = this.target;
    // A second unbind throws, since target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mCheckPeer = null;
    target.mCheckSymparty = null;
    target.mRecyclerView = null;
    target.mLoadmoreContainer = null;
    target.mAppBar = null;
    target.mEmptyTipView = null;

    // Listeners are detached so the views no longer hold the fragment through their click
    // handlers.
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    toolbarArrowIcView.setOnClickListener(null);
    toolbarArrowIcView = null;
  }
}

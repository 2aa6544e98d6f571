/*
 * Attaches the message screen's toolbar, load-more container, empty tip view and list to the
 * activity's fields, all of them required, and nulls them again on unbind. There are no click
 * bindings, so unbinding only clears fields, and a second unbind throws IllegalStateException.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;

/**
 * Binds the message list, its load-more container and the empty tip.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Decor-view root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // The toolbar here is the support Toolbar found under tool_bar, not the toolbar id that other
    // screens use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_container, "field 'mLoadMoreContainer'", LoadMoreRecyclerViewContainer.class);
    // Kept as a plain View, so a view of any type at that id is accepted.
    target.mEmptyTipView = Utils.findRequiredView(source, R.id.empty_tip_view, "field 'mEmptyTipView'");
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mMessageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLoadMoreContainer = null;
    target.mEmptyTipView = null;
    target.mMessageRv = null;
  }
}

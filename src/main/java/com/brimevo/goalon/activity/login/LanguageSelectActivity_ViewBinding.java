/*
 * Butter Knife view binding for LanguageSelectActivity. It assigns the toolbar and the recycler
 * view into the activity's fields and routes OK button clicks to clickOkBtn. unbind nulls those
 * fields, removes the click listener, and can be called only once.
 */
package com.brimevo.goalon.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  private LanguageSelectActivity target;

  private View okBtnView;

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
    // When no source view is given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mLanguageRv = Utils.findRequiredViewAsType(source, R.id.language_rv, "field 'mLanguageRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.language_ok_btn, "method 'clickOkBtn'");
    // The button is kept so that unbind can remove its listener later.
    okBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap calls clickOkBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOkBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // Because target is cleared below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLanguageRv = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}

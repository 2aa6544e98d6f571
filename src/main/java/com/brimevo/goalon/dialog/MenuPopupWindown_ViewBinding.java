/*
 * Puts the rg_container view of a MenuPopupWindown into its mRgContainer field, and fails at
 * construction if the layout lacks that view. unbind clears the field once; a second unbind throws
 * IllegalStateException.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.RadioGroup;

public class MenuPopupWindown_ViewBinding implements Unbinder {
  private MenuPopupWindown target;

  @UiThread
  public MenuPopupWindown_ViewBinding(MenuPopupWindown target, View source) {
    this.target = target;

    target.mRgContainer = Utils.findRequiredViewAsType(source, R.id.rg_container, "field 'mRgContainer'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuPopupWindown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the target's views are cleared, so a second call fails the check
    // above.
    this.target = null;

    target.mRgContainer = null;
  }
}

/*
 * Wires a PersonalGenderSelectDialog to its layout. Both check images go into the dialog's fields,
 * both gender rows call clickSelectGender with the tapped view, and the OK button calls clickOk.
 * Every listener is a debouncing one, and each view that gets a listener is kept in a field so
 * unbind can remove it. unbind runs only once; a second call throws.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class PersonalGenderSelectDialog_ViewBinding implements Unbinder {
  private PersonalGenderSelectDialog target;

  private View view7f080405;

  private View view7f0801e7;

  private View view7f080232;

  @UiThread
  public PersonalGenderSelectDialog_ViewBinding(PersonalGenderSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an ImageView, so a layout
    // mismatch fails here rather than on the first tap.
    target.mBoySelectIv = Utils.findRequiredViewAsType(source, R.id.boy_select_iv, "field 'mBoySelectIv'", ImageView.class);
    target.mGirlSelectIv = Utils.findRequiredViewAsType(source, R.id.girl_select_iv, "field 'mGirlSelectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.boy_select_rl, "method 'clickSelectGender'");
    view7f080405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so that clickSelectGender can tell the two rows apart by id.
        target.clickSelectGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_select_rl, "method 'clickSelectGender'");
    view7f0801e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
    view7f080232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalGenderSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target now refers to the local copy, so the dialog's fields can still be cleared after the
    // binding's own reference is dropped.
    this.target = null;

    target.mBoySelectIv = null;
    target.mGirlSelectIv = null;

    // Removing each listener matters because the listeners capture the dialog directly, and
    // nulling the field alone would not stop taps from reaching it.
    view7f080405.setOnClickListener(null);
    view7f080405 = null;
    view7f0801e7.setOnClickListener(null);
    view7f0801e7 = null;
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
  }
}

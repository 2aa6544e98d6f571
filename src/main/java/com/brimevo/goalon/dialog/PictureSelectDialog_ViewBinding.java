/*
 * Wires a PictureSelectDialog's cancel, album and camera buttons to clickCancel, clickAlbum and
 * clickCamera through debouncing listeners, keeping each button in a field. The dialog has no
 * bound view fields, so unbind only drops the target and removes the three listeners. Calling
 * unbind twice throws IllegalStateException.
 */
package com.brimevo.goalon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class PictureSelectDialog_ViewBinding implements Unbinder {
  private PictureSelectDialog target;

  private View view7f080084;

  private View view7f080085;

  private View view7f08008b;

  @UiThread
  public PictureSelectDialog_ViewBinding(PictureSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so all three buttons must
    // exist in dialog_picture_select_dialog.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clickCancel'");
    view7f080084 = view;
    // A debouncing listener ignores a second tap that arrives right after the first, so one press
    // cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.album_btn, "method 'clickAlbum'");
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "method 'clickCamera'");
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeat call fail the check above.
    target = null;


    // The listeners hold the dialog passed to the constructor, so they are removed here to stop
    // taps after unbinding.
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
  }
}

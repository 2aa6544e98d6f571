/*
 * Binds the six view fields of a StudentItemLayout.TempHolder (avatar, name, age, bluetooth and
 * sync icons and the row container) from an item view by resource id, and nulls them on unbind. A
 * missing id or a wrong view class makes the constructor throw. A second unbind throws because the
 * kept holder is cleared on the first call.
 */
package com.brimevo.goalon.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentItemLayout$TempHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private StudentItemLayout.TempHolder target;

  @UiThread
  public StudentItemLayout$TempHolder_ViewBinding(StudentItemLayout.TempHolder target, View source) {
    this.target = target;

    target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
    target.mIvSync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'mIvSync'", ImageView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the binding can drop its reference before the holder's fields are
    // cleared.
    StudentItemLayout.TempHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadPic = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mIvBluetooth = null;
    target.mIvSync = null;
    target.mLlContainer = null;
  }
}

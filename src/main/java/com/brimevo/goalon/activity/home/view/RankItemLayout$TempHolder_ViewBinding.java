/*
 * Binds the eight view fields of a RankItemLayout.TempHolder to children of an item view, looking
 * each one up by resource id, and clears them again on unbind. The constructor fills the holder
 * and unbind empties it. unbind may run only once per binding, because the holder reference it
 * keeps is dropped on the first call.
 */
package com.brimevo.goalon.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankItemLayout$TempHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private RankItemLayout.TempHolder target;

  @UiThread
  public RankItemLayout$TempHolder_ViewBinding(RankItemLayout.TempHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if source has no view
    // with the id or the view is not of the given class, and it uses the quoted field name in the
    // message.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mIvNumberIc = Utils.findRequiredViewAsType(source, R.id.iv_number_ic, "field 'mIvNumberIc'", ImageView.class);
    target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvScroage = Utils.findRequiredViewAsType(source, R.id.tv_scroage, "field 'mTvScroage'", TextView.class);
    target.mTvunit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvunit'", TextView.class);
    target.mIvPkIcon = Utils.findRequiredViewAsType(source, R.id.iv_pk_ic, "field 'mIvPkIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so its view fields can still be
    // cleared after the binding lets go of the holder.
    RankItemLayout.TempHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps references to the item's views.
    target.mTvNumber = null;
    target.mIvNumberIc = null;
    target.mIvHeadPic = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvScroage = null;
    target.mTvunit = null;
    target.mIvPkIcon = null;
  }
}

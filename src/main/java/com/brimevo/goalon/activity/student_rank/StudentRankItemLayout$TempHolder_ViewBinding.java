/*
 * Fills the eight view fields of StudentRankItemLayout.TempHolder from one row view. Each view is
 * looked up by id, and a missing view or one of the wrong type fails at binding time instead of
 * later in bindItemData2ViewHolder. unbind clears every field and the stored holder, and it throws
 * if called a second time.
 */
package com.brimevo.goalon.activity.student_rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentRankItemLayout$TempHolder_ViewBinding implements Unbinder {
  private StudentRankItemLayout.TempHolder target;

  @UiThread
  public StudentRankItemLayout$TempHolder_ViewBinding(StudentRankItemLayout.TempHolder target,
      View source) {
    this.target = target;

    // Rank number and medal icon share a slot; bindItemData2ViewHolder shows one of them and hides
    // the other.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mIvNumberIc = Utils.findRequiredViewAsType(source, R.id.iv_number_ic, "field 'mIvNumberIc'", ImageView.class);
    target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvScroage = Utils.findRequiredViewAsType(source, R.id.tv_scroage, "field 'mTvScroage'", TextView.class);
    target.mTvunit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvunit'", TextView.class);
    target.mIvContury = Utils.findRequiredViewAsType(source, R.id.iv_contury, "field 'mIvContury'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRankItemLayout.TempHolder target = this.target;
    // target is nulled below, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mIvNumberIc = null;
    target.mIvHeadPic = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvScroage = null;
    target.mTvunit = null;
    target.mIvContury = null;
  }
}

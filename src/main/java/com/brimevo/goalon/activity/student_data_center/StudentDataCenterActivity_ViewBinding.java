/*
 * Wires the student data centre's tabs, avatar, name, title, toolbar, line_analysis and line_data
 * views, and PK button into the activity; a click on the button calls pkBtnOnclick. The button is
 * both a field and a click source, so it is also kept separately for unbind to detach its
 * listener. After unbind all eight fields are null, and a repeat unbind throws.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.RadioGroup;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the student data centre header, its tabs and the PK button.
 */
public class StudentDataCenterActivity_ViewBinding implements Unbinder {
  private StudentDataCenterActivity target;

  private View view7f0c012e;

  @UiThread
  public StudentDataCenterActivity_ViewBinding(StudentDataCenterActivity target) {
    // Root is the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDataCenterActivity_ViewBinding(final StudentDataCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_pk, "field 'mBtnPk' and method 'pkBtnOnclick'");
    // castView fails if the view is not a Button, before any listener is attached.
    target.mBtnPk = Utils.castView(view, R.id.btn_pk, "field 'mBtnPk'", Button.class);
    view7f0c012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pkBtnOnclick();
      }
    });
    // Plain Views, so a view of any type at these ids is accepted.
    target.mLineAnalysis = Utils.findRequiredView(source, R.id.line_analysis, "field 'mLineAnalysis'");
    target.mLineData = Utils.findRequiredView(source, R.id.line_data, "field 'mLineData'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDataCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mBtnPk = null;
    target.mLineAnalysis = null;
    target.mLineData = null;
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTitle = null;

    // Removing the listener frees the activity reference that the click handler captured.
    view7f0c012e.setOnClickListener(null);
    view7f0c012e = null;
  }
}

/*
 * ButterKnife binding for a classmate row holder. The constructor finds the avatar, name, age,
 * score, check box and container views by id in the row view and assigns them to the holder's
 * fields. It fails, naming the quoted field, if an id is absent or has the wrong type. unbind
 * nulls those same six fields and the target.
 */
package com.brimevo.goalon.activity.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassmateItemLayout$TempHolder_ViewBinding implements Unbinder {

    private ClassmateItemLayout.TempHolder target;

    @UiThread
    public ClassmateItemLayout$TempHolder_ViewBinding(ClassmateItemLayout.TempHolder target, View source) {
        this.target = target;

        // The cast type must match the field types declared in TempHolder. CircleImageView is the
        // avatar view from the circleimageview library.
        target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvScorage = Utils.findRequiredViewAsType(source, R.id.tv_scorage, "field 'mTvScorage'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassmateItemLayout.TempHolder target = this.target;
        // Nulling the target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadPic = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mTvScorage = null;
        target.mCheckBox = null;
        target.mLlContainer = null;
    }
}

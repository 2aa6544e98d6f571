/*
 * Connects a StudentPersonalSettingsActivity to its layout. The constructor looks up twelve views
 * by id and stores them in the activity's fields. It then finds eight clickable views and gives
 * each a debounced listener that calls one of the activity's click methods. Two of them, height_ll
 * and weight_ll, share clickHeightWeight. unbind clears all twelve fields, detaches all eight
 * listeners and can run only once.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class StudentPersonalSettingsActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null value marks the binding as already released.
     */
    private StudentPersonalSettingsActivity target;

    /**
     * Each of these eight fields holds one clicked view only so unbind can remove its listener.
     * They are filled in the same order as the listeners below.
     */
    private View view2131361953;
    private View view2131362077;
    private View view2131362081;
    private View view2131361857;
    private View view2131361954;
    private View view2131362331;
    private View view2131361946;
    private View view2131362001;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set; any missing id throws at once.
     */
    @UiThread
    public StudentPersonalSettingsActivity_ViewBinding(StudentPersonalSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentPersonalSettingsActivity_ViewBinding(final StudentPersonalSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, so changing a widget type in the
        // layout without changing the field fails here and not later.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'mHeadIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mNationalityTv = Utils.findRequiredViewAsType(source, R.id.nationality_tv, "field 'mNationalityTv'", TextView.class);
        target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", TextView.class);
        target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'mHeightTv'", TextView.class);
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", TextView.class);
        // The gender value is bound as an ImageView, not a TextView. The two switches below are
        // bound as fields only, and this class attaches no listener to them.
        target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
        target.mViewableSwitch = Utils.findRequiredViewAsType(source, R.id.viewable_switch, "field 'mViewableSwitch'", SwitchCompat.class);
        target.mReceiveSwitch = Utils.findRequiredViewAsType(source, R.id.receive_switch, "field 'mReceiveSwitch'", SwitchCompat.class);
        target.mAllowSyncTv = Utils.findRequiredViewAsType(source, R.id.allow_sync_tv, "field 'mAllowSyncTv'", TextView.class);
        // The coach list must be a SwipeMenuRecyclerView in the layout, not a plain RecyclerView,
        // or this cast check throws.
        target.mCoachRv = Utils.findRequiredViewAsType(source, R.id.coach_rv, "field 'mCoachRv'", SwipeMenuRecyclerView.class);
        // The click is bound to head_ll, not to the head_civ image bound above.
        view = Utils.findRequiredView(source, R.id.head_ll, "method 'clickHead'");
        view2131361953 = view;
        // Each listener is debounced, so rapid repeat taps are ignored until the first click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickHead();
                                    }
                                });
        view = Utils.findRequiredView(source, R.id.name_ll, "method 'clickName'");
        view2131362077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickName();
                                    }
                                });
        view = Utils.findRequiredView(source, R.id.nationality_ll, "method 'clickNationality'");
        view2131362081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickNationality();
                                    }
                                });
        view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'clickBirthday'");
        view2131361857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickBirthday();
                                    }
                                });
        // The height and weight rows both call clickHeightWeight, so that method must handle a tap
        // on either one.
        view = Utils.findRequiredView(source, R.id.height_ll, "method 'clickHeightWeight'");
        view2131361954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickHeightWeight();
                                    }
                                });
        // The handler receives no view, so it cannot tell whether this weight row or the height
        // row was tapped.
        view = Utils.findRequiredView(source, R.id.weight_ll, "method 'clickHeightWeight'");
        view2131362331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickHeightWeight();
                                    }
                                });
        view = Utils.findRequiredView(source, R.id.gender_ll, "method 'clickGender'");
        view2131361946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickGender();
                                    }
                                });
        // Unlike the rows above, this click target is the join_team_iv view itself.
        view = Utils.findRequiredView(source, R.id.join_team_iv, "method 'clickAddTeam'");
        view2131362001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickAddTeam();
                                    }
                                });
    }

    /**
     * A subclass that overrides this must call super so these references are still released.
     */
    @CallSuper
    @Override
    public void unbind() {
        StudentPersonalSettingsActivity target = this.target;
        // Calling unbind twice throws instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null and must not be used.
        target.mToolbar = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mNationalityTv = null;
        target.mBirthdayTv = null;
        target.mHeightTv = null;
        target.mWeightTv = null;
        target.mGenderIv = null;
        target.mViewableSwitch = null;
        target.mReceiveSwitch = null;
        target.mAllowSyncTv = null;
        target.mCoachRv = null;

        // Each listener is removed before its field is nulled, since afterwards that view can no
        // longer be reached from here.
        view2131361953.setOnClickListener(null);
        view2131361953 = null;
        view2131362077.setOnClickListener(null);
        view2131362077 = null;
        view2131362081.setOnClickListener(null);
        view2131362081 = null;
        view2131361857.setOnClickListener(null);
        view2131361857 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
        view2131362331.setOnClickListener(null);
        view2131362331 = null;
        view2131361946.setOnClickListener(null);
        view2131361946 = null;
        view2131362001.setOnClickListener(null);
        view2131362001 = null;
    }
}

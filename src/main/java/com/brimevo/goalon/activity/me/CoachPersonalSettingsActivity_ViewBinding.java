/*
 * Connects CoachPersonalSettingsActivity to its layout. It finds each required view by id and
 * casts it into the activity's fields. Clicks on the five row containers are sent to the matching
 * click methods through debouncing listeners. unbind reverses this by clearing the fields and
 * removing the listeners, so the views no longer reference the activity.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class CoachPersonalSettingsActivity_ViewBinding implements Unbinder {
    private CoachPersonalSettingsActivity target;

    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    private View nameLlView;
    private View nationalityLlView;
    private View seniorityLlView;
    private View profileLlView;
    private View headLlView;

    @UiThread
    public CoachPersonalSettingsActivity_ViewBinding(CoachPersonalSettingsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoachPersonalSettingsActivity_ViewBinding(final CoachPersonalSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field or method, if the id is missing or the view
        // has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'mHeadIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mNationalityTv = Utils.findRequiredViewAsType(source, R.id.nationality_tv, "field 'mNationalityTv'", TextView.class);
        target.mSeniorityTv = Utils.findRequiredViewAsType(source, R.id.seniority_tv, "field 'mSeniorityTv'", TextView.class);
        target.mProfileTv = Utils.findRequiredViewAsType(source, R.id.profile_tv, "field 'mProfileTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.name_ll, "method 'clickName'");
        nameLlView = view;
        // Debouncing drops repeat clicks in quick succession, so a double tap opens one editor
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.nationality_ll, "method 'clickNationality'");
        nationalityLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNationality();
            }
        });
        view = Utils.findRequiredView(source, R.id.seniority_ll, "method 'clickSeniority'");
        seniorityLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSeniority();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_ll, "method 'clickProfile'");
        profileLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_ll, "method 'clickHead'");
        headLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHead();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachPersonalSettingsActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mNationalityTv = null;
        target.mSeniorityTv = null;
        target.mProfileTv = null;

        // Listeners are removed because each one captures the activity through target.
        nameLlView.setOnClickListener(null);
        nameLlView = null;
        nationalityLlView.setOnClickListener(null);
        nationalityLlView = null;
        seniorityLlView.setOnClickListener(null);
        seniorityLlView = null;
        profileLlView.setOnClickListener(null);
        profileLlView = null;
        headLlView.setOnClickListener(null);
        headLlView = null;
    }
}

/*
 * Connects a TrainingCenterFragment to the views of its layout. The constructor looks up each
 * required view by id inside the given root and stores it in one of the fragment's fields. It also
 * wires the team report button to the fragment's generateTeamReport method. unbind reverses this
 * by clearing the same fields and detaching the click listener, and it may run only once per
 * binding.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.EmptyTipView;
import com.brimevo.goalon.widget.viewpager.LockableViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TrainingCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the binding as already cleared.
     */
    private TrainingCenterFragment target;

    /**
     * Keeps the team report button so unbind can remove its click listener after construction.
     */
    private View view2131361868;

    /**
     * Must run on the UI thread. Each lookup fails if the id is absent from source or if the view
     * has a different type, so the layout and the fields must stay in step.
     */
    @UiThread
    public TrainingCenterFragment_ViewBinding(final TrainingCenterFragment target, View source) {
        this.target = target;

        View view;
        target.mLayoutStudentContent = Utils.findRequiredViewAsType(source, R.id.layout_student_content, "field 'mLayoutStudentContent'", LinearLayout.class);
        target.mEmptyTipView = Utils.findRequiredViewAsType(source, R.id.empty_tip_view, "field 'mEmptyTipView'", EmptyTipView.class);
        target.mPtrFramelayout = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'mPtrFramelayout'", PtrFrameLayout.class);
        target.mTeamCountTv = Utils.findRequiredViewAsType(source, R.id.team_count_tv, "field 'mTeamCountTv'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.team_vp, "field 'mViewPager'", LockableViewPager.class);
        target.mStudentCountTv = Utils.findRequiredViewAsType(source, R.id.student_count_tv, "field 'mStudentCountTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The button is looked up once as a plain View because it serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_team_report, "field 'mBtnTeamReport' and method 'generateTeamReport'");
        target.mBtnTeamReport = Utils.castView(view, R.id.btn_team_report, "field 'mBtnTeamReport'", Button.class);
        view2131361868 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one another, so a
        // rapid double tap calls generateTeamReport once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.generateTeamReport();
            }
        });
    }

    /**
     * Subclasses that override this method must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        TrainingCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a second call fails the check above and
        // throws.
        this.target = null;

        target.mLayoutStudentContent = null;
        target.mEmptyTipView = null;
        target.mPtrFramelayout = null;
        target.mTeamCountTv = null;
        target.mViewPager = null;
        target.mStudentCountTv = null;
        target.mRecyclerView = null;
        target.mBtnTeamReport = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view2131361868.setOnClickListener(null);
        view2131361868 = null;
    }
}

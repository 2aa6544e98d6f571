/*
 * Finds each view field of CompareDetailActivity by its layout id and assigns it, then clears
 * those fields again on unbind. The one-argument constructor uses the window's decor view as the
 * search root and delegates to the two-argument one, so the activity's content view must already
 * be set when it is called. unbind can succeed only once per binding.
 */
package com.brimevo.goalon.activity.compare_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.RadarChartView2;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the bindings as cleared.
     */
    private CompareDetailActivity target;

    @UiThread
    public CompareDetailActivity_ViewBinding(CompareDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompareDetailActivity_ViewBinding(CompareDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts the view to the given
        // class; the quoted field name describes the field in the error raised when the view is
        // missing or of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarTitleCenter.class);
        target.mIvSelfHead = Utils.findRequiredViewAsType(source, R.id.iv_self_head, "field 'mIvSelfHead'", CircleImageView.class);
        target.mTvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'mTvSelfName'", TextView.class);
        target.mTvSelfScorage = Utils.findRequiredViewAsType(source, R.id.tv_self_scorage, "field 'mTvSelfScorage'", TextView.class);
        target.mIvOtherHead = Utils.findRequiredViewAsType(source, R.id.iv_other_head, "field 'mIvOtherHead'", CircleImageView.class);
        target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
        target.mTvOtherScroage = Utils.findRequiredViewAsType(source, R.id.tv_other_scroage, "field 'mTvOtherScroage'", TextView.class);
        target.mRadarChartView = Utils.findRequiredViewAsType(source, R.id.radar_chart_view, "field 'mRadarChartView'", RadarChartView2.class);
        target.mLayoutItemContainer = Utils.findRequiredViewAsType(source, R.id.layout_item_container, "field 'mLayoutItemContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CompareDetailActivity target = this.target;
        // A second call throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from keeping references to its views after
        // unbinding.
        target.mToolbar = null;
        target.mIvSelfHead = null;
        target.mTvSelfName = null;
        target.mTvSelfScorage = null;
        target.mIvOtherHead = null;
        target.mTvOtherName = null;
        target.mTvOtherScroage = null;
        target.mRadarChartView = null;
        target.mLayoutItemContainer = null;
    }
}

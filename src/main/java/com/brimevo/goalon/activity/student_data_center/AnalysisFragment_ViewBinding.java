/*
 * Binds the analysis tab's overall index text, foot balance view and radar chart to the fragment,
 * and nulls them on unbind. There is only the constructor that takes an explicit root, because a
 * fragment has no window of its own, so it must be given the fragment's inflated view.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.FootPrecentView;
import com.brimevo.goalon.widget.RadarChartView;

/**
 * Binds the overall index, the foot balance bar and the radar chart.
 */
public class AnalysisFragment_ViewBinding implements Unbinder {
  private AnalysisFragment target;

  /**
   * Each lookup fails with an exception that names the field if the id is absent or the view has
   * another type.
   */
  @UiThread
  public AnalysisFragment_ViewBinding(AnalysisFragment target, View source) {
    this.target = target;

    target.mTvOverall = Utils.findRequiredViewAsType(source, R.id.tv_overall, "field 'mTvOverall'", TextView.class);
    target.mFootPrecentView = Utils.findRequiredViewAsType(source, R.id.foot_precent_view, "field 'mFootPrecentView'", FootPrecentView.class);
    target.mRadarChartView = Utils.findRequiredViewAsType(source, R.id.radar_chart_view, "field 'mRadarChartView'", RadarChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOverall = null;
    target.mFootPrecentView = null;
    target.mRadarChartView = null;
  }
}

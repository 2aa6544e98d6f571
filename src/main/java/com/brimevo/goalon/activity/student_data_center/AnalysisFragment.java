/*
 * Shows a student's overall index, a left-foot percentage and a five-axis radar chart. initData
 * loads the radar labels, initView draws all five axes at -1.0f with no foot value, and attchData
 * later fills in real values under the same labels. Both of those read the labels, so initData has
 * to run before either of them.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.widget.FootPrecentView;
import com.brimevo.goalon.widget.RadarChartView;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.fragment.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalysisFragment extends BaseFragment {

    public static AnalysisFragment getInstance() {
        return new AnalysisFragment();
    }

    /**
     * Radar axis labels from R.array.radar_items; indexes 0 to 4 are read, so the array needs at
     * least five entries.
     */
    String[] mRadarArray;

    @BindView(R.id.tv_overall)
    TextView mTvOverall;

    @BindView(R.id.foot_precent_view)
    FootPrecentView mFootPrecentView;

    @BindView(R.id.radar_chart_view)
    RadarChartView mRadarChartView;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRadarArray = ResourceUtils.getStringArray(R.array.radar_items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_analysis;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // LinkedHashMap keeps the put order, so the axes are drawn in the label array's order.
        Map<String, Float> axis = new LinkedHashMap<>(5);
        axis.put(mRadarArray[0], -1.0f);
        axis.put(mRadarArray[1], -1.0f);
        axis.put(mRadarArray[2], -1.0f);
        axis.put(mRadarArray[3], -1.0f);
        axis.put(mRadarArray[4], -1.0f);
        mRadarChartView.setAxis(axis);

        mFootPrecentView.setLeftPercent(null);
    }

    /**
     * Does nothing when the fragment isn't added, so calls made before attach or after removal are
     * dropped; each addOrReplace uses the same label key as the axis set in initView.
     */
    public void attchData(IndicatorStatistic indicatorStatistic, Integer leftFootValue) {
        if (!isAdded()) return;

        mFootPrecentView.setLeftPercent(leftFootValue);
        mTvOverall.setText(indicatorStatistic.getOverall_index());
        mRadarChartView.addOrReplace(mRadarArray[0], indicatorStatistic.getPhysical_fitness_index());
        mRadarChartView.addOrReplace(mRadarArray[1], indicatorStatistic.getSpeed_index());
        mRadarChartView.addOrReplace(mRadarArray[2], indicatorStatistic.getExplosive_power_index());
        mRadarChartView.addOrReplace(mRadarArray[3], indicatorStatistic.getBody_mass_index());
        mRadarChartView.addOrReplace(mRadarArray[4], indicatorStatistic.getPhysical_strength_index());
    }
}

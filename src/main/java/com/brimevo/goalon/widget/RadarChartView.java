package com.brimevo.goalon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The radar chart of one student's indices: one value per axis, -1 for none.
 */
public class RadarChartView extends BaseRadarChartView<Float> {

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] getSeriesValues(Float value) {
        return new float[]{value};
    }
}

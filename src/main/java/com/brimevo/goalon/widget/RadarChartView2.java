package com.brimevo.goalon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The radar chart of a comparison: each axis holds "self/other", e.g. "80.0/65.0", and each side
 * gets its own polygon; "-1" is no value.
 */
public class RadarChartView2 extends BaseRadarChartView<String> {

    public RadarChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] getSeriesValues(String value) {
        String[] parts = value.split("/");
        return new float[]{Float.parseFloat(parts[0]), Float.parseFloat(parts[1])};
    }
}

/*
 * Reply carrying a metric name, display unit and integer curve points; getField_name turns a null
 * name into an empty string, while the other getters return their fields as they are.
 */
package com.brimevo.goalon.activity.curves_data;

import com.brimevo.goalon.model.http.EmptyResponse;

public class CurvesResponse  extends EmptyResponse {

    private String field_name;
    private String show_unit;
    private int[] growth_curve_data;

    public String getShow_unit() {
        return show_unit;
    }

    public int[] getGrowth_curve_data() {
        return growth_curve_data;
    }

    public String getField_name() {
        return field_name == null ? "" : field_name;
    }
}

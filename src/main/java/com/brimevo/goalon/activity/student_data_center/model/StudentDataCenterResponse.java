/*
 * Holds the student info response: profile fields read by the activity, indicator statistics, a
 * balance percent kept as a string, and five index arrays that getCurversData repackages for the
 * chart.
 */
package com.brimevo.goalon.activity.student_data_center.model;

import android.text.TextUtils;

import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.model.http.EmptyResponse;

public class StudentDataCenterResponse extends EmptyResponse {
    /**
     * student_id : (学生ID)
     * student_name : (学生名称)
     * head_image : (头像地址)
     * sex : (性别)
     * indicator_statistic : (指标统计)
     * left_balance_percent : (剩余胜负比例)
     */

    private int student_id;
    private String student_name;
    private String head_image;
    private int sex;
    private IndicatorStatistic indicator_statistic;
    private String left_balance_percent;

    private int[] physical_strength_index_data;
    private int[] physical_fitness_index_data;
    private int[] body_mass_index_data;
    private int[] speed_index_data;
    private int[] explosive_power_index_data;

    public int getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getSex() {
        return sex;
    }

    public IndicatorStatistic getIndicator_statistic() {
        // Never returns null. A missing statistic becomes a new default IndicatorStatistic.
        return indicator_statistic == null ? new IndicatorStatistic() : indicator_statistic;
    }

    public Integer getLeft_balance_percent() {
        // Null or empty text gives null. Any other text is parsed as a decimal integer, so "42"
        // gives 42, and text that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(left_balance_percent) ? null : new Integer(left_balance_percent);
    }

    // 曲线
    public CurvesResponse getCurversData() {
        // Builds a new object on each call that shares these arrays. The training curve array is
        // never set, so the result always reports isOverallIndex as true and getLine draws the
        // five-line chart.
        CurvesResponse data = new CurvesResponse();
        data.setPhysical_strength_index_data(physical_strength_index_data);
        data.setPhysical_fitness_index_data(physical_fitness_index_data);
        data.setBody_mass_index_data(body_mass_index_data);
        data.setSpeed_index_data(speed_index_data);
        data.setExplosive_power_index_data(explosive_power_index_data);
        return data;
    }
}

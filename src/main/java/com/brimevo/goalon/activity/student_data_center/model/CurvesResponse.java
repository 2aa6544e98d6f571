/*
 * Turns index arrays into hellocharts line data. When the training curve array is null, the object
 * counts as an overall index, and getLine builds five coloured lines, one per physical index
 * array, stepped over the length of the physical strength array. Otherwise getLine builds one blue
 * line from the training curve, with its own y-axis labels. Both paths round the largest value up
 * to a coarse top and store it in mYmaxValue, so getYmaxValue means something only after a builder
 * has run. Each builder returns null when its driving array is null or empty.
 */
package com.brimevo.goalon.activity.student_data_center.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.google.gson.annotations.Until;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

/**
 * 曲线
 */

public class CurvesResponse extends EmptyResponse {

    private int[] training_curve_data;
    private int[] physical_strength_index_data;
    private int[] physical_fitness_index_data;
    private int[] body_mass_index_data;
    private int[] speed_index_data;
    private int[] explosive_power_index_data;
    private String show_unit;

    public int getYmaxValue() {
        return mYmaxValue;
    }

    /**
     * Rounded y-axis top from the last chart build. It stays 0 until a builder runs.
     */
    @Until(0)
    private int mYmaxValue;
    /**
     * 判断是综合指标
     *
     * @return true 综合指标, false 为单个指标
     */
    public boolean isOverallIndex() {
        // Only the training curve array decides the mode. The five index arrays are not checked
        // here.
        return training_curve_data == null;
    }

    public String getShow_unit() {
        // An empty or null unit gives an empty string. Any other unit is formatted into a string
        // resource.
        return TextUtils.isEmpty(show_unit) ? "" : ResourceUtils.getString(R.string.student_data_center_t2, show_unit);
    }

    public LineChartData getLine() {
        return isOverallIndex() ? getOverallIndexLine() : getSingleLineData();
    }

    /**
     * 获取单个指标
     */
    public LineChartData getSingleLineData() {
        LineChartData lineData = null;
        if (training_curve_data != null && training_curve_data.length != 0) {
            List<AxisValue> xValues = new ArrayList<>();
            List<AxisValue> yValues = new ArrayList<>();
            List<PointValue> pointValues = new ArrayList<>();
            // 创建y轴的值
            mYmaxValue = createSingleValue(training_curve_data, xValues, yValues, pointValues);

            // Values show labels only for a selected point, unlike the overall lines, which show
            // none.
            Line line = new Line(pointValues)
                    .setColor(Color.parseColor("#FF0099FF"))
                    .setFilled(false)
                    .setCubic(true)
                    .setStrokeWidth(2)
                    .setPointRadius(5)
                    .setPointColor(Color.parseColor("#FF0099FF"))
                    .setHasLabels(false)
                    .setHasLabelsOnlyForSelected(true);
            List<Line> lines = new ArrayList<>();
            lines.add(line);

            lineData = new LineChartData(lines);
            lineData.setValueLabelBackgroundEnabled(false);
            lineData.setValueLabelTextSize(16);
            // 设置x轴
            lineData.setAxisXBottom(new Axis(xValues).setHasLines(false));
            // 设置y轴
            lineData.setAxisYLeft(new Axis(yValues).setHasLines(false));
        }
        return lineData;
    }

    public LineChartData getOverallIndexLine() {
        LineChartData lineData = null;
        // Only this array's length is checked. The other four arrays are read at the same indexes,
        // so each must be non-null and at least as long, or the loop throws.
        if (physical_strength_index_data != null && physical_strength_index_data.length != 0) {
            // data
            List<PointValue> physical_strength_index_values = new ArrayList<>();
            List<PointValue> physical_fitness_index_values = new ArrayList<>();
            List<PointValue> body_mass_index_values = new ArrayList<>();
            List<PointValue> speed_index_values = new ArrayList<>();
            List<PointValue> explosive_power_index_values = new ArrayList<>();
            List<AxisValue> xValue = new ArrayList<>();
            // 创建y轴的值
            int yMaxValue = Integer.MIN_VALUE;
            // Seeding the maximum with Integer.MIN_VALUE works because the guard above ensures at
            // least one pass. Every x label is empty, so the bottom axis shows no text.
            for (int i = 0; i < physical_strength_index_data.length; i++) {
                yMaxValue = StrictMath.max(yMaxValue, physical_strength_index_data[i]);
                yMaxValue = StrictMath.max(yMaxValue, physical_fitness_index_data[i]);
                yMaxValue = StrictMath.max(yMaxValue, body_mass_index_data[i]);
                yMaxValue = StrictMath.max(yMaxValue, speed_index_data[i]);
                yMaxValue = StrictMath.max(yMaxValue, explosive_power_index_data[i]);
                physical_strength_index_values.add(new PointValue(i, physical_strength_index_data[i]));
                physical_fitness_index_values.add(new PointValue(i, physical_fitness_index_data[i]));
                body_mass_index_values.add(new PointValue(i, body_mass_index_data[i]));
                speed_index_values.add(new PointValue(i, speed_index_data[i]));
                explosive_power_index_values.add(new PointValue(i, explosive_power_index_data[i]));
                xValue.add(new AxisValue(i).setLabel(""));
            }

            // Truncates the maximum to a multiple of 10, then adds a step sized to its magnitude.
            // For example, 87 becomes 80 then 90, 345 becomes 340 then 440, and 1234 becomes 1230
            // then 2230.
            yMaxValue = yMaxValue - yMaxValue % 10;
            if (yMaxValue < 100) {
                yMaxValue += 10;
            } else if (yMaxValue < 1000) {
                yMaxValue += 100;
            } else if (yMaxValue < 10000) {
                yMaxValue += 1000;
            } else if (yMaxValue < 100000) {
                yMaxValue += 10000;
            } else {
                yMaxValue += 100000;
            }
            mYmaxValue = yMaxValue;
            List<Line> lines = new ArrayList<>();
            // Line colours follow the array order. The first matches the blue of the single-line
            // chart.
            lines.add(createLine(physical_strength_index_values, Color.parseColor("#FF0099FF")));
            lines.add(createLine(physical_fitness_index_values, Color.parseColor("#FF92F207")));
            lines.add(createLine(body_mass_index_values, Color.parseColor("#FFEF8233")));
            lines.add(createLine(speed_index_values, Color.parseColor("#FFFFCC00")));
            lines.add(createLine(explosive_power_index_values, Color.parseColor("#FFE50012")));

            // set lines and labels
            lineData = new LineChartData(lines);
            lineData.setAxisXBottom(new Axis(xValue).setHasLines(false));
            // The left axis gets no explicit values here, unlike the single-line chart.
            lineData.setAxisYLeft(new Axis().setHasLines(false));
        }
        return lineData;
    }

    private Line createLine(List<PointValue> data, int color) {
        return new Line(data)
                .setColor(color)
                .setFilled(false)
                .setCubic(true)
                .setStrokeWidth(2)
                .setPointRadius(5)
                .setPointColor(color)
                .setHasLabels(false);
    }

    /**
     * Fills the three lists passed in and returns the rounded top. data must be non-empty because
     * data[0] seeds the maximum, which the caller's length check guarantees.
     */
    private int createSingleValue(int[] data, List<AxisValue> xValues, List<AxisValue> yValues, List<PointValue> values) {
        xValues.clear();
        values.clear();
        int yMaxValue = data[0];
        for (int i = 0; i < data.length; i++) {
            yMaxValue = StrictMath.max(yMaxValue, data[i]);
            values.add(new PointValue(i, data[i]));
            xValues.add(new AxisValue(i).setLabel(""));
        }
        // Same rounding as the overall chart: a maximum of 57 becomes 50, then 60.
        yMaxValue = yMaxValue - yMaxValue % 10;
        if (yMaxValue < 100) {
            yMaxValue += 10;
        } else if (yMaxValue < 1000) {
            yMaxValue += 100;
        } else if (yMaxValue < 10000) {
            yMaxValue += 1000;
        } else if (yMaxValue < 100000) {
            yMaxValue += 10000;
        } else {
            yMaxValue += 100000;
        }
        // 设置y轴
        yValues.clear();
        // Makes ten labels, from 0 up to nine steps. With a top of 60 the step is 6 and the labels
        // run 0, 6, …, 54, so the top itself gets no label. Integer division truncates, so a top
        // of 2230 gives a step of 223.
        int step = yMaxValue / 10;
        for (int i = 0; i < 10; i++) {
            yValues.add(new AxisValue(step * i));
        }
        return yMaxValue;
    }


    /**
     * These setters store the array references as given. getCurversData uses them to carry arrays
     * over from the student response.
     */
    public void setPhysical_strength_index_data(int[] physical_strength_index_data) {
        this.physical_strength_index_data = physical_strength_index_data;
    }

    public void setPhysical_fitness_index_data(int[] physical_fitness_index_data) {
        this.physical_fitness_index_data = physical_fitness_index_data;
    }

    public void setBody_mass_index_data(int[] body_mass_index_data) {
        this.body_mass_index_data = body_mass_index_data;
    }

    public void setSpeed_index_data(int[] speed_index_data) {
        this.speed_index_data = speed_index_data;
    }

    public void setExplosive_power_index_data(int[] explosive_power_index_data) {
        this.explosive_power_index_data = explosive_power_index_data;
    }
}

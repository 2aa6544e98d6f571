package com.brimevo.goalon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A radar chart: one spoke per axis, in the order of the map given to setAxis, on a web of 0..100,
 * and one polygon per value series. A value below 0 (-1) means no value: its corner stays at the
 * centre, and a series with no value at all is not drawn.
 *
 * @param <V> what one axis holds; subclasses split it into one value per series
 */
public abstract class BaseRadarChartView<V> extends View {

    private static final float MAX_VALUE = 100f;
    private static final int LEVELS = 4;
    private static final int[] SERIES_COLORS = {0xFF359FFB, 0xFFFFCC00};

    private Map<String, V> mAxis = new LinkedHashMap<>();
    private Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(Color.LTGRAY);
        mLabelPaint.setColor(Color.GRAY);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mValuePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
    }

    /**
     * @return the value of each series held by one axis
     */
    protected abstract float[] getSeriesValues(V value);

    public void setAxis(Map<String, V> axis) {
        mAxis = new LinkedHashMap<>(axis);
        invalidate();
    }

    /**
     * Sets the value of an axis; an unknown name adds an axis at the end.
     */
    public void addOrReplace(String axis, V value) {
        mAxis.put(axis, value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mAxis.size();
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room for the labels around the web.
        float radius = Math.min(cx, cy) - mLabelPaint.getTextSize() * 2;
        List<String> names = new ArrayList<>(mAxis.keySet());
        List<float[]> values = new ArrayList<>();
        for (String name : names) {
            values.add(getSeriesValues(mAxis.get(name)));
        }

        for (int level = 1; level <= LEVELS; level++) {
            float r = radius * level / LEVELS;
            Path web = new Path();
            for (int i = 0; i < count; i++) {
                lineTo(web, i == 0, cx + r * cos(i, count), cy + r * sin(i, count));
            }
            web.close();
            canvas.drawPath(web, mWebPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, cx + radius * cos(i, count), cy + radius * sin(i, count), mWebPaint);
            float labelR = radius + mLabelPaint.getTextSize();
            canvas.drawText(names.get(i), cx + labelR * cos(i, count),
                    cy + labelR * sin(i, count) + mLabelPaint.getTextSize() / 3, mLabelPaint);
        }

        int series = values.get(0).length;
        for (int s = 0; s < series; s++) {
            Path polygon = new Path();
            boolean hasValue = false;
            for (int i = 0; i < count; i++) {
                float value = values.get(i)[s];
                hasValue |= value >= 0;
                float r = radius * Math.min(Math.max(value, 0), MAX_VALUE) / MAX_VALUE;
                lineTo(polygon, i == 0, cx + r * cos(i, count), cy + r * sin(i, count));
            }
            if (!hasValue) {
                continue;
            }
            polygon.close();
            int color = SERIES_COLORS[s % SERIES_COLORS.length];
            mValuePaint.setStyle(Paint.Style.FILL);
            mValuePaint.setColor(color & 0x55FFFFFF);
            canvas.drawPath(polygon, mValuePaint);
            mValuePaint.setStyle(Paint.Style.STROKE);
            mValuePaint.setColor(color);
            canvas.drawPath(polygon, mValuePaint);
        }
    }

    private static void lineTo(Path path, boolean first, float x, float y) {
        if (first) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
    }

    // The first axis points straight up, the others follow clockwise.
    private static float cos(int i, int count) {
        return (float) Math.cos(2 * Math.PI * i / count - Math.PI / 2);
    }

    private static float sin(int i, int count) {
        return (float) Math.sin(2 * Math.PI * i / count - Math.PI / 2);
    }
}

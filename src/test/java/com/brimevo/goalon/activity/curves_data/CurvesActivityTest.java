/*
 * Checks that the growth curve draws the server's points for each interval and field. It registers
 * a student, makes one real sensor sync, and uploads two of its readings again, dated eight and
 * two months back. It then picks each interval from the toolbar menu and compares the drawn Y
 * values with the distances taken from those readings. Finally it switches the field to top speed.
 */
package com.brimevo.goalon.activity.curves_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.StudentRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * J11: each interval and field of the growth curve draws the server's points of the student's records.
 */
@RunWith(RobolectricTestRunner.class)
public class CurvesActivityTest {

    /** A reading as the sensors would send it for a session the given months ago. */
    static List<String> monthsAgo(String reading, int months) {
        // Now, moved back by the given number of months; the date is added to the reading as one
        // more key=value pair.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -months);
        return Collections.singletonList(reading + ",sync_date="
                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(date.getTime()));
    }

    /**
     * Only the first line's Y values are read, cast to int. With no lines the list is empty, so
     * until can poll before the data arrives.
     */
    static List<Integer> drawn(LineChartView chart) {
        List<Integer> points = new ArrayList<>();
        LineChartData data = chart.getLineChartData();
        for (PointValue point : data.getLines().isEmpty() ? new ArrayList<PointValue>() : data.getLines().get(0).getValues()) {
            points.add((int) point.getY());
        }
        return points;
    }

    @Test
    public void eachIntervalAndFieldDrawsTheServersPoints() throws Exception {
        StudentRecords.student("j11.student@t.test", "Lia");
        List<String> readings = StudentRecords.sync().getReadings();
        // Reading 0 comes back as a record eight months old and reading 1 as one two months old;
        // with the sync's own record the student has three.
        StudentRecords.upload(monthsAgo(readings.get(0), 8));
        StudentRecords.upload(monthsAgo(readings.get(1), 2));
        // now is the largest running_distance of the sync, the value the last-month point must
        // show.
        int now = 0;
        for (String reading : readings) now = Math.max(now, Integer.parseInt(StudentRecords.value(reading, "running_distance")));
        int twoMonths = Integer.parseInt(StudentRecords.value(readings.get(1), "running_distance"));
        int eightMonths = Integer.parseInt(StudentRecords.value(readings.get(0), "running_distance"));

        CurvesActivity activity = Robolectric.buildActivity(CurvesActivity.class).setup().get();
        LineChartView chart = activity.findViewById(R.id.line_chart);
        TextView name = activity.findViewById(R.id.tv_name);
        // last month, running distance
        Jobs.until(() -> drawn(chart).size() == 1);
        // Only one point appears, because the two back-dated records fall outside the last month.
        assertEquals(Collections.singletonList(now), drawn(chart));
        assertEquals("Running distance", name.getText().toString());

        // The loop starts at 1 because interval 0 is the one already shown. The popup rows are
        // found by the interval index as their id.
        String[] intervals = activity.getResources().getStringArray(R.array.grow_up_interval);
        // Row i - 1 holds interval i's points, oldest first. The first two intervals reach back
        // two months but not eight; the widest one reaches all three records.
        int[][] expected = {{twoMonths, now}, {twoMonths, now}, {eightMonths, twoMonths, now}};
        for (int i = 1; i < intervals.length; i++) {
            activity.findViewById(R.id.toolbar_title).performClick();
            // Runs the looper so the popup opened by the title click is showing before its row is
            // picked.
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(i).performClick();
            assertEquals(intervals[i], ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
            int[] points = expected[i - 1];
            Jobs.until(() -> drawn(chart).size() == points.length);
            for (int p = 0; p < points.length; p++) assertEquals(points[p], (int) drawn(chart).get(p));
        }

        // The loop leaves its last interval selected, where the first point is the eight-month
        // record uploaded from reading 0. Its top speed must therefore equal reading 0's
        // max_speed.
        activity.findViewById(R.id.radio_MaxSpeed).performClick();
        Jobs.until(() -> "Top speed".equals(name.getText().toString()));
        assertEquals(Integer.valueOf(StudentRecords.value(readings.get(0), "max_speed")), drawn(chart).get(0));
    }
}

/*
 * Checks a student's data centre against server data. CoachData builds a team in which, going by
 * the assertions, Fay1 has six sessions. The screen opens with her id and the team name as extras,
 * and the header must match the Api's own figures. The test then pages through her single
 * sessions, switches the curve's field and session count, and checks that the PK button starts
 * ClassmateActivity for her. Each step waits on the UI before reading it.
 */
package com.brimevo.goalon.activity.student_data_center;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.pick;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.classmate.ClassmateActivity;
import com.brimevo.goalon.http.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * J15: a student's data centre: the analysis, single sessions page by page, curves per field and
 * number of sessions; "PK" picks a classmate.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDataCenterActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisSessionsAndCurves() throws Exception {
        CoachData.host();
        // Going by the checks below, this is one student, Fay1, with six sessions.
        CoachData team = CoachData.team("j15", "Fay", 1, 6);
        // The same id goes in the extras, the Api query and the PK assertion.
        String id = team.students.get(0).getRole_related_id();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentDataCenterActivity.class)
                .putExtra("id-student", id).putExtra("name-team", "Team Coach Fay");
        StudentDataCenterActivity centre = Robolectric.buildActivity(StudentDataCenterActivity.class, intent).setup().get();
        View page = centre.getWindow().getDecorView();
        until(() -> "Fay1".equals(text(page, R.id.tv_name)));
        assertEquals("Team Coach Fay", text(page, R.id.tv_title));
        // Compared with the server's own statistic, so no index is hard-coded.
        assertEquals(call(Api.getStudentInfo(id)).getIndicator_statistic().getOverall_index().toString(), text(page, R.id.tv_overall));

        // single sessions, newest first
        tap(centre.findViewById(R.id.radio_data));
        // Session 1 is the newest, at 1006 m; one page back is 1005 m.
        until(() -> text(page, R.id.tv_pageIndex).equals("Session 1 of 6"));
        assertEquals("Distance: 1006 m", text(page, R.id.tv_total_distance));
        // The first page has no newer session, so the left arrow is disabled.
        assertFalse(centre.findViewById(R.id.iv_left_arrow).isEnabled());
        tap(centre.findViewById(R.id.iv_right_arrow));
        until(() -> text(page, R.id.tv_pageIndex).equals("Session 2 of 6"));
        assertEquals("Distance: 1005 m", text(page, R.id.tv_total_distance));

        // curves: the first field's at once, running distance over the last 5, then the last 10 sessions
        LineChartView chart = centre.findViewById(R.id.line_chart);
        // Before any menu is used, the first field's curve covers the last five sessions.
        until(() -> centre.findViewById(R.id.flexbox_layout).getVisibility() == View.VISIBLE
                && chart.getLineChartData().getLines().get(0).getValues().size() == 5);
        tap(centre.findViewById(R.id.menu1));
        pick(1);
        // The first entry of the field menu is running distance, shown in metres, and the curve
        // still holds five points.
        until(() -> "Unit: m".equals(text(page, R.id.tv_unit_tip)));
        assertEquals(5, chart.getLineChartData().getLines().get(0).getValues().size());
        tap(centre.findViewById(R.id.menu2));
        pick(1);
        // Asking for the last ten sessions yields six points, because only six exist.
        until(() -> chart.getLineChartData().getLines().get(0).getValues().size() == 6);

        tap(centre.findViewById(R.id.btn_pk));
        Intent classmates = shadowOf(centre).getNextStartedActivity();
        assertEquals(ClassmateActivity.class.getName(), classmates.getComponent().getClassName());
        // The PK screen gets the same student id.
        assertEquals(id, classmates.getStringExtra("id-student"));
    }
}

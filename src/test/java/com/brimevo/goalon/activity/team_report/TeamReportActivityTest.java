/*
 * Covers the team report screen in two tests. The first builds four students with one session
 * each, generates a report, syncs a second session for Cy1 alone, generates another report, and
 * adds an empty second class. The screen must open on the newest lesson, and changing the lesson,
 * field or class must re-query it. The second test parses report JSON with Gson and checks the
 * bars that attachBottomProgress adds for the other players.
 */
package com.brimevo.goalon.activity.team_report;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.pick;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.CoachData.texts;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.R;
import com.brimevo.goalon.http.net.Api;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * J16: the team report of a lesson shows the top three and the others; the lesson, the field and
 * the class re-query it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamReportActivityTest {

    @Test
    public void lessonsFieldsAndClassesRequery() throws Exception {
        CoachData.host();
        CoachData team = CoachData.team("j16", "Cy", 4, 1);
        // The first report covers every student's first session.
        call(Api.generateTeamReport(String.valueOf(team.classId)));
        team.sync(1, "running_distance=9000,max_speed=20");
        // The second report follows Cy1's extra session of 9000 m.
        call(Api.generateTeamReport(String.valueOf(team.classId)));
        // This class never gets a report, for the empty-tip step.
        call(Api.addClass("Second"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamReportActivity.class)
                .putExtra("id-class", String.valueOf(team.classId));
        TeamReportActivity report = Robolectric.buildActivity(TeamReportActivity.class, intent).setup().get();
        View top3 = report.findViewById(R.id.layout_top3), others = report.findViewById(R.id.layout_bottom_progress);
        TextView lesson = report.findViewById(R.id.tv_menu2);
        // the newest lesson: only Cy1 synced for it
        until(() -> lesson.getText().toString().startsWith("Lesson 2"));
        // The first two texts in the top three are the leader's name and value, with the unit on
        // its own line.
        assertEquals(Arrays.asList("Cy1", "9000\nm"), texts(top3).subList(0, 2));

        // the first lesson: the top three and one other
        tap(report.findViewById(R.id.menu2));
        pick(1);
        until(() -> texts(top3).contains("Cy2"));
        // In the first lesson Cy4 leads, and Cy1 falls outside the top three into the others list.
        assertEquals("Cy4", texts(top3).get(0));
        assertEquals("Cy1", texts(others).get(0));

        tap(report.findViewById(R.id.radio_MaxSpeed));
        TextView field = report.findViewById(R.id.tv_name);
        until(() -> "Top speed".equals(field.getText().toString()));
        // Switching the field to maximum speed re-queries, and Cy4 still leads.
        assertEquals(Arrays.asList("Cy4", "14\nkm/h"), texts(top3).subList(0, 2));

        // a class without reports shows the empty tip
        tap(report.findViewById(R.id.menu1));
        pick(1);
        // Picking the second class shows the empty tip, and the class menu shows its name.
        until(() -> report.findViewById(R.id.EmptyTipView).getVisibility() == View.VISIBLE);
        assertEquals("Second", ((TextView) report.findViewById(R.id.tv_menu1)).getText().toString());
    }

    @Test
    public void otherPlayersBarsTakeDecimalsAMissingMaxAndNoUnit() {
        LinearLayout rows = new LinearLayout(RuntimeEnvironment.getApplication());
        // The shared tail lacks its opening brace, so each case prefixes its own start, with or
        // without max_value.
        String others = "\"show_unit\":\"km\",\"other_detail_data_list\":[{\"student_name\":\"Ida\",\"show_value\":\"2.5\"}]}";
        // 2.5 of a 7.5 maximum gives a bar one third full, checked as progress over max so the
        // bar's scale does not matter.
        new Gson().fromJson("{\"max_value\":\"7.5\"," + others, TeamReportResponse.class).attachBottomProgress(rows);
        ProgressBar bar = rows.getChildAt(0).findViewById(R.id.progressBar);
        assertEquals(1 / 3f, bar.getProgress() / (float) bar.getMax(), 0.001f);
        new Gson().fromJson("{" + others, TeamReportResponse.class).attachBottomProgress(rows);
        // Without max_value, the bar's maximum is zero.
        assertEquals(0, ((ProgressBar) rows.getChildAt(0).findViewById(R.id.progressBar)).getMax());
        // Without show_unit, the label is the bare value.
        new Gson().fromJson("{" + others.replace("\"show_unit\":\"km\",", ""), TeamReportResponse.class).attachBottomProgress(rows);
        assertEquals("2.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_scorage)).getText().toString());
    }
}

/*
 * Walks a coach through choosing a classmate for a student and comparing the pair. It builds a
 * class of three students with one synced record each and opens the classmate list for the first
 * student. It checks that OK starts nothing before a pick, then follows the started intent into
 * the comparison page. The names, the radar axis and the first row are checked against the
 * server's own student info and the distances the team was seeded with.
 */
package com.brimevo.goalon.activity.classmate;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.row;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.CoachData.texts;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.compare_detail.CompareDetailActivity;
import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.http.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * J18: the coach picks a classmate of a student and compares the two side by side.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassmateActivityTest {

    @Test
    public void pickAClassmateAndCompare() throws Exception {
        CoachData.host();
        // Makes students Gil1, Gil2 and Gil3, each with one record: running_distance 1000 * i + 1
        // (1001, 2001, 3001) and max_speed 10 + i. The coach stays logged in, so every later Api
        // call runs as the coach.
        CoachData team = CoachData.team("j18", "Gil", 3, 1);
        // self is Gil1 (index 0) and other is Gil3 (index 2), the two the comparison must show.
        String self = team.students.get(0).getRole_related_id(), other = team.students.get(2).getRole_related_id();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassmateActivity.class).putExtra("id-student", self);
        ClassmateActivity classmates = Robolectric.buildActivity(ClassmateActivity.class, intent).setup().get();
        RecyclerView list = classmates.findViewById(R.id.recycler_view);
        // The reply comes from the io thread. The test expects two rows: the class holds three
        // students and the list leaves out the one named in the intent.
        until(() -> list.getAdapter().getItemCount() == 2);
        Toolbar toolbar = classmates.findViewById(R.id.toolbar);

        // OK before picking does nothing
        toolbar.getMenu().performIdentifierAction(R.id.menu_ok, 0);
        assertNull(shadowOf(classmates).getNextStartedActivity());
        // row scrolls position 1 into view and runs the looper, so its view holder exists before
        // it is read.
        assertEquals("Gil3", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        tap(row(list, 1));
        toolbar.getMenu().performIdentifierAction(R.id.menu_ok, 0);
        // The picked classmate goes out as id-student and the student from the intent as id-self.
        Intent compare = shadowOf(classmates).getNextStartedActivity();
        assertEquals(self, compare.getStringExtra("id-self"));
        assertEquals(other, compare.getStringExtra("id-student"));

        CompareDetailActivity detail = Robolectric.buildActivity(CompareDetailActivity.class, compare).setup().get();
        TextView otherName = detail.findViewById(R.id.tv_other_name);
        // The names load from the server, so the wait polls the looper until the other name
        // arrives.
        until(() -> "Gil3".equals(otherName.getText().toString()));
        assertEquals("Gil1", ((TextView) detail.findViewById(R.id.tv_self_name)).getText().toString());
        IndicatorStatistic mine = call(Api.getStudentInfo(self)).getIndicator_statistic();
        IndicatorStatistic theirs = call(Api.getStudentInfo(other)).getIndicator_statistic();
        // mAxis maps each axis label to the "self/other" text drawn on it and is read by
        // reflection.
        Map<String, String> radar = ReflectionHelpers.getField(detail.findViewById(R.id.radar_chart_view), "mAxis");
        String fitness = detail.getResources().getStringArray(R.array.radar_items)[0];
        // For example, indices 60 and 70 would have to appear as "60/70" on the first axis.
        assertEquals(mine.getPhysical_fitness_index() + "/" + theirs.getPhysical_fitness_index(), radar.get(fitness));
        // the first row, running distance: 1001 m against 3001 m
        View rows = detail.findViewById(R.id.layout_item_container);
        // texts lists shown texts in tree order, so the first row reads self's value, the label,
        // then other's value. The number and the unit are split by a line break.
        assertEquals(java.util.Arrays.asList("1001\nm", "Running distance", "3001\nm"), texts(rows).subList(0, 3));
    }
}

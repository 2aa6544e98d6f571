/*
 * Drives the coach's home screen under Robolectric. After CoachData.host and registering an
 * account with role "c", it switches to the second tab and taps the team-report and ranking images
 * in turn. getNextStartedActivity consumes the recorded intent, so each assertion sees only the
 * activity that the tap just before it started.
 */
package com.brimevo.goalon.activity.home;

import static com.brimevo.goalon.CoachData.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.student_rank.StudentRankActivity;
import com.brimevo.goalon.activity.team_report.TeamReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J14: the coach's second tab, the data centre, opens the team report and the student ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCenterFragmentTest {

    @Test
    public void cardsOpenTeamReportAndRanking() throws Exception {
        CoachData.host();
        Jobs.register("j14.coach@t.test", "c", "Coach J14");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Per HomeActivityTest, the second tab for role "c" is DataCenterFragment.
        tap(home.findViewById(R.id.rb_second));
        tap(home.findViewById(R.id.iv_team_report));
        assertEquals(TeamReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.iv_rank));
        assertEquals(StudentRankActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

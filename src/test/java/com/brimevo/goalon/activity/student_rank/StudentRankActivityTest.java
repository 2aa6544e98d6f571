/*
 * Checks a coach's ranking screen. Eve registers as a public student with no class and syncs one
 * session, faster than any of the coach's students. A coach team of eleven is then built, and the
 * ranking must fill from two pages in descending order. Switching the field to top speed changes
 * the top value, and switching to everyone's ranking lets Eve in. Tapping her row starts the data
 * centre with her id.
 */
package com.brimevo.goalon.activity.student_rank;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.pick;
import static com.brimevo.goalon.CoachData.row;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.activity.student_data_center.StudentDataCenterActivity;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SyncDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * J17: the coach ranks his students by a field over two pages, then everyone's, and opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentRankActivityTest {

    private static String text(RecyclerView list, int position, int id) {
        // Reads the row through CoachData.row, which takes the list and an adapter position.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void ranksOwnClassThenAllAndOpensAStudent() throws Exception {
        CoachData.host();
        // a public student of no class, faster than the coach's: she set herself public and synced
        AccountPrefModel eve = Jobs.register("j17.public@t.test", "s", "Eve");
        StudentPersonalSettingRequestBody settings = new StudentPersonalSettingRequestBody();
        settings.setStudent_name("Eve");
        settings.setIs_public(1);
        call(Api.setStudentSetting(settings));
        call(Api.syncData4Self(new SingleMemberBody().appenData(new SyncDataItem().setSync_mac_id("L")
                .setSync_data_list(Collections.singletonList("running_distance=100,max_speed=40")))));
        // Going by the names asserted below, this is eleven students from Di1 to Di11, each with
        // one session.
        CoachData.team("j17", "Di", 11, 1);
        StudentRankActivity rank = Robolectric.buildActivity(StudentRankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.recycler_view);
        // the second page follows the first
        until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("Di11", text(list, 0, R.id.tv_name));
        // Descending order puts Di11 first with 11001, and Di1 last at position ten.
        assertEquals("11001", text(list, 0, R.id.tv_scroage));
        assertEquals("Di1", text(list, 10, R.id.tv_name));

        tap(rank.findViewById(R.id.layout_filter));
        pick(6);
        // The sixth menu entry is top speed. The top value of 21 shows that Eve is still excluded
        // from the coach's own class.
        until(() -> "21".equals(text(list, 0, R.id.tv_scroage)));
        assertEquals("Top speed", ((TextView) rank.findViewById(R.id.toolbar_title)).getText().toString());

        // everyone's: the public students come in
        tap(rank.findViewById(R.id.radio_all));
        // With everyone's students included, Eve's speed ranks her first.
        until(() -> "Eve".equals(text(list, 0, R.id.tv_name)));

        tap(row(list, 0));
        Intent student = shadowOf(rank).getNextStartedActivity();
        assertEquals(StudentDataCenterActivity.class.getName(), student.getComponent().getClassName());
        // The started intent carries her id, not one from the coach's team.
        assertEquals(eve.getRole_related_id(), student.getStringExtra("id-student"));
    }
}

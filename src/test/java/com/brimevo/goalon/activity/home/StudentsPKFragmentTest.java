/*
 * Tests the PK leaderboard on a student's second tab, with twelve public students sharing one set
 * of synced readings. settings sends the student-settings request with fixed height, weight, sex
 * and is_public 1. The test registers eleven more students with varied region, birthday and number
 * of uploads, switches back to the first and opens the tab. It reads the fragment's mAdapter and
 * mHeadViewHolder directly and waits with Jobs.until on the counts each reply produces. It then
 * switches the field through the popup, narrows the list with the two filter checks and taps rows
 * laid out by row().
 */
package com.brimevo.goalon.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.StudentRecords;
import com.brimevo.goalon.activity.compare_detail.CompareDetailActivity;
import com.brimevo.goalon.activity.home.model.RankingItem;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.model.http.EmptyResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * J9: the PK leaderboard ranks the public students with records for the chosen field, filters by
 * age and region, shows the own row on top, loads more, and opens the comparison with another student.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentsPKFragmentTest {
    private ActivityController<HomeActivity> mController;

    @After
    public void tearDown() {
        if (mController != null) mController.destroy();
    }

    /** What the student settings screen sends: public, with a region and a birthday. */
    static void settings(String name, String nationCode, String birthday) {
        StudentPersonalSettingRequestBody body = new StudentPersonalSettingRequestBody();
        body.setStudent_name(name);
        body.setNation_code(nationCode);
        body.setBirthday(birthday);
        body.setHeight(150);
        body.setWeight(45);
        body.setIs_public(1);
        body.setSex(1);
        Api.setStudentSetting(body).subscribe(new BaseSubscriber<EmptyResponse>() {
        });
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the largest integer value of key across all readings, or 0 when none has it.
     * Matching key plus "=" keeps a longer key that starts with it from matching, e.g.
     * "max_speed=7" gives 7 for key "max_speed".
     */
    static int max(List<String> readings, String key) {
        int max = 0;
        for (String reading : readings) {
            for (String pair : reading.split(",")) {
                if (pair.startsWith(key + "=")) max = Math.max(max, Integer.parseInt(pair.substring(key.length() + 1)));
            }
        }
        return max;
    }

    /** The row at an adapter position, laid out once the replies that change the list are in. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Each poll forces a measure and layout at 1080 by 1920 so the RecyclerView binds view
        // holders for its current data; while the position is not laid out, the holder stays null
        // and the wait goes on.
        Jobs.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rankingFiltersOwnRowLoadMoreAndComparison() throws Exception {
        AccountPrefModel self = StudentRecords.student("j9.self@t.test", "Pia");
        List<String> readings = StudentRecords.sync().getReadings();
        // Pia's region AND and birthday 01/15/2013 are the values the two filter checks later
        // match against.
        settings("Pia", "AND", "01/15/2013");
        // eleven more: three of the same region and age, one more of the same age
        for (int k = 1; k <= 11; k++) {
            Jobs.register("j9.kid" + k + "@t.test", "s", "Kid " + k);
            // Kids 1 to 3 share both region and birthday with Pia, kid 4 shares only the birthday,
            // and kids 5 to 11 differ in both.
            settings("Kid " + k, k <= 3 ? "AND" : "ESP", k <= 4 ? "01/15/2013" : "05/20/2010");
            // Each kid uploads 1 + k % 6 readings, e.g. kid 5 uploads 6 and kid 6 uploads 1, so
            // the students hold different amounts of data; sync must return at least six readings.
            StudentRecords.upload(readings.subList(0, 1 + k % 6));
        }
        // Makes Pia the current account again before the home screen is built.
        Jobs.login(self);

        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        click(mController.get().findViewById(R.id.rb_second));
        StudentsPKFragment pk = null;
        for (Fragment fragment : mController.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentsPKFragment) pk = (StudentsPKFragment) fragment;
        }
        final StudentsPKFragment page = pk;
        View head = page.mHeadViewHolder.getView();
        // more than a page: the rest comes with load-more
        Jobs.until(() -> page.mAdapter.getCount() > 10 && "Pia".equals(text(head, R.id.tv_name)));
        // The count must reach 13 here, so the later wait for 13 checks the same total under the
        // new field.
        Jobs.until(() -> page.mAdapter.getCount() >= 13);

        // the field menu: top speed
        click(page.getView().findViewById(R.id.layout_filter));
        // The popup's item with view id 6 is the entry that the next assertion expects to retitle
        // the toolbar "Top speed".
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(6));
        assertEquals("Top speed", text(page.getView(), R.id.toolbar_title));
        String best = String.valueOf(max(readings, "max_speed"));
        // The head row's score must equal Pia's best max_speed, computed from the readings she
        // synced.
        Jobs.until(() -> best.equals(text(head, R.id.tv_scroage)) && page.mAdapter.getCount() >= 13);
        List<RankingItem> rows = page.mAdapter.getDataSource();
        for (int i = 0; i < rows.size(); i++) {
            // Positions must run 1, 2, 3 without gaps, and show_value must never rise down the
            // list; comparing as doubles orders "9.5" before "10" numerically.
            assertEquals(i + 1, rows.get(i).getPosition());
            if (i > 0) assertTrue(Double.parseDouble(rows.get(i).getShow_value()) <= Double.parseDouble(rows.get(i - 1).getShow_value()));
        }

        click(page.getView().findViewById(R.id.check_peer));
        // check_peer leaves 5 rows, Pia plus kids 1 to 4 with her birthday; check_symparty then
        // leaves 4, those also in region AND.
        Jobs.until(() -> page.mAdapter.getCount() == 5);
        click(page.getView().findViewById(R.id.check_symparty));
        Jobs.until(() -> page.mAdapter.getCount() == 4);

        // the own row opens nothing, another student's the comparison
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        int own = 0, other = 0;
        for (int i = 0; i < 4; i++) {
            // Stores adapter positions, which run one ahead of data indices (data index 0 is
            // adapter position 1); get(other - 1) maps back.
            if (self.getRole_related_id().equals(page.mAdapter.getDataSource().get(i).getStudent_id())) own = i + 1;
            else other = i + 1;
        }
        click(row(list, own));
        assertNull(shadowOf(mController.get()).getNextStartedActivity());
        click(row(list, other));
        Intent compare = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(CompareDetailActivity.class.getName(), compare.getComponent().getClassName());
        CompareDetailActivity detail = Robolectric.buildActivity(CompareDetailActivity.class, compare).setup().get();
        String otherName = page.mAdapter.getDataSource().get(other - 1).getStudent_name();
        // The comparison screen fills in the other student's name only after its own request, so
        // the test waits for it before checking Pia's name.
        Jobs.until(() -> otherName.equals(text(detail.getWindow().getDecorView(), R.id.tv_other_name)));
        assertEquals("Pia", text(detail.getWindow().getDecorView(), R.id.tv_self_name));
    }
}

/*
 * Tests the coach's training centre tab on a team built by CoachData: one class with two students,
 * where the first has bound the left and right sensors, plus an empty class the coach adds. Each
 * pager move is awaited through the student count text before anything else is read. The
 * pull-to-refresh header only finishes under frames(), which runs the main looper one task at a
 * time while advancing the clock. The last part repeats the dashboard's sync flow from a row's
 * sync icon. A second test removes the only class and checks that the report button and the
 * refresh then do nothing.
 */
package com.brimevo.goalon.activity.home;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.dialog;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.device_manager.model.GoalonDevice;
import com.brimevo.goalon.activity.student_data_center.StudentDataCenterActivity;
import com.brimevo.goalon.activity.team_report.TeamReportActivity;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.service.bluetooth.SingleSyncService;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingSuccessDilaog;
import com.brimevo.goalon.stubsensor.ShoeSensors;
import com.hwangjr.rxbus.RxBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J13: the coach's training centre pages between classes, refreshes and asks for a team report; J20
 * from a student's row: the sensors' data reaches the server and the result shows its indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingCenterFragmentTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper task by task on a moving clock: the pull-to-refresh header's scroller
     * re-posts itself until its time is up, so a frozen clock never lets it finish.
     */
    private static void frames(BooleanSupplier done, int ticks) throws InterruptedException {
        // Runs at most 4000 tasks. With ticks above 0 it runs that many, capped at 4000, and
        // ignores done; with ticks at 0 it stops as soon as done holds.
        for (int i = 0; i < 4000 && (ticks > 0 ? i < ticks : !done.getAsBoolean()); i++) {
            // Every 40th task sleeps 10 ms of real time, letting background threads make progress.
            if (i % 40 == 0) Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // With ticks at 0, the loop must have ended because done became true and not because the
        // cap ran out; 4000 tasks cover 20 s of simulated clock.
        assertTrue(ticks > 0 || done.getAsBoolean());
    }

    @Test
    public void classesRefreshReportAndRowSync() throws Exception {
        CoachData.host();
        CoachData team = CoachData.team("j13", "Ann", 2, 1);
        Jobs.login(team.students.get(0));
        // Binds both sensor devices to the first student's account while signed in as her; the
        // coach signs back in afterwards.
        call(Api.bindGoalonDevice(new GoalonDevice(ShoeSensors.LEFT_NAME, ShoeSensors.LEFT_MAC)));
        call(Api.bindGoalonDevice(new GoalonDevice(ShoeSensors.RIGHT_NAME, ShoeSensors.RIGHT_MAC)));
        Jobs.login(team.coach);
        // This class has no students and is the pager's second page, used below for the
        // empty-report case.
        call(Api.addClass("Empty"));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View page = home.getWindow().getDecorView();
        // The count text fills in only after the class reply, so this wait comes before any page
        // text is read.
        until(() -> "2".equals(text(page, R.id.student_count_tv)));
        assertEquals("2", text(page, R.id.team_count_tv));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals("Ann1", text(list.getChildAt(0), R.id.tv_name));
        // a student's row opens that student's data centre, titled with the class
        tap(list.getChildAt(0));
        Intent centre = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentDataCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The row passes the student's id under "id-student" and the class's name under
        // "name-team".
        assertEquals(team.students.get(0).getRole_related_id(), centre.getStringExtra("id-student"));
        assertEquals("Team Coach Ann", centre.getStringExtra("name-team"));

        // the empty class: its report has nothing to confirm
        ViewPager pager = home.findViewById(R.id.team_vp);
        pager.setCurrentItem(1);
        until(() -> "0".equals(text(page, R.id.student_count_tv)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_tip_view).getVisibility());
        tap(home.findViewById(R.id.btn_team_report));
        until(() -> dialog(home, "TipMsgDialog") != null);
        // For an empty class the tip dialog hides its right button; the left one closes it without
        // starting a report.
        assertEquals(View.GONE, dialog(home, "TipMsgDialog").findViewById(R.id.btn_right).getVisibility());
        tap(dialog(home, "TipMsgDialog").findViewById(R.id.btn_left));
        assertNull(shadowOf(home).getNextStartedActivity());

        // back on the first class, a third student joins; pull to refresh
        pager.setCurrentItem(0);
        until(() -> "2".equals(text(page, R.id.student_count_tv)));
        // The third student joins after the screen has loaded, so only the refresh can bring the
        // count to 3.
        team.join(Jobs.register("j13.s3@t.test", "s", "Ann3"), "j13.s3@t.test");
        PtrFrameLayout pull = home.findViewById(R.id.ptr_framelayout);
        pull.autoRefresh(true);
        // Runs until the count shows 3 and the header has stopped refreshing, then 600 more tasks
        // (3 s of clock) so the header's scroll can settle.
        frames(() -> "3".equals(text(page, R.id.student_count_tv)) && !pull.isRefreshing(), 0);
        frames(() -> false, 600);

        // the team report of the two synced students, made for their class though the pager moved on
        tap(home.findViewById(R.id.btn_team_report));
        until(() -> dialog(home, "TipMsgDialog") != null);
        // The dialog text must be tip_dialog_t21 formatted with 2, though the class now has three
        // students.
        assertEquals(home.getString(R.string.tip_dialog_t21, 2), text(dialog(home, "TipMsgDialog"), R.id.tv_content));
        // The "id-class" check below shows that confirming used team.classId and not the page now
        // showing.
        pager.setCurrentItem(1);
        until(() -> "0".equals(text(page, R.id.student_count_tv)));
        tap(dialog(home, "TipMsgDialog").findViewById(R.id.btn_left));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(TeamReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(team.classId), report.getStringExtra("id-class"));
        pager.setCurrentItem(0);
        until(() -> "3".equals(text(page, R.id.student_count_tv)));

        // J20: the first student's row syncs the sensors
        Application app = RuntimeEnvironment.getApplication();
        ShoeSensors sensors = ShoeSensors.install(app, ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SingleSyncService.class),
                new ComponentName(app, SingleSyncService.class), Robolectric.setupService(SingleSyncService.class).onBind(null));
        // the overlay screen answers "cancelled" even when the permission was granted there
        ShadowSettings.setCanDrawOverlays(false);
        tap(list.getChildAt(0).findViewById(R.id.iv_sync));
        Intent overlay = shadowOf(home).getNextStartedActivity();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertTrue(CoachData.shows(home, home.getString(R.string.t55)));
        tap(list.getChildAt(0).findViewById(R.id.iv_sync));
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertSyncingSuccessDilaog);
        // One sync produces six readings.
        assertEquals(6, sensors.getReadings().size());
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(result, R.id.tv_title).contains("Ann1"));
        assertEquals(2, call(Api.getHistoryData(team.students.get(0).getRole_related_id(), 1)).getTotal_count());

        // a lost service is let go and the next tap binds and syncs again; leaving unbinds it
        ServiceConnection lost = shadowOf(app).getBoundServiceConnections().get(0);
        lost.onServiceDisconnected(null);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(lost));
        tap(list.getChildAt(0).findViewById(R.id.iv_sync));
        until(() -> sensors.getReadings().size() == 12);
        ServiceConnection again = shadowOf(app).getBoundServiceConnections().get(0);
        // Destroys and then idles so queued work runs before the test checks that the second
        // sync's connection was unbound.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(again));
    }

    @Test
    public void withoutClassesRefreshAndReportDoNothing() throws Exception {
        CoachData.host();
        // Zero for both counts still yields one class, as the team count of 1 shows, and its id is
        // removed below.
        CoachData team = CoachData.team("j13e", "Eve", 0, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = home.getWindow().getDecorView();
        until(() -> "1".equals(text(page, R.id.team_count_tv)));
        // the only class goes; the bus's reload then finds none
        call(Api.removeClass(team.classId));
        // Posting "training center" on RxBus makes the screen reload, and the team count then
        // drops to 0.
        RxBus.get().post("training center");
        until(() -> "0".equals(text(page, R.id.team_count_tv)));
        // 100 tasks, half a second of clock, give the pager time to drop its pages before its
        // child count is checked.
        frames(() -> false, 100);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.team_vp)).getChildCount());
        tap(home.findViewById(R.id.btn_team_report));
        // With no class, the report button opens no tip dialog.
        assertNull(dialog(home, "TipMsgDialog"));
        PtrFrameLayout pull = home.findViewById(R.id.ptr_framelayout);
        pull.autoRefresh(true);
        // A refresh with no class must still end: frames fails its assertion if the header is
        // still refreshing after 4000 tasks.
        frames(() -> !pull.isRefreshing(), 0);
    }
}

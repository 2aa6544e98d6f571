/*
 * Tests StudentHomeFragment, a student's first tab, against what the server computes from uploaded
 * records. home() builds HomeActivity, keeps its controller for tearDown and returns the view of
 * the StudentHomeFragment among the added fragments. The dashboard test uploads one reading,
 * fetches the same data-centre reply itself and compares the card, the radar chart's private mAxis
 * map and the text fields with it. The sync test routes bindService to a real SingleSyncService
 * and goes through the overlay-permission request. It then syncs twice around a lost connection
 * and checks the unbind on destroy.
 */
package com.brimevo.goalon.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.StudentRecords;
import com.brimevo.goalon.activity.curves_data.CurvesActivity;
import com.brimevo.goalon.activity.history_data.HistoryDataActivity;
import com.brimevo.goalon.activity.home.model.DataResponse;
import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.activity.student_change.ChangeClassmateActivity;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.service.bluetooth.SingleSyncService;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingSuccessDilaog;
import com.brimevo.goalon.stubsensor.ShoeSensors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * J8 the student dashboard shows what the server computed from the synced records; J20 its sync button.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeFragmentTest {
    /**
     * Set by home(); the sync test destroys it itself and nulls it, so tearDown only destroys a
     * controller that is still alive.
     */
    private ActivityController<HomeActivity> mController;
    private HomeActivity mActivity;

    @After
    public void tearDown() {
        if (mController != null) mController.destroy();
    }

    private View home() {
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        mActivity = mController.get();
        // Throws when no StudentHomeFragment was added, which happens if the signed-in account's
        // tabs are not the student's.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentHomeFragment) return fragment.getView();
        }
        throw new AssertionError("no StudentHomeFragment");
    }

    /** A tap; idling lets ButterKnife's debounce take the next one. */
    static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so the next assertion sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value of a key in one sensor reading "key=value,...". */
    @Test
    public void dashboardShowsTheServersIndicatorsAndItsButtonsOpenTheirScreens() throws Exception {
        StudentRecords.student("j8.student@t.test", "Ana");
        ShoeSensors sensors = StudentRecords.sync();
        // Only this first reading is uploaded, on the next line, so the card's figures are
        // compared with it.
        String last = sensors.getReadings().get(0);
        StudentRecords.upload(sensors.getReadings().subList(0, 1));
        // A one-element array lets the anonymous subscriber pass the reply out, since a captured
        // local must be effectively final.
        final DataResponse[] server = new DataResponse[1];
        Api.getDataCenter().subscribe(new BaseSubscriber<DataResponse>() {
            @Override
            protected void _onNext(DataResponse response) {
                server[0] = response;
            }
        });

        View home = home();
        // the card shows from the start; the server's reply fills it
        Jobs.until(() -> !text(home, R.id.tv_total_distance).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_card_content).getVisibility());
        // the card shows the latest record, the radar the means of both
        assertEquals(StudentRecords.value(last, "running_distance"), text(home, R.id.tv_total_distance).replaceAll("\\D", ""));
        assertEquals(StudentRecords.value(last, "max_strength"), text(home, R.id.tv_max_force).replaceAll("\\D", ""));
        IndicatorStatistic statistic = server[0].getIndicator_statistic();
        // Reads the chart's private mAxis map by reflection; its keys are the localized
        // radar_items labels, so the same string array supplies the lookup names.
        Map<String, Float> radar = ReflectionHelpers.getField(home.findViewById(R.id.radar_chart_view), "mAxis");
        String[] axes = mActivity.getResources().getStringArray(R.array.radar_items);
        // A delta of 0 demands the exact float the server sent; only axes 0, 1 and 4 are checked.
        assertEquals(statistic.getPhysical_fitness_index(), radar.get(axes[0]), 0f);
        assertEquals(statistic.getSpeed_index(), radar.get(axes[1]), 0f);
        assertEquals(statistic.getPhysical_strength_index(), radar.get(axes[4]), 0f);
        assertEquals(statistic.getOverall_index().toString(), text(home, R.id.tv_overall));
        assertTrue(text(home, R.id.tv_left).contains(server[0].getLeft_balance_percent() + "%"));

        // buttons and screens are parallel arrays: the i-th button must start the i-th activity.
        int[] buttons = {R.id.ll_user_info, R.id.iv_history, R.id.iv_grow_up};
        Class<?>[] screens = {ChangeClassmateActivity.class, HistoryDataActivity.class, CurvesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void syncButtonSendsTheSensorsDataAndShowsTheServersIndicators() throws Exception {
        StudentRecords.student("j20.student@t.test", "Jo");
        // The readings list starts empty and grows by six with each sync, as the assertions below
        // show.
        ShoeSensors sensors = ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
        Application app = RuntimeEnvironment.getApplication();
        // bindService for SingleSyncService now connects to the binder of a real in-process
        // service instance, so the fragment drives the actual sync code.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SingleSyncService.class),
                new ComponentName(app, SingleSyncService.class),
                Robolectric.setupService(SingleSyncService.class).onBind(null));
        View home = home();
        View sync = home.findViewById(R.id.btn_sync);
        // the MACs come with the dashboard's data
        Jobs.until(() -> Integer.valueOf(1).equals(sync.getTag()));

        // without the overlay permission the tap asks for it and syncs nothing
        ShadowSettings.setCanDrawOverlays(false);
        click(sync);
        Intent overlay = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // An empty list proves that no sync ran while the permission was missing.
        assertTrue(sensors.getReadings().isEmpty());
        // granted there, the screen still answers "cancelled"; Bluetooth is checked and ready
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(mActivity).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertTrue(CoachData.shows(mActivity, mActivity.getString(R.string.t55)));

        click(sync);
        Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof AlertSyncingSuccessDilaog);
        assertEquals(6, sensors.getReadings().size());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(dialog, R.id.tv_title).contains("Jo"));
        int best = 0;
        // The dialog's distance must be the largest running_distance among the six readings, e.g.
        // 10, 40 and 25 give 40.
        for (String reading : sensors.getReadings()) best = Math.max(best, Integer.parseInt(StudentRecords.value(reading, "running_distance")));
        assertTrue(text(dialog, R.id.tv_total_distance).contains(String.valueOf(best)));

        // a lost service is let go and the next tap binds and syncs again; leaving unbinds it
        ServiceConnection lost = shadowOf(app).getBoundServiceConnections().get(0);
        // Simulates the service dying on the connection that the first sync bound.
        lost.onServiceDisconnected(null);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(lost));
        click(sync);
        Jobs.until(() -> sensors.getReadings().size() == 12);
        ServiceConnection again = shadowOf(app).getBoundServiceConnections().get(0);
        // Nulling the field after destroying keeps tearDown from destroying the controller a
        // second time.
        mController.destroy();
        mController = null;
        // Runs any work queued by destroy before the unbound connections are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(again));
    }
}

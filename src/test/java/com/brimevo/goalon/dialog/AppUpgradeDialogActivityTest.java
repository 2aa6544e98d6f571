/*
 * Robolectric tests of the upgrade offer. In the first test, the stub server reports version 4 and
 * the home screen starts the upgrade activity once its 3 s delay has run. Cancelling that offer
 * finishes the activity and stores 4 as the ignored version, so a second home start launches
 * nothing. In the second test, a forced offer survives activity recreation and opens its store
 * address. upgradeAfterStart runs a whole home screen lifecycle and hands back the intent it
 * started, if any.
 */
package com.brimevo.goalon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * J7: 3 s after the home screen starts, a newer version on the server brings up the upgrade
 * dialog; cancelling it stores the version as ignored, and that version is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeDialogActivityTest {

    @After
    public void tearDown() throws Exception {
        // After each test, the version the stub server reports goes back to 3, "1.1.0", whatever
        // the test set.
        LocalServer.start().version(3, "1.1.0");
    }

    /** The upgrade screen the home screen starts 3 s after it opens, or null. */
    private static Intent upgradeAfterStart() throws Exception {
        // setup() takes the home screen through create, start and resume, so its delayed check is
        // scheduled.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Moves the main looper's clock forward 3 s so the delayed check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits at most 40 × 25 ms, about 1 s, for an activity start, and stops early once one is
        // queued. peek leaves the intent in place for the read at the end.
        for (int i = 0; i < 40 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);    // the reply comes on an io thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The home screen is torn down before the intent is read, so a second call begins with a
        // new activity.
        home.pause().stop().destroy();    // its account listener would outlive the test
        // getNextStartedActivity removes the intent it returns, so a later call sees only its own
        // start; it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newerVersionOfferedUntilCancelled() throws Exception {
        Jobs.register("j7.student@t.test", "s", "Student J7");
        // Version 4 is higher than the 3 that tearDown restores.
        LocalServer.start().version(4, "1.2.0");
        // the app is in the foreground
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Through the shadow, the running-task list now holds a single task whose top activity is
        // HomeActivity.
        shadowOf(am).setTasks(Collections.singletonList(task));

        Intent intent = upgradeAfterStart();
        assertEquals(AppUpgradeDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so it receives the offer's extras.
        AppUpgradeDialogActivity activity = Robolectric.buildActivity(AppUpgradeDialogActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An offer that is not forced can be cancelled, unlike the forced one in the second test.
        assertTrue(shadowOf(dialog).isCancelable());
        Jobs.click(dialog.findViewById(R.id.cancel_btn));
        assertTrue(activity.isFinishing());
        // Cancelling stores the offered version code, 4, under CONFIG_IGNORE_VERSION.
        assertEquals(4, (int) SpfManager.getInstance().getValue(AppPrefKey.CONFIG_IGNORE_VERSION));

        // The server still reports 4, but that is now the ignored version, so no upgrade screen
        // starts.
        assertNull(upgradeAfterStart());
    }

    /** Recreated (a rotation), the screen shows the one forced offer it had, with its store address. */
    @Test
    public void forcedOfferOutlivesRecreation() {
        // Starts the screen as a forced offer for "1.2.0", version code 4, with the market address
        // that the ok button opens.
        AppUpgradeDialogActivity.start(true, "1.2.0", "market://details?id=goalon", 4);
        // start() queues its intent on the application, and it is read from there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does.
        ActivityController<AppUpgradeDialogActivity> controller =
                Robolectric.buildActivity(AppUpgradeDialogActivity.class, intent).setup().recreate();
        List<Fragment> offers = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one fragment remains after recreation: the restored offer, with no duplicate
        // added on the second create.
        assertEquals(1, offers.size());
        AppUpgradeDialog offer = (AppUpgradeDialog) offers.get(0);
        // The forced offer cannot be cancelled.
        assertFalse(shadowOf(offer.getDialog()).isCancelable());
        Jobs.click(offer.getDialog().findViewById(R.id.ok_btn));
        // The activity started by ok carries the store address unchanged as its data.
        assertEquals("market://details?id=goalon", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        offer.dismissDialog();
        // Idling the main looper lets the dismissal run through before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}

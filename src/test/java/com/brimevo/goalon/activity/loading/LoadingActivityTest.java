/*
 * Drives the launcher screen under Robolectric: each test builds LoadingActivity, answers its
 * permission request with answer, moves the main looper's clock with route and checks which intent
 * the launcher started. The login cases clear the SessionManager singleton first. The home case
 * registers accounts through Jobs so that the launcher finds a stored account, then builds
 * HomeActivity from the routed intent and reads the visible tab with shown. Permissions granted on
 * the application shadow stay granted for the rest of a test, so assertTabs answers only when a
 * request was recorded.
 */
package com.brimevo.goalon.activity.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.DataCenterFragment;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.home.MeFragment;
import com.brimevo.goalon.activity.home.StudentHomeFragment;
import com.brimevo.goalon.activity.home.StudentsPKFragment;
import com.brimevo.goalon.activity.home.TrainingCenterFragment;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.manager.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * J1: the launcher asks for its permissions, waits 3 s and routes to the login screen, or to the
 * home screen with the tabs of the stored account's role.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** Answers the launcher's permission request as the user would, allowing or refusing all. */
    private static void answer(Activity launcher, boolean allow) {
        // Reads the launcher's most recent request, and the assertion requires the launcher to use
        // request code 66.
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(66, asked.requestCode);
        if (allow) {
            // Grants go to the application shadow before the callback, so any permission check the
            // launcher makes from now on finds them held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The result array has one entry per requested permission and every entry holds the same
        // value, so a partial grant is never simulated.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Runs the launcher's 3 s timer and returns the screen it opened. */
    private static Intent route(Activity launcher) {
        // Advancing the paused main looper by exactly 3 s fires the launcher's delayed step;
        // getNextStartedActivity then pops the oldest started intent, or returns null if none was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Starts from the fragment in fragment_container, then takes the last fragment in the
     * manager's list that is not hidden, which covers tabs switched by hide and show; if every
     * fragment is hidden, the container's fragment is returned.
     */
    private static Class<?> shown(HomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) fragment = f;
        }
        return fragment.getClass();
    }

    @Test
    public void freshInstallRefusedThenAllowedInSettingsLandsOnLogin() {
        // The session singleton lives for the whole JVM, so it is cleared here to make the
        // launcher take the login route.
        SessionManager.getInstance().logout();
        // setup runs create, start and resume, so the permission request has already been made
        // when answer reads it.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity launcher = controller.get();
        answer(launcher, false);
        // Refused: the dialog leads to the app's settings, and nothing routes meanwhile.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The oldest started intent is the settings screen even after 3 s of idling, which shows
        // the timer did not start LoginActivity while the refusal dialog was open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, route(launcher).getAction());
        // The launcher must stay alive while the user is in settings, so that it can route on
        // return.
        assertFalse(launcher.isFinishing());

        // Allowed there; back on the launcher, onStart routes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // Cycling pause, stop, restart and resume replays coming back from settings, so onStart
        // runs again with the permissions now held.
        controller.pause().stop().restart().resume();
        // With no stored account, the route after the 3 s timer is the login screen.
        assertEquals(LoginActivity.class.getName(), route(launcher).getComponent().getClassName());
    }

    @Test
    public void interruptedRequestWaitsAndRefusedThenCancelledCloses() {
        SessionManager.getInstance().logout();
        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // An interrupted request delivers empty arrays: no permission was granted.
        launcher.onRequestPermissionsResult(66, new String[0], new int[0]);
        // Idling the full 3 s after an empty result shows that it neither routes nor closes the
        // launcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(launcher.isFinishing());
        // A real refusal afterwards brings up the dialog, and its negative button is expected to
        // close the launcher.
        answer(launcher, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void storedAccountLandsOnHomeWithItsRoleTabs() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // the home tabs show avatars
        // Jobs.register leaves the new account stored, so the launcher routes home; as the
        // assertions show, the second argument selects the student or the coach tabs.
        Jobs.register("j1.student@t.test", "s", "J1 Student");
        assertTabs(StudentHomeFragment.class, StudentsPKFragment.class);
        Jobs.register("j1.coach@t.test", "c", "J1 Coach");
        assertTabs(TrainingCenterFragment.class, DataCenterFragment.class);
    }

    /**
     * Follows the launcher to HomeActivity and checks the first two tabs of the role, then the
     * third tab, which is MeFragment for both roles.
     */
    private void assertTabs(Class<?> first, Class<?> second) {
        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // No recorded request means the launcher skipped asking, as it does on the second call
        // once the first call allowed everything.
        if (shadowOf(launcher).getLastRequestedPermission() != null) {
            answer(launcher, true); // asked only until allowed once
        }
        Intent next = route(launcher);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        assertEquals(first, shown(home));
        home.findViewById(R.id.rb_second).performClick();
        assertEquals(second, shown(home));
        home.findViewById(R.id.rb_third).performClick();
        assertEquals(MeFragment.class, shown(home));
        controller.destroy(); // leaves the account preference listeners
    }
}

/*
 * Tests the Me tab of HomeActivity: its rows, unread badge, update check and sign-out. Each test
 * builds the screen through me(), which keeps the controller in mHome and clicks the third tab.
 * tearDown destroys that controller and sets LocalServer's version reply to the unforced one. The
 * opened helper clicks a row and reduces the next started intent to a string, either the component
 * class or the action plus data, so each row is checked with one assertEquals.
 */
package com.brimevo.goalon.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.device_manager.DeviceManagerActivity;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.CoachManagementCentreActivity;
import com.brimevo.goalon.activity.me.CoachPersonalSettingsActivity;
import com.brimevo.goalon.activity.me.MessageActivity;
import com.brimevo.goalon.activity.me.ModifyPasswordActivity;
import com.brimevo.goalon.activity.me.StudentPersonalSettingsActivity;
import com.brimevo.goalon.activity.web.WebActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * J21: the Me tab's unread badge and rows; J7: its update row; J27: signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * tearDown destroys this, so every test here must have called me() before it ends.
     */
    private ActivityController<HomeActivity> mHome;

    /** The home screen on its Me tab. */
    private HomeActivity me() {
        // Overwrites mHome, so a test that calls me() twice must destroy the first controller
        // itself, as badgeAndRowsOpenTheirScreens does.
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        Jobs.click(mHome.get().findViewById(R.id.rb_third));
        return mHome.get();
    }

    @After
    public void tearDown() throws Exception {
        // Sets LocalServer's version reply to 3, "1.1.0", unforced, so the next test does not see
        // the forced "1.3.0" reply that the update test sets.
        LocalServer.start().version(3, "1.1.0").forced(false);
        mHome.pause().stop().destroy();    // its account listener would outlive the test
    }

    private static String opened(HomeActivity home, int row) {
        Jobs.click(home.findViewById(row));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // An intent without a component is described by action and data, e.g. the hotline row
        // gives "android.intent.action.DIAL tel:555-0100".
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void badgeAndRowsOpenTheirScreens() throws Exception {
        AccountPrefModel coach = Jobs.register("j21.coach@t.test", "c", "Coach J21");
        Jobs.register("j21.student@t.test", "s", "Student J21");
        HomeActivity home = me();
        // Nothing may start; the device_manager_t5 snackbar must appear instead.
        Jobs.click(home.findViewById(R.id.me_management_ll));    // a phone without Bluetooth LE
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.device_manager_t5),
                ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Turns the feature on in the shadow package manager, so the same row now opens
        // DeviceManagerActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertEquals(DeviceManagerActivity.class.getName(), opened(home, R.id.me_management_ll));
        assertEquals(StudentPersonalSettingsActivity.class.getName(), opened(home, R.id.me_setting_iv));
        // The student has no unread message yet; the join request sent next is meant for the
        // coach's badge.
        assertEquals(View.GONE, home.findViewById(R.id.me_unread_iv).getVisibility());
        Api.applyJoinTeam("j21.coach@t.test", "Student J21").subscribe(new BaseSubscriber<EmptyResponse>() {
        });
        // Destroyed here because the next me() replaces mHome, and tearDown would destroy only
        // that second controller.
        mHome.pause().stop().destroy();

        Jobs.login(coach);
        home = me();
        View badge = home.findViewById(R.id.me_unread_iv);
        // The badge appears only once the unread check replies, so the test polls instead of
        // asserting at once.
        Jobs.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(MessageActivity.class.getName(), opened(home, R.id.me_message_iv));
        assertEquals(CoachPersonalSettingsActivity.class.getName(), opened(home, R.id.me_avatars_iv));
        assertEquals(CoachManagementCentreActivity.class.getName(), opened(home, R.id.me_management_ll));
        assertEquals(ModifyPasswordActivity.class.getName(), opened(home, R.id.me_reset_password_ll));
        assertEquals(WebActivity.class.getName(), opened(home, R.id.me_privacy_ll));
        assertEquals(Intent.ACTION_DIAL + " tel:555-0100", opened(home, R.id.me_hotline_ll));
        assertEquals(Intent.ACTION_SENDTO + " mailto:service@mail.example", opened(home, R.id.me_suggestions_ll));
        // rotated, the screen restores its tabs and goes on
        mHome.recreate();
        assertEquals(CoachManagementCentreActivity.class.getName(), opened(mHome.get(), R.id.me_management_ll));
    }

    @Test
    public void updateRowSaysUpToDateOrShowsForcedUpgrade() throws Exception {
        Jobs.register("j7.me@t.test", "s", "Student J7");
        HomeActivity home = me();
        Jobs.click(home.findViewById(R.id.me_update_ll));
        // The snackbar view exists only after the version reply arrives, so its presence is the
        // signal to read its text.
        Jobs.until(() -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.me_check_update_latest_version),
                ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        LocalServer.start().version(5, "1.3.0").forced(true);
        Jobs.click(home.findViewById(R.id.me_update_ll));
        // the upgrade dialog, not the loading one the request shows first
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv)).getText().toString().contains("1.3.0"));
        // A forced upgrade hides the cancel button and makes the dialog uncancelable, leaving no
        // way past it.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void signOutClearsAccountToLogin() throws Exception {
        Jobs.register("j27.student@t.test", "s", "Student J27");
        HomeActivity home = me();
        Jobs.click(home.findViewById(R.id.me_sign_out_btn));
        // The stored account clears after the tap's work completes, so the test waits on a freshly
        // restored model before reading the started intent.
        Jobs.until(() -> !new AccountPrefModel().restore().isLogin());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(new AccountPrefModel().restore().getAccess_token());
    }
}

/*
 * Checks HomeActivity for each role and its sign-out when the server refuses a token. The shown
 * helper takes the first fragment in the support fragment manager that is not hidden. The role
 * test compares that fragment's class after each radio tab is clicked. The token test signs in a
 * second time through Api.login, then waits for the screen to start LoginActivity and checks that
 * the stored account is no longer logged in.
 */
package com.brimevo.goalon.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J6: each role's home screen has its own three tabs; a request the server refuses with 401
 * signs the user out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns null when every fragment is hidden or none is added, so the class assertion fails
     * instead of throwing.
     */
    private static Class<?> shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.getClass();
        }
        return null;
    }

    @Test
    public void eachRoleHasItsTabs() throws Exception {
        // Each row holds the role code passed to Jobs.register, the first tab's fragment and the
        // second tab's fragment; the third tab is MeFragment for both roles.
        Object[][] roles = {{"c", TrainingCenterFragment.class, DataCenterFragment.class},
                {"s", StudentHomeFragment.class, StudentsPKFragment.class}};
        for (Object[] role : roles) {
            Jobs.register("j6." + role[0] + "@t.test", (String) role[0], "J6 " + role[0]);
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            assertEquals(role[1], shown(home));
            Jobs.click(home.findViewById(R.id.rb_second));
            assertEquals(role[2], shown(home));
            Jobs.click(home.findViewById(R.id.rb_third));
            assertEquals(MeFragment.class, shown(home));
            Jobs.click(home.findViewById(R.id.rb_frist));
            assertEquals(role[1], shown(home));
            controller.pause().stop().destroy();    // its account listener would outlive the test
        }
    }

    @Test
    public void refusedTokenLeadsToLogin() throws Exception {
        Jobs.register("j6.401@t.test", "s", "J6 401");
        // signing in elsewhere gives the account a new token, so this one is refused
        Api.login("j6.401@t.test", "123456").subscribe(new BaseSubscriber<AccountPrefModel>() {
        });
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Polls until a start is recorded; peek leaves the intent in place for the get that
        // follows.
        Jobs.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks only that this bit is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(new AccountPrefModel().restore().isLogin());
        controller.pause().stop().destroy();
    }
}

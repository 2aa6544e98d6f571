/*
 * Tests the login screen against LocalServer. setUp starts the server and clears the session, and
 * signIn builds LoginActivity, fills in the e-mail and password and clicks sign in through Jobs.
 * The role test registers a coach and a student, logs each one in and waits for the screen to
 * finish, then checks the stored AccountPrefModel, the session's access-token header and the first
 * fragment HomeActivity shows. The malformed-input test reads the error on each TextInputLayout
 * and checks that the screen stays open.
 */
package com.brimevo.goalon.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.home.StudentHomeFragment;
import com.brimevo.goalon.activity.home.TrainingCenterFragment;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.widget.design.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J2: a registered account logs in and reaches the home screen of its role; malformed input shows
 * the error under its field and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any screen sends a request.
        LocalServer.start();
        SessionManager.getInstance().logout();
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_pswd)).setText(password);
        // Each call builds a new LoginActivity, so no error or text is carried over from an
        // earlier call.
        Jobs.click(activity.findViewById(R.id.login_sign_in_btn));
        return activity;
    }

    @Test
    public void eachRoleReachesItsHome() throws Exception {
        Jobs.register("j2.coach@t.test", "c", "Coach J2");
        Jobs.register("j2.student@t.test", "s", "Student J2");
        // The coach address has capitals and a trailing space, so this case expects the input to
        // be trimmed and matched without regard to case.
        String[][] cases = {{"J2.Coach@t.test ", TrainingCenterFragment.class.getName()},
                {"j2.student@t.test", StudentHomeFragment.class.getName()}};
        for (String[] c : cases) {
            // The logout inside the loop keeps the second sign-in from starting out with the first
            // account stored.
            SessionManager.getInstance().logout();
            LoginActivity activity = signIn(c[0], "123456");
            // Login is asynchronous; the screen finishing marks that it succeeded.
            Jobs.until(activity::isFinishing);
            // restore reads back the account that the login stored in preferences.
            AccountPrefModel account = new AccountPrefModel().restore();
            assertEquals("123456", account.getPassword());
            assertEquals(account.getAccess_token(), SessionManager.getInstance().getHeaderAccessToken());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
            // The fragment listed first in the manager is the role's opening tab.
            assertEquals(c[1], home.get().getSupportFragmentManager().getFragments().get(0).getClass().getName());
            home.pause().stop().destroy();    // its account listener would outlive the test
        }
    }

    @Test
    public void malformedInputShowsErrorUnderItsField() {
        // An address without a domain suffix is refused before anything is sent.
        LoginActivity activity = signIn("j2.student@t", "123456");
        TextInputLayout email = activity.findViewById(R.id.inputlayout_email);
        assertEquals(activity.getString(R.string.input_error_email_tips), String.valueOf(email.getError()));

        // A five-character password fails the password check while the address passes; because
        // signIn built a new screen, the null e-mail error shows that the address raised none.
        activity = signIn("j2.student@t.test", "12345");
        TextInputLayout password = activity.findViewById(R.id.inputlayout_pswd);
        assertEquals(activity.getString(R.string.t8), String.valueOf(password.getError()));
        assertNull(((TextInputLayout) activity.findViewById(R.id.inputlayout_email)).getError());
        // The screen still being open means no login went through.
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Tests the password change screen: change fills the three fields, taps OK and returns the error
 * line if it is shown. logsIn then tries the server login with a given password, which shows
 * whether the change really took effect. The error cases come first, each leaving the screen open,
 * and the valid change comes last because it finishes the activity.
 */
package com.brimevo.goalon.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J26: the new password logs in and the old one no longer; a wrong old password or a mismatched
 * confirmation is refused with the error under the fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * Returns the visible error text, or null when the error view is not VISIBLE, for example
     * after a change that went through.
     */
    private static String change(ModifyPasswordActivity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.old_password_et)).setText(old);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        ((EditText) activity.findViewById(R.id.password_confirm_et)).setText(confirm);
        Jobs.click(activity.findViewById(R.id.ok_btn));
        TextView error = activity.findViewById(R.id.error_tv);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private static boolean logsIn(String password) {
        // A one-element array lets the anonymous subscriber pass back a result a local variable
        // could not hold.
        final boolean[] in = new boolean[1];
        Api.login("j26.student@t.test", password).subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel account) {
                in[0] = true;
            }
        });
        // This is read right after subscribe returns, so it relies on the reply arriving on the
        // calling thread. A refused login never reaches _onNext and leaves false.
        return in[0];
    }

    @Test
    public void newPasswordLogsInOldNoLonger() throws Exception {
        Jobs.register("j26.student@t.test", "s", "Student J26");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The test treats "123456" as the password the account was registered with, so "1234567"
        // counts as a wrong old password.
        assertEquals(activity.getString(R.string.modify_password_old_error), change(activity, "1234567", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.modify_password_not_same_error), change(activity, "123456", "abcdef", "abcdeg"));
        // "abc" is refused as too short even though both fields match.
        assertEquals(activity.getString(R.string.modify_password_short_error), change(activity, "123456", "abc", "abc"));
        // A leading space in the confirmation is not refused as a mismatch: the screen finishes
        // and "abcdef" is stored.
        change(activity, "123456", "abcdef", " abcdef");
        Jobs.until(activity::isFinishing);
        // The locally saved account holds the new password as well as the server.
        assertEquals("abcdef", new AccountPrefModel().restore().getPassword());
        assertTrue(logsIn("abcdef"));
        assertFalse(logsIn("123456"));
    }
}

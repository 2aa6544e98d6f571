/*
 * Checks the reset-password screen reached through the login screen's forget button.
 * tipAfterSending types an address, clicks the resend button, waits for a snackbar and removes it,
 * so that the next call finds its own tip. The main test checks the tips for a malformed address
 * and an unknown one, then sends a registered address while capturing System.out, where the mailed
 * new password appears. It then steps the 60 s countdown on the main looper's clock and finally
 * logs in through Api with the captured password.
 */
package com.brimevo.goalon.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J4: a forgotten password is reset by the server, which mails a new one; the resend button waits
 * out a 60 s countdown. A malformed or unknown e-mail is refused with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginResetPasswordActivityTest {

    private static String tipAfterSending(LoginResetPasswordActivity activity, String email) throws Exception {
        ((EditText) activity.findViewById(R.id.reset_password_email_et)).setText(email);
        // The resend button also sends the first request.
        Jobs.click(activity.findViewById(R.id.reset_password_resend_btn));
        Jobs.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView tip = activity.findViewById(android.support.design.R.id.snackbar_text);
        String text = tip.getText().toString();
        // The snackbar text sits two levels below the bar view; removing that view keeps
        // findViewById from returning this stale tip next time.
        View bar = (View) tip.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar); // so the next tip is the one found
        return text;
    }

    @Test
    public void serverMailsNewPasswordAndResendCountsDown() throws Exception {
        LocalServer.start();
        Jobs.register("j4.student@t.test", "s", "Student J4");
        SessionManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login.findViewById(R.id.login_forget_btn));
        Intent intent = shadowOf(login).getNextStartedActivity();
        LoginResetPasswordActivity activity = Robolectric.buildActivity(LoginResetPasswordActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.input_error_email_tips), tipAfterSending(activity, "j4.student@t"));
        // The unknown address is answered with the literal text shown, while the malformed one
        // gets a string resource.
        assertEquals("No account with this e-mail", tipAfterSending(activity, "nobody@t.test"));

        View resend = activity.findViewById(R.id.reset_password_resend_btn);
        View sent = activity.findViewById(R.id.reset_password_sent_tip);
        TextView countdown = activity.findViewById(R.id.reset_password_countdown_tv);
        // System.out is swapped only around the send and restored in finally, so a failure inside
        // cannot leave the stream captured for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // Auto-flush makes each printed line reach the buffer without an explicit flush.
        System.setOut(new PrintStream(mail, true));
        try {
            ((EditText) activity.findViewById(R.id.reset_password_email_et)).setText("j4.student@t.test");
            Jobs.click(resend);
            // The sent tip turning visible marks that the reply has been handled.
            Jobs.until(() -> sent.getVisibility() == View.VISIBLE);
        } finally {
            System.setOut(out);
        }
        // The button stays disabled while the countdown runs, and the countdown starts at 60s.
        assertFalse(resend.isEnabled());
        assertEquals("60s", countdown.getText().toString());
        // One second on the main looper ticks the countdown once, from 60s to 59s; a further 59 s
        // reaches the end, which hides the countdown and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(resend.isEnabled());

        // \w+ captures the printed password up to its first non-word character.
        Matcher m = Pattern.compile("new password for j4.student@t.test: (\\w+)").matcher(mail.toString());
        assertTrue(m.find());
        // A one-element array lets the anonymous subscriber pass its result out; the check right
        // after subscribe expects the login to have delivered by then.
        final AccountPrefModel[] account = new AccountPrefModel[1];
        Api.login("j4.student@t.test", m.group(1)).subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel model) {
                account[0] = model;
            }
        });
        assertNotNull(account[0]);
    }
}

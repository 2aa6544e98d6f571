package com.brimevo.goalon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the job tests share: waiting for the server's replies on the main looper, and accounts made
 * through the app's own registration calls against {@link LocalServer}.
 */
public final class Jobs {

    /** Runs the main looper until done holds; replies arrive from HttpUtil's io thread. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Taps the view, then runs the main looper: ButterKnife's debounced clicks drop every tap, in
     * any test after, until the looper has run the task that lets them through again.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the server "mails" by printing it, as the user would read it from the mail. */
    public static String mailedCode(String email) {
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            Api.sendVerificationCode(email).subscribe(new BaseSubscriber<Object>() {
            });
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(Pattern.quote(email) + ": (\\d+)").matcher(mail.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Registers a student ("s") or coach ("c") with password 123456 through Api.register, then
     * stores and logs in the account as the registration screens do.
     */
    public static AccountPrefModel register(String email, String roleType, String name) throws Exception {
        LocalServer.start();
        Api.checkVerificationCode(email, mailedCode(email)).subscribe(new BaseSubscriber<Object>() {
        });
        RegistrationRequestBody body = new RegistrationRequestBody();
        body.setEmail(email);
        body.setPassword("123456");
        body.setConfirm_password("123456");
        body.setUser_name(name);
        body.setNation("Spain");
        body.setNation_code("ESP");
        body.setRole_type(roleType);
        body.setSex(1);
        body.setBirthday("05/20/2010");
        body.setHeight(150);
        body.setWeight(45);
        body.setSeniority("3");
        body.setDescription("Coach " + name);
        final AccountPrefModel[] account = new AccountPrefModel[1];
        Api.register(body).subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel model) {
                account[0] = model;
            }
        });
        return login(account[0]);
    }

    /** Stores the account with its password and puts it into the session headers. */
    public static AccountPrefModel login(AccountPrefModel account) {
        account.setPassword("123456");
        account.save();
        SessionManager.getInstance().login(account);
        return account;
    }
}

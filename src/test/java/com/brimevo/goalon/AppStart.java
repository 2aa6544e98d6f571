package com.brimevo.goalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The host's part of a start: Robolectric makes GoalonApplication from the manifest, this opens the
 * manifest's launcher against the stub server, allows the permissions it asks for, lets its timer
 * run and opens and prints the screen it lands on. Run with {@code mvn -B test -Dtest=AppStart}; with
 * {@code -Dgoalon.email=... -Dgoalon.password=...} it first logs that account in and stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String email = System.getProperty("goalon.email");
        if (email != null) {
            String password = System.getProperty("goalon.password", "");
            Api.login(email, password).subscribe(new BaseSubscriber<AccountPrefModel>() {
                @Override
                protected void _onNext(AccountPrefModel account) {
                    account.setPassword(password);
                    account.save();
                    SessionManager.getInstance().login(account);
                }
            });
        }
        // The manifest's content providers, which the host installs before the first screen.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).release();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch);
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] allowed = new int[asked.requestedPermissions.length];
            Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Landed on: " + (next == null ? launcher : open(next)).getClass().getName());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

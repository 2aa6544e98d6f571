package com.brimevo.goalon;

import android.support.v4.content.FileProvider;

import com.brimevo.goalon.sharepreference.AccountPreference;
import com.brimevo.goalon.sharepreference.LocalConfigPreference;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Before each test's application is made, drops what static state keeps of the tests before it,
 * as every test has its own files: the app's preference singletons (with the SharedPreferences and
 * the listeners of the screens of the test that made them) and the FileProvider's roots.
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(AccountPreference.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LocalConfigPreference.class, "mInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}

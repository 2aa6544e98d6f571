/*
 * Checks AccountPrefModel's storage through SpfManager. Saving writes the account under a single
 * key and gives one change notice. restore reads the fields back and reports logged in. clean
 * empties the model and removes the key with a second notice, after which a fresh restore is not
 * logged in.
 */
package com.brimevo.goalon.sharepreference;

import android.app.Application;
import android.content.SharedPreferences;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.cyvirel.quick.base_library.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in account kept as a serialized preference through SpfManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPrefModelTest {

    @Before
    public void setUp() {
        // The plain Application set in @Config runs none of the app's startup, so ContextHolder
        // gets the context here before any preference is used.
        ContextHolder.getInstance().initContext(RuntimeEnvironment.getApplication()).initDebug("com.brimevo.goalon", false);
    }

    @Test
    public void accountIsSavedRestoredAndCleanedWithChangeNotices() {
        final List<String> changedKeys = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                changedKeys.add(key);
            }
        };
        AccountPrefModel account = new AccountPrefModel();
        account.registerChangeListener(listener);
        account.setUser_id("42");
        account.setUser_name("Lea");
        account.setLeft_mac("AA:BB");
        assertTrue(account.save());
        // A save gives one notice, because the whole account is stored under the single key
        // ACCOUNT_MODEL_CONFIG rather than one key per field.
        assertEquals(1, changedKeys.size());
        assertEquals(AppPrefKey.ACCOUNT_MODEL_CONFIG.getKey(), changedKeys.get(0));

        AccountPrefModel restored = new AccountPrefModel().restore();
        assertTrue(restored.isRestoreStae());
        // isLogin holds here even though only the id, name and left MAC were set.
        assertTrue(restored.isLogin());
        assertEquals("Lea", restored.getUser_name());
        assertEquals("AA:BB", restored.getLeft_mac());

        assertTrue(restored.clean());
        // clean adds the second notice, on the same key.
        assertEquals(2, changedKeys.size());
        assertNull(restored.getUser_name());
        // The stored value is removed, not just emptied.
        assertNull(SpfManager.getInstance().getValue(AppPrefKey.ACCOUNT_MODEL_CONFIG));
        assertFalse(new AccountPrefModel().restore().isLogin());
        // The listener is removed so it does not hear writes made after this test.
        account.unregisterChangeListener(listener);
    }
}

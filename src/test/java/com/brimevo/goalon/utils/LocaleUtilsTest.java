/*
 * Checks LocaleUtils.setNewLocale: it stores the chosen Language, switches the resources' locale
 * and sets the session's language header. It also checks that setLocale, applied to a fresh
 * configuration context, picks up the stored language.
 */
package com.brimevo.goalon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brimevo.goalon.R;
import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.manager.SessionManager;
import com.cyvirel.quick.base_library.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void newLocaleIsStoredAppliedAndSentAsHeader() {
        Context app = RuntimeEnvironment.getApplication();
        // ContextHolder gets the context before LocaleUtils reads or stores anything.
        ContextHolder.getInstance().initContext(app);
        LocaleUtils.setNewLocale(app, Language.English);
        // Setting English first means the "es" checks below show a real change and not a value
        // left from earlier.
        assertEquals("en", SessionManager.getInstance().getHeaderLanguageCode());

        LocaleUtils.setNewLocale(app, Language.Spain);

        assertEquals(Language.Spain, LocaleUtils.getLanguage());
        assertEquals("es", SessionManager.getInstance().getHeaderLanguageCode());
        assertEquals("es", LocaleUtils.getLocale(app.getResources()).getLanguage());
        // A context made later, as attachBaseContext does, gets the stored language too.
        Context fresh = LocaleUtils.setLocale(app.createConfigurationContext(new android.content.res.Configuration()));
        // "Eliminar" is the Spanish text of change_classmate_t3, so it resolves only if the fresh
        // context uses the es resources.
        assertEquals("Eliminar", fresh.getString(R.string.change_classmate_t3));
    }
}

/*
 * Registers a student and switches the app to Spanish, then takes the intent started by the
 * privacy row on home's Me tab. Home is shut down before WebActivity is built from that intent.
 * The WebView must load the privacy URL with the language code appended, and the toolbar must show
 * the privacy title. The back key must finish the screen. tearDown puts English back.
 */
package com.brimevo.goalon.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.brimevo.goalon.BuildConfig;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.utils.LocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J28: the Me tab's privacy row opens the privacy page in the app's language; back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Runs even after a failure, so later tests do not start in Spanish.
     */
    @After
    public void tearDown() {
        // the language header lives in the JVM-wide SessionManager
        LocaleUtils.setNewLocale(RuntimeEnvironment.getApplication(), Language.English);
    }

    @Test
    public void privacyPageInTheLanguageBackLeaves() throws Exception {
        Jobs.register("j28.student@t.test", "s", "Student J28");
        LocaleUtils.setNewLocale(RuntimeEnvironment.getApplication(), Language.Spain);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Jobs.click(home.get().findViewById(R.id.rb_third));
        Jobs.click(home.get().findViewById(R.id.me_privacy_ll));
        // The intent is captured before home is destroyed.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();    // its account listener would outlive the test

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The first fragment's root view is the WebView itself.
        WebView page = (WebView) web.getSupportFragmentManager().getFragments().get(0).getView();
        // Spanish appends "lc=es" to the configured privacy URL.
        assertEquals(BuildConfig.PRIVACY_POLICY_URL + "?lc=es", shadowOf(page).getLastLoadedUrl());
        assertEquals(web.getString(R.string.me_privacy_statement), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // The back key goes straight to onKeyDown, with no other key handling in between.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}

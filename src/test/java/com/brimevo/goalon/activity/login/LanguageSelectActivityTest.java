/*
 * Walks the language picker opened from the login screen: a click on the country row opens
 * LanguageSelectActivity, the German row is refused with an unsupported tip in a snackbar, and
 * Spanish followed by OK sets the session's language header and reopens the login screen with
 * Spanish text. tearDown switches back to English because the header is held by the singleton
 * SessionManager and would otherwise carry over into later tests.
 */
package com.brimevo.goalon.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.utils.LocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J3: Español makes the login screen Spanish and the LanguageCode header "es"; a language the app
 * does not offer is refused with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    @After
    public void tearDown() {
        // the header lives in the JVM-wide SessionManager
        LocaleUtils.setNewLocale(RuntimeEnvironment.getApplication(), Language.English);
    }

    @Test
    public void espanolMakesLoginSpanish() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login.findViewById(R.id.login_country_ll));
        Intent intent = shadowOf(login).getNextStartedActivity();
        LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_rv);
        // Running the main looper lets the list lay out its rows before a view holder is looked up
        // by position.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are located by enum ordinal, so this relies on the list showing the languages in
        // Language's declaration order.
        Jobs.click(list.findViewHolderForAdapterPosition(Language.Germany.ordinal()).itemView);
        // Idling again lets the snackbar with the refusal tip appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.language_select_unsupported), tip.getText().toString());

        Jobs.click(list.findViewHolderForAdapterPosition(Language.Spain.ordinal()).itemView);
        Jobs.click(activity.findViewById(R.id.language_ok_btn));
        // Pressing OK sets the header immediately, before the next screen is built.
        assertEquals("es", SessionManager.getInstance().getHeaderLanguageCode());
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // A login screen built from the returned intent shows whether fresh resources use the new
        // locale, through the button label and the language row.
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("Entrar", ((Button) login.findViewById(R.id.login_sign_in_btn)).getText().toString());
        assertEquals("Español", ((TextView) login.findViewById(R.id.login_language_tv)).getText().toString());
    }
}

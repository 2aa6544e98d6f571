package com.brimevo.goalon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.base_library.ContextHolder;

import java.util.Locale;

/**
 * The app language is the one stored under AppPrefKey.LOCAL_CONFIG_LANGUAGE (English by default), never
 * the system's. Only SpfManager and ContextHolder are used, because setLocale already runs in
 * Application.attachBaseContext.
 */
public class LocaleUtils {

    /**
     * Applies the stored language to the context's resources and returns a context configured with it.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    /**
     * Stores the language, so the LanguageCode header and later contexts follow it, and applies it to
     * the context and to the one ContextHolder keeps for ResourceUtils.
     */
    public static void setNewLocale(Context context, Language language) {
        SpfManager.getInstance().setValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE, language.getNationCode());
        SessionManager.getInstance().refreshHeaderLanguageCode();
        updateResources(context, language);
        Context holderContext = ContextHolder.getInstance().getContext();
        if (holderContext != null) {
            updateResources(holderContext, language);
        }
    }

    public static Language getLanguage() {
        return Language.getByNationCode(SpfManager.getInstance().getValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE));
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private static Context updateResources(Context context, Language language) {
        // "jp" and "cn" are the app's codes; the locale needs the ISO ones.
        String code = language.getNationCode();
        Locale locale = new Locale("jp".equals(code) ? "ja" : "cn".equals(code) ? "zh" : code);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}

/*
 * Applies an app locale from a language code and keeps that code under "app_language" in the
 * default SharedPreferences. setAppLanguage saves the code and then applies it. applyLanguage
 * reads the saved code back and applies it. Both paths go through updateLanguageConfig.
 */
package com.mitezo.x640.page.Setting.Language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageUtils {
    public static void setAppLanguage(Context context, String languageCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes asynchronously, and the locale is switched right after without waiting
        // for the write to finish.
        prefs.edit().putString("app_language", languageCode).apply();

        updateLanguageConfig(context, languageCode);
    }

    private static void updateLanguageConfig(Context context, String languageCode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        // Changes the configuration of the resources this context holds, so later resource lookups
        // through them use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyLanguage(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Locale.getDefault().getLanguage();
        // A missing key gives "en", and a saved "zh" is also turned into "en". For example, a
        // saved "fr" applies "fr", but a saved "zh" applies "en".
        String savedLang = prefs.getString("app_language", "en");

        if (savedLang.equals("zh")) {
            savedLang = "en"; // 如果是中文，则设置为英文
        }

        updateLanguageConfig(activity, savedLang);
    }
}

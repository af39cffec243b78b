/*
 * Saves a language code under "app_language" in the default SharedPreferences and pushes it into
 * both the process default Locale and the given context's Resources configuration. setAppLanguage
 * saves the code and then applies it. applyLanguage reads the saved code back and applies it,
 * falling back to the current default Locale's language when nothing was saved. Both public entry
 * points end in updateLanguageConfig, so they share one path for changing the locale.
 */
package com.mitezo.ut384e.page.Setting.Language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageUtils {

    public static void setAppLanguage(Context context, String language) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() commits to memory right away and writes to disk in the background. A following
        // getString in the same process already sees the new code.
        sp.edit().putString("app_language", language).apply();
        updateLanguageConfig(context, language);
    }

    private static void updateLanguageConfig(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The Locale carries only a language code with no country. For example, "zh" and "en" give
        // generic Chinese and English, with no regional variant.
        Locale locale = new Locale(language);
        // Changing the default Locale affects every Locale-dependent API in the process, not just
        // this Resources, such as formatting that relies on Locale.getDefault().
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        // updateConfiguration changes this Resources object in place. Strings loaded through it
        // afterwards use the new locale, while views that are already inflated keep their old text
        // until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the saved language setting to the provided activity.
     * This method ensures that the activity's language matches the saved preference.
     *
     * @param activity The activity to apply the language setting to.
     */
    public static void applyLanguage(Activity activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // If "app_language" was never saved, the fallback is the current default Locale's
        // language. Once setAppLanguage has run, that default is the saved language too.
        String language = sp.getString("app_language", Locale.getDefault().getLanguage());
        if (language.equals("zh")) {
        }
        updateLanguageConfig(activity, language);
    }

}

/*
 * Stores a chosen language code in the default SharedPreferences and applies it as the locale of
 * the app's Resources. setLanguage always saves before it updates the configuration, so every path
 * that applies a language also makes it the saved one. applySavedLocale reads the saved code,
 * falling back to the device language, while setLocaleFromStore takes the code from
 * AppPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.selnenia.ui.AppPreferences;

import java.util.Locale;

public class LocaleHelper
{
    /**
     * Reads the language saved under this key, falling back to defaultLanguage when none has been stored.
     */
    private static String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    public static Context applySavedLocale(Context context)
    {
        // With nothing saved yet, the device's current language is used, and setLanguage then
        // saves it.
        String lang = getSavedLanguage(context, Locale.getDefault().getLanguage());
        return setLanguage(context, lang);
    }

    public static Context setLocaleFromStore(Context context, String language) {
        AppPreferences prefs = new AppPreferences(context);

        // The language comes from AppPreferences rather than from the helper's own key, and is
        // then copied into that key.
        return setLanguage(context, prefs.getLanguage());
    }

    private static void saveLanguage(Context context, String language)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("Locale.Helper.Selected.Language", language).apply();
    }

    public static Context setLanguage(Context context, String language)
    {
        saveLanguage(context, language);
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language)
    {
        System.out.println("updateResources..........11111" + language);
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        // The code is lowercased first, so "EN" and "en" give the same Locale; a null language
        // throws here, after it has already been saved.
        config.setLocale(new Locale(language.toLowerCase()));
        // Changes the shared Resources object in place, so later lookups through this context use
        // the new locale.
        res.updateConfiguration(config, metrics);
        context.createConfigurationContext(config);

        return context;
    }
}

package com.pk.gov.pitb.lwmc.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the stored language to a context's configuration. The stored value may be empty, which
 * gives the root locale.
 */
public class LocaleHelper {

    private static Configuration withLocale(Context context, String language) {
        // A copy of the current configuration, so only the locale changes.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return configuration;
    }

    public static void updateLocale(Context context, String language) {
        // Changes the given context's resources in place.
        context.getResources().updateConfiguration(withLocale(context, language),
                context.getResources().getDisplayMetrics());
    }

    public static Context wrapContext(Context context, String language) {
        // Leaves the given context alone and returns a new one with the locale applied.
        return context.createConfigurationContext(withLocale(context, language));
    }
}

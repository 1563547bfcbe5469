/*
 * Bridges Android locale settings and a Flutter LocalizationChannel. The constructor registers
 * localeListener, which answers the channel's string lookups by reading an app string resource
 * under an optionally overridden locale. updateLocales pushes the device's locale list to the
 * channel, and resolveLocale picks one of a given set of supported locales from the device's
 * preferences. Each path branches on the API level, because LocaleList and per-context
 * configurations exist only on newer releases.
 */
package app.locale2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import io.flutter.embedding.engine.systemchannels.LocalizationChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleDelegate {
    private final Context context;
    private final LocalizationChannel channel;

    public LocaleDelegate(Context context, LocalizationChannel channel) {
        this.context = context;
        this.channel = channel;
        // localeListener is a field initializer, which Java runs before the constructor body, so
        // it is already non-null when registered here.
        channel.setLocalizationMessageHandler(localeListener);
    }

    /**
     * Looks up the string resource whose name is languageCode in the app's package. When
     * scriptCode is non-null, it is parsed as the locale to resolve the resource under;
     * parseLocale never returns null, so any such value switches the locale.
     */
    final LocalizationChannel.LocalizationMessageHandler localeListener = new LocalizationChannel.LocalizationMessageHandler() {
        @Override
        public String getStringResource(String languageCode, String scriptCode) {
            Resources resources = null;
            Configuration config = null;
            Locale targetLocale = scriptCode != null ? parseLocale(scriptCode) : null;
            Locale locale = null;
            Context activityContext = context;
            if (targetLocale != null) {
                if (Build.VERSION.SDK_INT < 17) {
                    // Older APIs: temporarily switch the shared configuration's locale
                    resources = context.getResources();
                    config = resources.getConfiguration();
                    // The old locale is kept so it can be put back after the lookup; until then
                    // every user of these shared resources sees the target locale.
                    locale = config.locale;
                    config.locale = targetLocale;
                    resources.updateConfiguration(config, null);
                } else {
                    // From API 17 the configuration is copied and a separate context is built from
                    // it, so the app's own resources are untouched and nothing needs restoring.
                    config = new Configuration(context.getResources().getConfiguration());
                    config.setLocale(targetLocale);
                    activityContext = context.createConfigurationContext(config);
                }
            }
            final String string;
            String pkg = context.getPackageName();
            // getIdentifier returns 0 when no string of that name exists, which gives a null
            // result instead of an exception from getString.
            final int variable = activityContext.getResources().getIdentifier(languageCode, "string", pkg);
            if (variable != 0) {
                string = activityContext.getResources().getString(variable);
            } else {
                string = null;
            }
            if (scriptCode != null && Build.VERSION.SDK_INT < 17) {
                // Restore the previous locale
                resources = context.getResources();
                config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, null);
            }
            return string;
        }
    };

    /**
     * Splits on '-' or '_'. The first part is the language, and a four-letter second part is the
     * script. The next part counts as the country only if it is 2 or 3 characters long. For
     * example, "zh_Hant_TW" gives zh, Hant and TW, "es-419" gives es with country 419, and "en-"
     * gives en with no country, since its trailing empty part has length 0.
     */
    public static Locale parseLocale(String scriptLanguageCode) {
        String[] list = scriptLanguageCode.replace('_', '-').split("-", -1); // by -1 to avoid truncate last "" item(s)
        String language = list[0];
        String script = "";
        String country = "";
        int priCode = 1;
        if (list.length > 1 && list[1].length() == 4) {
            script = list[1];
            priCode++;
        }
        if (list.length > priCode && (list[priCode].length() >= 2 && list[priCode].length() <= 3)) {
            country = list[priCode];
        }
        return new Locale(language, country, script);
    }

    /**
     * Returns null for a null or empty list; otherwise the result is always an element of the
     * list, with the first entry as fallback.
     */
    public Locale resolveLocale(List<Locale> supportedLocales) {
        if (supportedLocales == null || supportedLocales.isEmpty()) {
            return null;
        } else if (Build.VERSION.SDK_INT >= 26) {
            // For each device locale, in preference order, three ranges are queued from most to
            // least specific. A device locale of zh-Hant-TW adds "zh-Hant-TW", "zh" and "zh-*"
            // before Locale.lookup picks a match.
            List<Locale.LanguageRange> languageRanges = new ArrayList<>();
            LocaleList deviceLocales = context.getResources().getConfiguration().getLocales();
            for (int i = 0; i < deviceLocales.size(); ++i) {
                Locale deviceLocale = deviceLocales.get(i);
                String language;
                language = deviceLocale.getLanguage();
                if (!deviceLocale.getScript().isEmpty()) {
                    language += "-" + deviceLocale.getScript();
                }
                if (!deviceLocale.getCountry().isEmpty()) {
                    language += "-" + deviceLocale.getCountry();
                }
                languageRanges.add(new Locale.LanguageRange(language));
                languageRanges.add(new Locale.LanguageRange(deviceLocale.getLanguage()));
                languageRanges.add(new Locale.LanguageRange(deviceLocale.getLanguage() + "-*"));
            }
            Locale locale = Locale.lookup(languageRanges, supportedLocales);
            return locale == null ? supportedLocales.get(0) : locale;
        } else if (Build.VERSION.SDK_INT >= 24) {
            // Each device locale runs three tests before the next one is tried: exact equality, a
            // supported tag equal to the device language, then the same language. With device
            // en-GB and supported [en-US, en], the second test returns en.
            final LocaleList deviceLocales =  context.getResources().getConfiguration().getLocales();
            for (int i = 0; i < deviceLocales.size(); ++i) {
                final Locale deviceLocale = deviceLocales.get(i);
                for (Locale supportedLocale : supportedLocales) {
                    if (deviceLocale.equals(supportedLocale)) {
                        return supportedLocale;
                    }
                }
                for (Locale supportedLocale : supportedLocales) {
                    if (deviceLocale.getLanguage().equals(supportedLocale.toLanguageTag())) {
                        return supportedLocale;
                    }
                }
                for (Locale supportedLocale : supportedLocales) {
                    if (deviceLocale.getLanguage().equals(supportedLocale.getLanguage())) {
                        return supportedLocale;
                    }
                }
            }
            return supportedLocales.get(0);
        } else {
            // Only the single legacy locale is available here. Comparing its language with
            // toString matches language-only locales such as en.
            final Locale deviceLocale = context.getResources().getConfiguration().locale;
            if (deviceLocale != null) {
                for (Locale supportedLocale : supportedLocales) {
                    if (deviceLocale.equals(supportedLocale)) {
                        return supportedLocale;
                    }
                }
                for (Locale supportedLocale : supportedLocales) {
                    if (deviceLocale.getLanguage().equals(supportedLocale.toString())) {
                        return supportedLocale;
                    }
                }
            }
            return supportedLocales.get(0);
        }
    }

    /**
     * Sends every locale of the new configuration, in its order; before API 24 that is just the
     * legacy locale.
     */
    public void updateLocales(Configuration newConfig) {
        List<Locale> locales = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locList = newConfig.getLocales();
            for (int i = 0; i < locList.size(); i++) {
                Locale locale = locList.get(i);
                locales.add(locale);
            }
        } else {
            Locale locale = newConfig.locale;
            locales.add(locale);
        }
        channel.sendLocales(locales);
    }
}

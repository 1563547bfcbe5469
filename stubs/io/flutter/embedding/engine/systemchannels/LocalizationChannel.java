/*
 * Stand-in for the Flutter embedding's LocalizationChannel (io.flutter.*, not served by any registry):
 * the "flutter/localization" method channel. sendLocales sends "setLocale" with language, country,
 * script and variant of each locale in one flat list; the Dart side's "Localization.getStringResource"
 * {key, locale} is answered by the handler. Plain: it uses StandardMethodCodec where Flutter uses JSON.
 */
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationChannel {
    private final MethodChannel channel;
    private LocalizationMessageHandler localizationMessageHandler;

    public LocalizationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/localization");
        channel.setMethodCallHandler((call, result) -> {
            LocalizationMessageHandler handler = localizationMessageHandler;
            if (handler != null && call.method.equals("Localization.getStringResource")) {
                result.success(handler.getStringResource(call.argument("key"), call.argument("locale")));
            } else {
                result.notImplemented();
            }
        });
    }

    public void setLocalizationMessageHandler(LocalizationMessageHandler localizationMessageHandler) {
        this.localizationMessageHandler = localizationMessageHandler;
    }

    public void sendLocales(List<Locale> locales) {
        List<String> data = new ArrayList<>();
        for (Locale locale : locales) {
            data.add(locale.getLanguage());
            data.add(locale.getCountry());
            data.add(locale.getScript());
            data.add(locale.getVariant());
        }
        channel.invokeMethod("setLocale", data, null);
    }

    public interface LocalizationMessageHandler {
        /** The string resource named key in the given locale (null for the default), or null. */
        String getStringResource(String key, String locale);
    }
}

/*
 * Stand-in for the maker's component environment registry (env.EnvironmentRegistry; the maker's SDK code,
 * not served by any registry): where a host registers the environment (and so the context) its components
 * run in. Plain: no host registers one here, so it is unavailable and callers use the application context.
 */
package env;

import android.content.Context;

public final class EnvironmentRegistry {
    public interface Environment {
        Context getContext();
    }

    private static volatile Environment environment;

    private EnvironmentRegistry() {
    }

    public static boolean isUnavailable() {
        return environment == null;
    }

    public static Environment getEnvironment() {
        return environment;
    }
}

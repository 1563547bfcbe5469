/*
 * Builds the global patch configuration from a stored ApplicationLike and installs it.
 * setApplicationLike must run before createConfig, which reads the stored instance, publishes the
 * built config through PatchConfig.setInstance, and only then calls install with the result intent
 * and result services.
 */
package patch.install;

import android.app.Application;

import com.tencent.rfix.lib.engine.TinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;

import patch.core.PatchConfig;
import patch.service.PatchResultService;

public class PatchBootstrap {

    /**
     * Shared by both methods; stays null until setApplicationLike is called.
     */
    private static ApplicationLike applicationLike = null;

    public static PatchConfig createConfig() {
        // Throws NullPointerException if setApplicationLike has not been called first.
        Application application = applicationLike.getApplication();
        PatchConfig.PatchConfigBuilder builder = new PatchConfig.PatchConfigBuilder(application)
                .setTinkerFlags(applicationLike.getTinkerFlags())
                .setTinkerLoadVerifyFlag(applicationLike.getTinkerLoadVerifyFlag())
                .setCurrentActivityHolder(new CurrentActivityHolder(application))
                .setLoadListener(new PatchLoadListener(application));
        PatchConfig config = builder.build();
        // Set as the shared instance before install is called on it.
        PatchConfig.setInstance(config);
        config.install(applicationLike.getTinkerResultIntent(),
                TinkerResultService.class, new PatchResultService());
        return config;
    }

    public static void setApplicationLike(ApplicationLike applicationLike) {
        PatchBootstrap.applicationLike = applicationLike;
    }
}

package privacy.hook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfig;
import app.privacy.ContextProvider;

/**
 * with protection on, an installed-apps query is denied (empty) until the licence is
 * agreed, then calls through to the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyHookTest {

    @After
    public void tearDown() {
        ContextProvider.setEnabled(false);
    }

    @Test
    public void installedAppsAreDeniedBeforeTheLicenceAndReadAfter() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ContextProvider.setEnabled(true);
        AppConfig.INSTANCE.setAgreedLicence(false);
        assertTrue(InstalledAppsHook.getInstalledPackages2(pm, 0).isEmpty());

        AppConfig.INSTANCE.agreeLicence();
        assertFalse(InstalledAppsHook.getInstalledPackages2(pm, 0).isEmpty());
    }
}

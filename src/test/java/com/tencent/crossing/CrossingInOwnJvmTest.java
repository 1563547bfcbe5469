/*
 * Robolectric tests that start the Crossing core inside the test JVM with a stub provider and file
 * logging. They check the loader gate, logging to files, the static upcalls the native side makes
 * by name, the account bridge, the system DNS lookup and proxy tracking. The init helper builds a
 * LogConfig rooted at the given directory, passes a fixed provider and the given loader, and
 * returns what CrossingManager.init reports. Every test that uses the account or proxy helpers
 * first calls init with a loader that loads the "crossing" library.
 */
package com.tencent.crossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.crossing.account.Account;
import com.tencent.crossing.account.AccountManager;
import com.tencent.crossing.lighting.Dns;
import com.tencent.crossing.lighting.Headers;
import com.tencent.crossing.lighting.ProxyInfo;
import com.tencent.crossing.lighting.proxy.ProxyChangeListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crossing core start and the DNS and proxy helpers its engine asks. */
@RunWith(RobolectricTestRunner.class)
public class CrossingInOwnJvmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean init(File logDir, CrossingSoLoader loader) {
        LogConfig log = new LogConfig();
        log.enableLogToFile = true;
        // Keeping the cache under logDir as well puts every file the logger writes in the one
        // directory the test lists.
        log.keepDay = 1;
        log.logDir = logDir.getPath();
        log.cacheDir = new File(logDir, "cache").getPath();
        // The provider answers are fixed: a placeholder base URL, empty headers, server time 0 and
        // the uuid "u".
        return CrossingManager.init(app, new CrossingProvider() {
            public String provideBaseRequestUrl() { return "https://api.app.example"; }
            public Headers provideRequestHeaders() { return new Headers(); }
            public long provideServerTime() { return 0; }
            public String provideUUID() { return "u"; }
        }, new CrossingInitConfig.Builder().logConfig(log).soLoader(loader).build());
    }

    @Test
    public void initLoadsThroughTheConfiguredLoaderThenLogsToTheLogDir() throws Exception {
        File logDir = new File(app.getFilesDir(), "xlog");
        // A loader that cannot load ends the start before the logger.
        assertFalse(init(logDir, () -> false));
        // A missing directory confirms that the refused start wrote nothing.
        assertFalse(logDir.exists());

        // The result of this second start is not asserted; the log line found in the file
        // afterwards is what shows the start succeeded.
        init(logDir, () -> {
            System.loadLibrary("crossing");
            return true;
        });
        CrossingManager.getLogger().i("T", "crossing up");
        // Only files ending in ".log" are counted, and files[0] expects the logger to have created
        // at least one.
        File[] files = logDir.listFiles((d, name) -> name.endsWith(".log"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("crossing up"));
        // What the native side asks of the app (ports.App, called by name as JNI does).
        assertEquals(app.getPackageName(), upCall("getPackageName"));
        assertEquals(app.getFilesDir().getAbsolutePath(), upCall("getFilesDir"));
    }

    /**
     * Looks up a public no-argument method on ports.App by name and invokes it with a null
     * receiver, so the method must be static.
     */
    private static Object upCall(String method) throws Exception {
        java.lang.reflect.Method m = Class.forName("com.tencent.crossing.ports.App").getMethod(method);
        m.setAccessible(true);
        return m.invoke(null);
    }

    /** the account bridge on the loaded core, with no account server. */
    @Test
    public void accountBridgeKeepsTheAccountAndServerCallsFailOnce() {
        init(new File(app.getFilesDir(), "xlog"), () -> {
            System.loadLibrary("crossing");
            return true;
        });
        AccountManager accounts = AccountManager.getInstance();
        accounts.setAccount(Account.fromJson("{\"uid\":42}"), false);
        // A second setAccount with false leaves uid 42 in place, while the call with true replaces
        // the account and logs in.
        accounts.setAccount(Account.fromJson("{\"uid\":7}"), false);
        assertEquals(42, accounts.getUid());
        accounts.setAccount(Account.fromJson("{\"uid\":7}"), true);
        assertTrue(accounts.isLogin() && accounts.getAccount().uid == 7);
        List<String> answers = new ArrayList<>();
        // With no account server, createNewAccount answers its callback exactly once, with code -1
        // and a message.
        accounts.createNewAccount(new Account(), (code, flag, message, type) -> answers.add(code + " " + message));
        assertEquals(List.of("-1 no account server here"), answers);
        accounts.logout();
        assertNull(accounts.getAccount());
    }

    @Test
    public void dnsAnswersTheFirstAddressOrNull() {
        // The system lookup returns the first address as text; a null host or a name under the
        // reserved ".invalid" domain gives null rather than an exception.
        assertEquals("127.0.0.1", Dns.SYSTEM.lookup("localhost"));
        assertNull(Dns.SYSTEM.lookup(null));
        assertNull(Dns.SYSTEM.lookup("no-such-host.invalid"));
    }

    @Test
    public void currentProxyFollowsTheSystemSetting() {
        init(new File(app.getFilesDir(), "xlog"), () -> {
            System.loadLibrary("crossing");
            return true;
        });
        assertSame(ProxyInfo.NO_PROXY, ProxyChangeListener.INSTANCE.getCurrentProxy());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow sets the proxy of the default (null) network; getCurrentProxy then reports it
        // as type 1 with host and port.
        shadowOf(cm).setProxyForNetwork(null, android.net.ProxyInfo.buildDirectProxy("localhost", 8888));
        ProxyInfo proxy = ProxyChangeListener.INSTANCE.getCurrentProxy();
        assertEquals(1, proxy.type);
        assertEquals("localhost:8888", proxy.host + ":" + proxy.port);
        // The user removes the proxy again.
        shadowOf(cm).setProxyForNetwork(null, null);
        // Clearing the proxy brings back the very same NO_PROXY instance, not an equal copy.
        assertSame(ProxyInfo.NO_PROXY, ProxyChangeListener.INSTANCE.getCurrentProxy());
    }
}

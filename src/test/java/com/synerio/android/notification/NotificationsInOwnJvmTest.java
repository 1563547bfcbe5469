/*
 * Exercises, under Robolectric, the app's notification singleton: its id registry, its broadcast
 * PendingIntents, its channel setup and cancelling. It then covers a content-view recovery helper,
 * width-based text truncation and the installed-package lookups. The registry test maps a key to
 * an id and turns the id into broadcast intents whose saved intent carries the param object. It
 * then posts a built notification and inspects the shadowed system manager. The text-fit cases
 * count wide characters as two columns and show that the flag decides whether a cut text gets a
 * trailing ellipsis. The package tests install one PackageInfo through the shadow package manager
 * and query a present name, an absent name and an empty name.
 */
package com.synerio.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.app.NotificationCompat;

import app.util3.PackageUtils;
import app.util3.StringWidthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification registry, the content view and text fit and installed package
 * info.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInOwnJvmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the platform NotificationManager, which is distinct from the app's singleton of the
     * same simple name. Robolectric shadows it, so posted notifications and channels can be read
     * back.
     */
    private android.app.NotificationManager system() {
        return app.getSystemService(android.app.NotificationManager.class);
    }

    @Test
    public void registryKeepsOneIdPerKeyOnASilentChannelAndCancelsAll() {
        NotificationManager nm = NotificationManager.INSTANCE;
        NotificationParam param = new NotificationParam("T", "", "com.r", "http://localhost/r.apk", "", "reg-key", 1, 0,
                0L, "", (byte) 0, 41);
        // The test expects the same id when the key repeats with a different number, and a new id
        // for a new key.
        int id = nm.getNotificationId("reg-key", 1);
        assertEquals(id, nm.getNotificationId("reg-key", 2));
        assertNotEquals(id, nm.getNotificationId("reg-other", 1));

        // In the cases checked here, code 2 gives the pause action and code 6 the open action. The
        // param must come back equal from the saved intent's Serializable extra.
        PendingIntent pause = nm.createPendingIntent(2, param, -1);
        Intent saved = shadowOf(pause).getSavedIntent();
        assertTrue(shadowOf(pause).isBroadcast());
        assertEquals(NotificationMessageReceiver.DOWNLOAD_PAUSE, saved.getAction());
        assertEquals(param, saved.getSerializableExtra(NotificationMessageReceiver.NOTICE_PARAMS));
        assertEquals(NotificationMessageReceiver.DOWNLOAD_OPEN,
                shadowOf(nm.createPendingIntent(6, param, -1)).getSavedIntent().getAction());

        nm.showNotification(id, nm.createNotificationBuilder(param).build());
        // The channel is read only after showNotification has run. It is expected to have low
        // importance and no sound, so these notifications stay silent.
        NotificationChannel channel = system().getNotificationChannel("game_community_notification");
        assertEquals(android.app.NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNull(channel.getSound());
        assertNotNull(shadowOf(system()).getNotification(id));
        nm.cancelAll2();
        assertNull(shadowOf(system()).getNotification(id));
    }

    @Test
    public void contentViewIsRecoveredAndTextIsCutToWidth() {
        Notification plain = new NotificationCompat.Builder(app, "game_community_notification")
                .setContentTitle("t").setSmallIcon(com.synerio.android.R.drawable.icon_48).build();
        assertNotNull(NotificationRemoteViewsKt.getOrRecoverContentView(plain));
        // Wide (CJK) characters count two.
        assertEquals("abcd…", StringWidthUtils.truncateToWidthOptionalEllipsis("abcdef", 4, true));
        assertEquals("下载…", StringWidthUtils.truncateToWidthOptionalEllipsis("下载中", 5, true));
        assertEquals("ab", StringWidthUtils.truncateToWidthOptionalEllipsis("ab", 4, true));
        assertEquals("abcd", StringWidthUtils.truncateToWidthOptionalEllipsis("abcdef", 4, false));
    }

    @Test
    public void installedPackagesAreFound() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.installed";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(PackageUtils.isPackageInstalled(app, "com.installed"));
        assertEquals("com.installed", PackageUtils.getPackageInfo2(app, "com.installed").packageName);
        assertFalse(PackageUtils.isPackageInstalled(app, "com.absent"));
        assertNull(PackageUtils.getPackageInfo2(app, "com.absent"));
        assertFalse(PackageUtils.isPackageInstalled(app, ""));
    }
}

/*
 * Runs the app core against Robolectric's application. It covers the activity tracker and its
 * foreground/background events, preference-backed AppConfig values and typed preferences. It also
 * covers launching the companion launcher with arguments, stored start arguments, and privacy
 * hooks that hide identifiers until the licence is agreed. AppConfig and AppManager are
 * process-wide, so the tests reset their state themselves.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import androidx.lifecycle.Observer;

import com.synerio.android.helper.util.PrefFileNames;
import com.synerio.android.helper.util.SpHelper;
import com.tencent.argument_passing.ArgumentPassingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.event.FrontBackEvent;
import app.oncemore.OnceMoreManager;
import app.privacy.ContextProvider;
import eventbus.EventBus;
import privacy.hook.TelephonyInfoHook;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @After
    public void forgetTheLicence() {
        // AppConfig lives as long as the process, while preferences are cleared after each test.
        AppConfig.INSTANCE.setAgreedLicence(false);
    }

    @Test
    public void activityStackAndForegroundEventsFollowTheLifecycle() throws Exception {
        // The activity count is static and may still hold activities from earlier tests, so it is
        // reset to let the first start count as coming to the foreground.
        Field counter = AppManager.class.getDeclaredField("activityCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        List<Integer> events = new ArrayList<>();
        // Records each event's type.
        Observer<FrontBackEvent> observer = e -> events.add(e.getType());
        EventBus.get("SwitchFrontAndBackEvent", FrontBackEvent.class).observeForever(observer);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), AppManager.INSTANCE.getCurrentActivity());
        // Rotating the only activity keeps the app in the foreground: no event.
        controller.recreate();
        // Runs posted main-looper work so pending events reach the observer before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first start has posted an event, type 0.
        assertEquals(List.of(0), events);
        // Stopping the last activity posts type 1 for going to the background.
        controller.pause().stop();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(controller.get(), AppManager.INSTANCE.getCurrentActivity());
        assertEquals(List.of(0, 1), events);
        // Removed because the named channel outlives the test.
        EventBus.get("SwitchFrontAndBackEvent", FrontBackEvent.class).removeObserver(observer);
    }

    @Test
    public void licenceFlagAndNetEnvironmentAreReadFromPreferences() {
        // Gives 0 when nothing is stored. The next lines show the value is read from globalInfo on
        // each call, not kept from the first read.
        assertEquals(0, AppConfig.INSTANCE.getNetEnvironment());
        SpHelper.put(PrefFileNames.globalInfo, "net_environment", 3);
        assertEquals(3, AppConfig.INSTANCE.getNetEnvironment());

        // Sets the in-memory flag and writes agree_licence to globalInfo.
        AppConfig.INSTANCE.agreeLicence();
        assertTrue(AppConfig.INSTANCE.isAgreedLicence());
        assertTrue(SpHelper.get(PrefFileNames.globalInfo, "agree_licence", false));
    }

    @Test
    public void preferencesKeepTheirTypes() {
        byte[] bytes = {1, 2, 3};
        SpHelper.put(PrefFileNames.globalInfo, "bytes", bytes);
        assertArrayEquals(bytes, SpHelper.get(PrefFileNames.globalInfo, "bytes", new byte[0]));
        SpHelper.put(PrefFileNames.globalInfo, "count", 5);
        // Reading an int key as a String returns the default instead of throwing.
        assertEquals("wrong type gives the default", "d", SpHelper.get(PrefFileNames.globalInfo, "count", "d"));

    }

    @Test
    public void onceMoreLaunchesTheHelperWithItsArgs() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName helper = new ComponentName("com.tencent.once_more", "com.tencent.once_more.Main");
        // Registers the helper as a launcher activity so it can be resolved and started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(helper);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(helper, filter);

        OnceMoreManager.INSTANCE.launchOnceMore("{\"a\":1}");
        // The shadow captures the started intent, which carries the JSON arguments and this app's
        // package name as extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.once_more", started.getComponent().getPackageName());
        assertEquals("{\"a\":1}", started.getStringExtra("OnceMoreArgs"));
        assertEquals(app.getPackageName(), started.getStringExtra("PackageName"));
    }

    @Test
    public void argumentsFromTheStartAndFromAnIntentAreStored() {
        assertEquals("0.8.0.86.86", ArgumentPassingManager.INSTANCE.getArgument("APP_START_VERSION_KEY"));
        // An unknown key gives an empty string, not null.
        assertEquals("", ArgumentPassingManager.INSTANCE.getArgument("no_such_key"));

        // The arguments arrive Base64-encoded, and creating an activity with the intent stores
        // them decoded under the same key.
        Intent intent = new Intent().putExtra("OnceMoreArgs",
                Base64.encodeToString("{\"b\":2}".getBytes(), Base64.DEFAULT));
        Robolectric.buildActivity(Activity.class, intent).create();
        assertEquals("{\"b\":2}", ArgumentPassingManager.INSTANCE.getArgument("OnceMoreArgs"));
    }

    @Test
    public void privacyProtectionBlocksIdentifiersUntilTheLicenceIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertTrue(ContextProvider.isEnabled());
        assertSame(app, ContextProvider.getContext());

        // With the licence not agreed, the hook returns an empty string in place of the stored
        // ANDROID_ID.
        AppConfig.INSTANCE.setAgreedLicence(false);
        assertEquals("", TelephonyInfoHook.getSecureSetting(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        AppConfig.INSTANCE.agreeLicence();
        assertEquals("a1b2c3", TelephonyInfoHook.getSecureSetting(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        assertFalse(TelephonyInfoHook.getMacAddress().isEmpty());
    }

}

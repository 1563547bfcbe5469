/*
 * Checks small app helpers and info records under Robolectric, with a 360 x 640 dp xhdpi screen
 * set for the first test. That test shares static state with the records: it sets AppEnv.appId
 * before building them, and AppInfo and ResourceInfo both report that value. The second test sets
 * the JVM default locale, then checks that AppLocale reads it and compares instances by language
 * tag.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import app.config.AppIdParser;
import app.counter.DeltaCounter;
import app.display.DisplayUtil;
import app.info.AppInfo;
import app.info.BaseInfo;
import app.info.DeviceInfo;
import app.info.ResourceInfo;
import app.locale.AppLocale;
import appenv.AppEnv;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void helpersAndInfoRecordsDescribeTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1234, AppIdParser.parseAppId("1234"));
        assertThrows(NumberFormatException.class, () -> AppIdParser.parseAppId("12a"));
        DeltaCounter counter = new DeltaCounter(2);
        counter.add(3);
        assertEquals(5, counter.getCount());
        // The xhdpi qualifier gives 320 dpi.
        assertEquals(320, DisplayUtil.getDensityDpi(context));

        // Set before the records are built, since AppInfo reports it as sdkVersion and
        // ResourceInfo as appid.
        AppEnv.appId = 77;
        AppInfo app = new AppInfo();
        assertEquals(context.getPackageName(), app.packageName);
        assertEquals(77, app.sdkVersion);
        // Two separate instances carry the same session id, so it does not change per instance.
        assertEquals(new BaseInfo().sessionId, new BaseInfo().sessionId);
        DeviceInfo device = new DeviceInfo();
        // 360 x 640 dp at xhdpi's factor of 2 gives 720 x 1280 pixels.
        assertEquals("720x1280", device.resolution);
        ResourceInfo resource = new ResourceInfo();
        resource.url = "https://example.com/r.zip";
        resource.size = 42;
        // toJson returns a plain Object, and the record sits as the first element of a resources
        // array.
        JSONObject entry = ((JSONObject) resource.toJson()).getJSONArray("resources").getJSONObject(0);
        assertEquals(77, entry.getInt("appid"));
        assertEquals(42, entry.getLong("size"));
    }

    @Test
    public void localeFollowsTheSystemAndComparesByTag() {
        Locale.setDefault(Locale.forLanguageTag("en-US"));
        assertEquals("en-US", AppLocale.Companion.current().getLanguageTag());
        assertEquals(new AppLocale("zh-Hans-CN"), new AppLocale("zh-Hans-CN"));
        assertNotEquals(new AppLocale("zh-CN"), new AppLocale("zh-TW"));
    }
}

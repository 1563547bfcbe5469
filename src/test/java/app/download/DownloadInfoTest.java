/*
 * Builds a fully populated DownloadInfo, round-trips it through JSON text and checks that equality
 * depends on the URL alone.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 download record model: JSON round trip, identity by URL. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInfoTest {

    @Test
    public void jsonRoundTripKeepsTheRecordAndEqualityIsByUrl() throws Exception {
        DownloadInfo info = new DownloadInfo("http://localhost/a.apk", "12", "com.a");
        info.extData = "{\"gameCode\":\"g\"}";
        info.flags = 9;
        info.progress = 40;
        info.totalBytes = 100;
        info.errMsg = "e";

        // The URL is stored under the key urlStr.
        JSONObject json = info.toJson();
        assertEquals("http://localhost/a.apk", json.getString("urlStr"));
        DownloadInfo back = new DownloadInfo(new JSONObject(json.toString()));
        // toString serves as a field-by-field comparison of the rebuilt record.
        assertEquals(info.toString(), back.toString());
        assertEquals("e", back.errMsg);
        // Equal despite a different second argument and package, since only the URL decides
        // equality.
        assertEquals(info, new DownloadInfo("http://localhost/a.apk", "other", "com.b"));
        assertNotEquals(info, new DownloadInfo("http://localhost/b.apk", "12", "com.a"));
        // Flags missing from the JSON default to 57.
        assertEquals(57, new DownloadInfo(new JSONObject("{}")).flags);
    }
}

package photo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import app.log.OnceCallback;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** "top.kikt/photo_manager" and its single, main-looper replies. */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerChannelTest {
    private static final String CHANNEL = "top.kikt/photo_manager";
    private FlutterActivity activity;
    private DartExecutor dart;

    /** The media store of the test device: one table with the columns the plugin reads. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so every provider instance
            // starts with the same three rows.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
                    + " media_type INTEGER, _display_name TEXT, width INTEGER, height INTEGER, duration INTEGER, date_added INTEGER)");
            // Album b1 holds image 1 and video 2, and album b2 holds image 3. With type 1, each
            // album therefore counts one item.
            db.execSQL("INSERT INTO files VALUES (1, 'b1', 'Camera', 1, 'a.jpg', 640, 480, 0, 30),"
                    + " (2, 'b1', 'Camera', 3, 'b.mp4', 1280, 720, 5000, 20), (3, 'b2', 'Shots', 1, 'c.png', 10, 20, 0, 10)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored; every query reads the one table with the caller's projection,
            // selection and order.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id comes from the uri's last segment and the selection is ignored, so an id with
            // no row deletes nothing and returns 0.
            return db.delete("files", "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments are read in key-value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Object call(String method, Object args) {
        DartExecutor.HostReply reply = dart.invokeMethod(CHANNEL, method, args);
        // the reply is posted to the main looper, never given inside the call.
        assertFalse(reply.isReceived());
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    @Test
    public void readsAlbumsAndAssetsFromTheMediaStoreAndDeletes() {
        // b1 has length 1 although it holds two rows, because type 1 counts only media_type 1
        // rows.
        assertEquals(Arrays.asList(map("id", "b1", "name", "Camera", "length", 1), map("id", "b2", "name", "Shots", "length", 1)),
                call("getGalleryList", map("type", 1)));
        // Only the media_type 3 row matches type 2. Its duration of 5000 is expected as 5, and
        // date_added 20 comes back as createDt.
        assertEquals(Collections.singletonList(map("id", "2", "title", "b.mp4", "type", 2, "width", 1280, "height", 720,
                        "duration", 5L, "createDt", 20L)),
                call("getAssetWithGalleryId", map("id", "b1", "type", 2, "page", 0, "pageCount", 10)));
        // Of ids 3 and 9, only 3 has a row, so only "3" is reported as deleted.
        assertEquals(Collections.singletonList("3"), call("deleteWithIds", map("ids", Arrays.asList("3", "9"))));
        // Once c.png is gone, b2 has no images and drops out of the list.
        assertEquals(1, ((List<?>) call("getGalleryList", map("type", 1))).size());
        // Sent directly rather than through call(), which would read a value from a reply that
        // only reports not-implemented.
        DartExecutor.HostReply unknown = dart.invokeMethod(CHANNEL, "unknown", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.isNotImplemented());
    }

    /** Permission asked through the activity; the user's answer comes back through the plugin's listener. */
    @Test
    public void permissionRequestIsAnsweredByTheUsersChoice() {
        // Sent directly, since the reply waits for the permission answer, which call() would never
        // supply.
        DartExecutor.HostReply reply = dart.invokeMethod(CHANNEL, "requestPermissionExtend", null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both permissions denied yields 2, and with them granted beforehand the same call yields
        // 3.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reply.get());

        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        assertEquals(3, call("requestPermissionExtend", null));
    }

    /** only the first of succeed/fail/complete reaches the result. */
    @Test
    public void onceCallbackRepliesOnce() {
        List<Object> replies = new ArrayList<>();
        OnceCallback once = new OnceCallback(new MethodChannel.Result() {
            public void success(Object r) { replies.add(r); }
            public void error(String c, String m, Object d) { replies.add(c); }
            public void notImplemented() { replies.add("none"); }
        }, null);
        once.succeed(1);
        once.fail("late", null, null);
        once.complete();
        // The replies are posted to the main looper, so the list is only filled after idling, and
        // only the first value reaches it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), replies);
    }
}

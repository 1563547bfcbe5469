/*
 * Copies media assets from Robolectric's content resolver into the cache directory through
 * AssetCache, and checks names, contents and cleanup. A copy is named <id>_<name>, and a saved
 * original <id>_origin_<name>. The second test checks that a read failing partway leaves no file
 * behind and does not block a later copy.
 */
package app.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import top.kikt.imagescanner.core.entity.AssetEntity;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {

    @Test
    public void assetsAreCopiedAndSavedUnderIdAndNameThenCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AssetCache cache = new AssetCache();
        // The asset with id 7 is served from this media URI.
        shadowOf(context.getContentResolver()).registerInputStream(
                Uri.parse("content://media/external/images/media/7"),
                new ByteArrayInputStream(new byte[]{7, 7, 7}));
        File copied = cache.copyAssetToCache(context, "7", "b.png", 1, false);
        assertEquals(new File(context.getCacheDir(), "7_b.png"), copied);
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(copied.toPath()));
        // No stream is registered for id 8, so the copy returns null instead of a file.
        assertNull(cache.copyAssetToCache(context, "8", "c.png", 9, false));

        // Clearing removes the earlier copy from the cache directory.
        cache.clearCache(context);
        assertFalse(copied.exists());
        cache.saveToCache(context, new AssetEntity("42", "a.jpg"), new byte[]{1, 2}, true);
        File saved = new File(context.getCacheDir(), "42_origin_a.jpg");
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aCopyThatFailsPartwayLeavesNoCachedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AssetCache cache = new AssetCache();
        Uri uri = Uri.parse("content://media/external/images/media/5");
        // Yields two bytes, then throws on the third read.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new InputStream() {
            private int left = 2;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 5;
                }
                throw new IOException("read failed");
            }
        });
        // Returns null, and the partly written file is removed.
        assertNull(cache.copyAssetToCache(context, "5", "d.png", 1, false));
        assertFalse(new File(context.getCacheDir(), "5_d.png").exists());

        // Registering a good stream for the same URI lets the same copy succeed afterwards.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{5, 5, 5}));
        File copied = cache.copyAssetToCache(context, "5", "d.png", 1, false);
        assertArrayEquals(new byte[]{5, 5, 5}, Files.readAllBytes(copied.toPath()));
    }
}

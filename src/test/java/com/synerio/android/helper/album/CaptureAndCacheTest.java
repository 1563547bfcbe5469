/*
 * Covers two helpers under Robolectric, with files kept in a JUnit temporary folder. The first
 * test checks that CameraUtil starts an image capture that writes through the app's file provider
 * into the photo directory. It also checks that LocalImageInfo reads the size, EXIF orientation
 * and MIME type of a JPEG written with javax.imageio, and returns null for a missing file. The
 * second test saves a serializable map through DataCacheUtil and loads it back.
 */
package com.synerio.android.helper.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.synerio.android.helper.util.DataCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CaptureAndCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cameraIsAskedToWriteIntoThePhotoDirAndImageInfoReadsExif() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is the request code, expected back unchanged on the started intent.
        String path = CameraUtil.INSTANCE.enterSnapshotForPath(activity, 7);
        assertTrue(path.startsWith(activity.getExternalFilesDir(null) + "/photo/"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(7, started.requestCode);
        // The output URI's authority must match the app's file provider.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.synerio.android.fileprovider", output.getAuthority());

        File jpeg = tmp.newFile("shot.jpg");
        // A plain 40 × 30 image is enough; the EXIF orientation is added afterwards so size and
        // rotation are checked separately.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The shadow MimeTypeMap is given the jpg mapping that the MIME lookup needs.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        LocalImageInfo info = LocalImageInfo.Companion.fromUri("file://" + jpeg.getPath());
        // ORIENTATION_ROTATE_90 is reported as 90 degrees.
        assertEquals(90, info.orientation);
        assertEquals(40, info.width);
        assertEquals(30, info.height);
        assertEquals("image/jpeg", info.mimeType);
        assertNull(LocalImageInfo.Companion.fromUri("file://" + tmp.getRoot() + "/none.jpg"));
    }

    @Test
    public void serializableDataRoundTripsThroughAFile() {
        HashMap<String, Integer> data = new HashMap<>();
        data.put("count", 3);
        // The cache/a directories do not exist yet, so saveData returning true shows it created
        // them.
        String path = tmp.getRoot() + "/cache/a/data.bin";
        assertTrue(DataCacheUtil.INSTANCE.saveData(data, path));
        assertEquals(data, DataCacheUtil.INSTANCE.loadData(path));
        // A path that was never written loads as null.
        assertNull(DataCacheUtil.INSTANCE.loadData(tmp.getRoot() + "/cache/missing.bin"));
    }
}

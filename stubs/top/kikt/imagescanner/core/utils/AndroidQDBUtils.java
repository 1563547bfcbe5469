/*
 * Stand-in for the photo_manager Flutter plugin's AndroidQDBUtils (Flutter plugin code that no
 * registry serves): the media store content Uri of an item by id and type (1 image, 2 video,
 * 3 audio); the original (location kept) where asked; Uri.EMPTY for another type or a bad id.
 */
package top.kikt.imagescanner.core.utils;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public final class AndroidQDBUtils {

    public static Uri getUri(String id, int type, boolean isOrigin) {
        Uri base;
        switch (type) {
            case 1:
                base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                return Uri.EMPTY;
        }
        Uri uri;
        try {
            uri = ContentUris.withAppendedId(base, Long.parseLong(id));
        } catch (NumberFormatException e) {
            return Uri.EMPTY;
        }
        if (isOrigin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.setRequireOriginal(uri);
        }
        return uri;
    }
}

/*
 * Stand-in for the photo_manager Flutter plugin's PhotoManagerPlugin (Flutter plugin code that no
 * registry serves): the handler of "top.kikt/photo_manager". Small and working: it reads the media
 * store for the calls below and answers each call once, on the main looper, through app.log.OnceCallback.
 *   requestPermissionExtend        -> 3 authorized, 2 denied (asks the user through PermissionsUtils)
 *   getGalleryList {type}          -> [{id, name, length}] albums (buckets) of images (type 1), videos (2) or both
 *   getAssetWithGalleryId {id, type, page, pageCount} -> [{id, title, type, width, height, duration, createDt}]
 *   deleteWithIds {ids}            -> ids deleted; when the system asks the user first (Android Q+), the
 *                                     answer arrives through deleteManager (an ActivityResultListener)
 */
package top.kikt.imagescanner.core;

import android.Manifest;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.log.OnceCallback;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import permission.PermissionsUtils;

public class PhotoManagerPlugin implements MethodChannel.MethodCallHandler {
    private static final int PERMISSION_CODE = 3001;
    private static final int DELETE_CODE = 3002;
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    private final Context context;
    private final PermissionsUtils permissionsUtils;
    private Activity activity;
    private OnceCallback pendingDelete;
    private List<String> pendingIds;

    private final PluginRegistry.ActivityResultListener deleteManager = (requestCode, resultCode, data) -> {
        if (requestCode != DELETE_CODE || pendingDelete == null) {
            return false;
        }
        OnceCallback callback = pendingDelete;
        pendingDelete = null;
        callback.succeed(resultCode == Activity.RESULT_OK ? pendingIds : new ArrayList<String>());
        return true;
    };

    public PhotoManagerPlugin(Context context, BinaryMessenger messenger, Activity activity, PermissionsUtils permissionsUtils) {
        this.context = context;
        this.activity = activity;
        this.permissionsUtils = permissionsUtils;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public PluginRegistry.ActivityResultListener getDeleteManager() {
        return deleteManager;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        OnceCallback reply = new OnceCallback(result, call);
        switch (call.method) {
            case "requestPermissionExtend":
                permissionsUtils.request(activity, PERMISSION_CODE, permissions(),
                        granted -> reply.succeed(granted ? 3 : 2));
                break;
            // This stub runs the media store queries for getGalleryList and getAssetWithGalleryId
            // on the thread that delivers the call, while the photo_manager plugin hands its
            // queries to a background thread pool.
            case "getGalleryList":
                reply.succeed(galleries(typeOf(call)));
                break;
            case "getAssetWithGalleryId":
                reply.succeed(assets(call.argument("id"), typeOf(call), intArg(call, "page", 0), intArg(call, "pageCount", 50)));
                break;
            case "deleteWithIds":
                delete(call.argument("ids"), reply);
                break;
            default:
                reply.complete();
        }
    }

    private static String[] permissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static int typeOf(MethodCall call) {
        return intArg(call, "type", 0);
    }

    private static int intArg(MethodCall call, String key, int def) {
        Integer v = call.argument(key);
        return v == null ? def : v;
    }

    /** type 1 images, 2 videos, anything else both. */
    private static String mediaSelection(int type) {
        String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        String video = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        return type == 1 ? image : type == 2 ? video : "(" + image + " OR " + video + ")";
    }

    private List<Map<String, Object>> galleries(int type) {
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(FILES,
                new String[]{MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME},
                mediaSelection(type), null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                Map<String, Object> g = byId.get(id);
                if (g == null) {
                    g = new HashMap<>();
                    g.put("id", id);
                    g.put("name", c.getString(1));
                    g.put("length", 0);
                    byId.put(id, g);
                }
                g.put("length", (Integer) g.get("length") + 1);
            }
        }
        return new ArrayList<>(byId.values());
    }

    private List<Map<String, Object>> assets(String galleryId, int type, int page, int pageCount) {
        List<Map<String, Object>> list = new ArrayList<>();
        String selection = mediaSelection(type) + (galleryId == null ? "" : " AND " + MediaStore.MediaColumns.BUCKET_ID + "=?");
        String[] args = galleryId == null ? null : new String[]{galleryId};
        try (Cursor c = context.getContentResolver().query(FILES, new String[]{
                        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION,
                        MediaStore.MediaColumns.DATE_ADDED},
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (c == null || !c.moveToPosition(page * pageCount)) {
                return list;
            }
            do {
                Map<String, Object> a = new HashMap<>();
                a.put("id", c.getString(0));
                a.put("title", c.getString(1));
                a.put("type", c.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 2 : 1);
                a.put("width", c.getInt(3));
                a.put("height", c.getInt(4));
                a.put("duration", c.getLong(5) / 1000);
                a.put("createDt", c.getLong(6));
                list.add(a);
            } while (list.size() < pageCount && c.moveToNext());
        }
        return list;
    }

    private void delete(List<String> ids, OnceCallback reply) {
        List<String> deleted = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            Uri uri = ContentUris.withAppendedId(FILES, Long.parseLong(id));
            try {
                if (resolver.delete(uri, null, null) > 0) {
                    deleted.add(id);
                }
            } catch (SecurityException e) {
                // Q+: another app's media; the system asks the user and answers through deleteManager.
                if (Build.VERSION.SDK_INT >= 29 && e instanceof RecoverableSecurityException && activity != null) {
                    IntentSender sender = ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
                    pendingDelete = reply;
                    pendingIds = ids;
                    try {
                        activity.startIntentSenderForResult(sender, DELETE_CODE, null, 0, 0, 0);
                        return;
                    } catch (IntentSender.SendIntentException ignored) {
                        pendingDelete = null;
                    }
                }
            }
        }
        reply.succeed(deleted);
    }
}

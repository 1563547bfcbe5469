package bitmap;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bitmaps handed to Flutter, by the id of their spec, while something else still holds them:
 * Flutter gets the pixels as bytes, so the registry keeps no bitmap alive.
 */
public final class BitmapRegistry {

    private static final Map<Long, WeakReference<Bitmap>> BITMAPS = new ConcurrentHashMap<>();

    public static void register(long id, Bitmap bitmap) {
        BITMAPS.values().removeIf(reference -> reference.get() == null);
        BITMAPS.put(id, new WeakReference<>(bitmap));
    }

    public static Bitmap get(long id) {
        WeakReference<Bitmap> reference = BITMAPS.get(id);
        return reference == null ? null : reference.get();
    }
}

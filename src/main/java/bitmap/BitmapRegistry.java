package bitmap;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bitmaps handed to Flutter, by the id of their spec.
 */
public final class BitmapRegistry {

    private static final Map<Long, Bitmap> BITMAPS = new ConcurrentHashMap<>();

    public static void register(long id, Bitmap bitmap) {
        BITMAPS.put(id, bitmap);
    }

    public static Bitmap get(long id) {
        return BITMAPS.get(id);
    }
}

package bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A decoded bitmap as handed to Flutter: its pixel bytes, pixel format and size, under an id
 * unique in this process.
 */
public class BitmapSpec {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id = NEXT_ID.getAndIncrement();
    private byte[] data;
    private String format;
    private int width;
    private int height;

    public long id() {
        return id;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("data", data);
        map.put("format", format);
        map.put("width", width);
        map.put("height", height);
        return map;
    }
}

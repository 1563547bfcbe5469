package dex.size;

import android.util.SparseIntArray;

/**
 * Keeps track of a running size together with a mapping from original
 * offsets to new offsets. This class is <b>not</b> thread-safe.
 */
public abstract class OffsetTracker {
    /**
     * Keys are original offsets, and lookups use the current size as the key.
     */
    private final SparseIntArray offsetMap;

    private int size;

    public OffsetTracker() {
        offsetMap = new SparseIntArray();
        size = 0;
    }

    /**
     * Increases the current size by the given delta.
     *
     * @param delta amount to increase the size by
     */
    protected final void advance(int delta) {
        // Nothing checks the sign of delta or guards against overflow.
        size += delta;
    }

    /**
     * Gets the offset mapped from the current size.
     *
     * @return the mapped offset, or the current size if it has no mapping
     */
    public final int getOffset() {
        // Example: after putMapping(10, 14), a size of 10 returns 14 and a size of 12 returns 12.
        int index = offsetMap.indexOfKey(size);
        if (index < 0) {
            return size;
        } else {
            return offsetMap.valueAt(index);
        }
    }

    /** Gets the current size. */
    public final int getSize() {
        return size;
    }

    /**
     * Resets the mapping and size.
     */
    public void reset() {
        offsetMap.clear();
        size = 0;
    }

    /**
     * Adds an offset mapping.
     *
     * @param origOffset original offset
     * @param newOffset new offset
     */
    public final void putMapping(int origOffset, int newOffset) {
        offsetMap.put(origOffset, newOffset);
    }
}

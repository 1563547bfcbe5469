/*
 * Immutable holder of an optional primary and secondary DataCharacter and an optional
 * FinderPattern, any of which may be null. BitMatrixBuilder reads the primary and secondary values
 * from it. Equality and hashing cover all three fields through the null-safe helpers, so Segments
 * compare by value and can serve as hash keys.
 */
package app.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

final class Segment {

    private final DataCharacter primary;
    private final DataCharacter secondary;
    private final FinderPattern format;

    Segment(@Nullable DataCharacter primary, @Nullable DataCharacter secondary,
            @Nullable FinderPattern format, boolean fnc1withFollowingDigits) {
        this.primary = primary;
        this.secondary = secondary;
        this.format = format;
    }

    private static boolean equalsNullSafe(Object left, Object right) {
        return left == null ? right == null : left.equals(right);
    }

    private static int hashNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    @Nullable
    FinderPattern getFormat() {
        return format;
    }

    @Nullable
    DataCharacter getPrimary() {
        return primary;
    }

    @Nullable
    DataCharacter getSecondary() {
        return secondary;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof Segment)) {
            return false;
        }
        Segment thatSegment = (Segment) other;
        return equalsNullSafe(this.primary, thatSegment.primary) &&
                equalsNullSafe(this.secondary, thatSegment.secondary) &&
                equalsNullSafe(this.format, thatSegment.format);
    }

    public boolean hasNoSecondary() {
        return secondary == null;
    }

    @Override
    public int hashCode() {
        // XOR makes swapping primary and secondary give the same hash; equals still tells such
        // Segments apart, and equal Segments always hash alike.
        return hashNullSafe(primary) ^ hashNullSafe(secondary) ^ hashNullSafe(format);
    }

    @Override
    @NonNull
    public String toString() {
        // The format is printed through getValue() rather than its own toString, and a null format
        // prints as "null".
        return "[ " + primary + " , " + secondary + " : " +
                (format == null ? "null" : format.getValue()) + " ]";
    }
}

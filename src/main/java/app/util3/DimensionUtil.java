package app.util3;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels for the given context's display.
 */
public final class DimensionUtil {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}

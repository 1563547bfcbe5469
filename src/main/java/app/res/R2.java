/*
 * Maps the tinted button's theme attributes to Material Components ids; buttonStyle points at the
 * radio button style attribute, not a generic one.
 */
package app.res;

import com.google.android.material.R;

/**
 * Theme attributes the tinted button reads.
 */
public final class R2 {
    public static final int buttonStyle = R.attr.radioButtonStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;
}

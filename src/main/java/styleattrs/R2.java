package styleattrs;

import com.google.android.material.R;

/**
 * Attributes the theme helper reads: a view's theme and its theme overlay.
 */
public final class R2 {
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.materialThemeOverlay;
}

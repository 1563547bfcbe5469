package app.res;

import com.google.android.material.R;

/**
 * The tinted button's styleable attributes and their indices.
 */
public final class Styleable {
    public static final int[] Button = R.styleable.MaterialRadioButton;
    public static final int Button_tint = R.styleable.MaterialRadioButton_buttonTint;
    public static final int Button_useMaterialThemeColors = R.styleable.MaterialRadioButton_useMaterialThemeColors;
}

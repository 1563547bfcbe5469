package app.res;

import com.google.android.material.R;

/**
 * Default styles of the tinted button.
 */
public final class Style {
    public static final int defaultButton = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
}

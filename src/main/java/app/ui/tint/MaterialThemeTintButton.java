/*
 * Radio button that can tint its button drawable with colours taken from the current Material
 * theme. The constructor themes the context with a default style, applies an explicit tint
 * attribute if one is given, and reads the useMaterialThemeColors flag. onAttachedToWindow applies
 * the theme tint only when that flag is on and no tint is already set. setUseMaterialThemeColors
 * sets or clears the tint at any time, and the theme-derived list is built once per view and
 * cached.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

import app.res.R2;
import app.res.Style;
import app.res.Styleable;
import app.theme.ContextThemeHelper;

public class MaterialThemeTintButton extends AppCompatRadioButton {

    /**
     * Fallback style resource passed to both the context wrapper and the attribute lookup.
     */
    private static final int defaultStyleRes = Style.defaultButton;

    /**
     * Each row is one combination of enabled and checked, and a minus sign means the state must be
     * absent. The four rows cover every combination and pair by index with the colours built in
     * getMaterialThemeColorsTintList.
     */
    private static final int[][] tintStates =
            new int[][] {
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };

    /**
     * Set from the XML attribute or by setUseMaterialThemeColors, and read again on attach.
     */
    private boolean useMaterialThemeColors;

    public MaterialThemeTintButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R2.buttonStyle);
    }

    @Nullable
    private ColorStateList tintList;

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so the three theme colour lookups run once per view.
        if (tintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R2.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R2.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R2.colorSurface);
            int[][] tintStates = MaterialThemeTintButton.tintStates;
            int[] colors =
                    new int[tintStates.length];
            // layer draws the second colour over colorSurface at the given alpha: the full
            // activated colour when enabled and checked, onSurface at 54% when enabled and
            // unchecked, and onSurface at 38% in both disabled states.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            tintList = new ColorStateList(tintStates, colors);
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme list is applied only when the flag is set and no button tint is set; a non-null
        // result is left as it is.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, including one that came from the tint attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialThemeTintButton(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The superclass receives a context wrapped with defStyleAttr and the default style, so
        // getContext() below returns that wrapped context.
        super(
                ContextThemeHelper.wrapContext(context, attrs, defStyleAttr, defaultStyleRes),
                attrs,
                defStyleAttr);

        // Ensure we are using the correctly themed context rather than the context that was passed in.
        context = getContext();
        // Attributes resolve from the XML first, then defStyleAttr, then defaultStyleRes as the
        // fallback.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(context, attrs, Styleable.Button, defStyleAttr, defaultStyleRes);

        // An explicit tint is applied at once; on attach the button then has a non-null tint, so
        // the theme list is not applied even when the flag is on.
        if (a.hasValue(Styleable.Button_tint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    MaterialResources.getColorStateList(context, a, Styleable.Button_tint));
        }
        // Only the flag is stored here; the theme tint is applied in onAttachedToWindow, and not
        // at all if a tint attribute was given.
        useMaterialThemeColors = a.getBoolean(Styleable.Button_useMaterialThemeColors, false);

        // Recycled after the last read; the TypedArray must not be used afterwards.
        a.recycle();
    }
}

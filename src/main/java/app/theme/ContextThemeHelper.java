/*
 * Returns a context themed by an overlay style, read from a view's attributes and default style.
 * It wraps the given context only when that overlay is set and not already applied. The view's own
 * theme attribute is then applied on top of the overlay with force, so its values override the
 * overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import styleattrs.R2;

public class ContextThemeHelper {
    private static final int[] themeAttrs = {
            android.R.attr.theme, R2.theme
    };
    private static final int[] styleAttrs = {
            R2.themeOverlay
    };

    /**
     * Reads both attributes in one pass, with indices following the array order. Index 0, the
     * framework theme attribute, wins; index 1 is used only when index 0 is unset (0).
     */
    private static int resolveThemeAttrId(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = array.getResourceId(0, 0);
        final int appThemeId = array.getResourceId(1, 0);
        // Values are read before recycle, because the array must not be used after it is recycled.
        array.recycle();
        return themeId == 0 ? appThemeId : themeId;
    }

    private static int resolveStyleAttrId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The default style attribute and the default style resource supply the overlay when the
        // attribute set itself does not.
        TypedArray array = context.obtainStyledAttributes(
                attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeId = array.getResourceId(0, 0);
        array.recycle();
        return themeId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final int styleId = resolveStyleAttrId(context, attrs, defStyleAttr, defStyleRes);

        // True when the context already carries this overlay, so no further wrapping is needed
        final boolean wrap = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == styleId;

        if (styleId != 0 && !wrap) {
            final Context wrappedContext = new ContextThemeWrapper(context, styleId);
            // Read from the original context and attributes, not from the wrapped context.
            final int themeId = resolveThemeAttrId(context, attrs);
            if (themeId != 0) {
                // Passing true lets the theme's values replace ones the overlay already set.
                wrappedContext.getTheme().applyStyle(themeId, true);
            }
            return wrappedContext;
        }
        // Reached unchanged when no overlay is set (styleId 0) or the context already carries it.
        return context;
    }
}

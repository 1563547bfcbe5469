/*
 * Checks three view helpers and two small dispatchers on a Robolectric application. A themed
 * context goes through ContextThemeHelper and then into a MaterialThemeTintButton, whose tint
 * comes from the theme's colors only after it is switched on. TextViewDrawableKtKt places a
 * drawable at a named side with a given size and padding. DrawScopeImpl's starting density and
 * font scale are checked, and AutofillDispatcher routes a value to the entry stored under its key.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.autofill.AutofillConfig;
import app.autofill.AutofillDispatcher;
import app.ui.tint.MaterialThemeTintButton;
import ui.draw.DrawScopeImpl;
import ui.text.TextViewDrawableKtKt;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndDrawHelpersTest {

    @Test
    public void themedButtonTintsFromThemeColorsAndTextViewTakesDrawable() {
        // The light Material theme supplies the colors the button's tint is taken from.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // With null and zeros for the other arguments, the context is returned unchanged.
        assertSame(themed, ContextThemeHelper.wrapContext(themed, null, 0, 0));

        MaterialThemeTintButton button = new MaterialThemeTintButton(themed, null);
        // The button has no tint list until the theme colors are switched on.
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        button.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        assertNotNull(tint);
        int checked = tint.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        // The checked color is fully opaque: its alpha byte, shifted down by 24 bits, is 0xFF.
        assertEquals(0xFF, checked >>> 24);
        assertEquals(false, checked == unchecked);

        TextView text = new TextView(RuntimeEnvironment.getApplication());
        Drawable icon = new ColorDrawable(0xFF00FF00);
        // "top" puts the drawable at index 1 of the compound drawables (left, top, right, bottom);
        // the floats 10 and 20 become its bounds, and 4 becomes the padding.
        TextViewDrawableKtKt.setCompoundDrawableAt(text, icon, 10f, 20f, "top", 4f);
        assertSame(icon, text.getCompoundDrawables()[1]);
        assertEquals(10, icon.getBounds().width());
        assertEquals(20, icon.getBounds().height());
        assertEquals(4, text.getCompoundDrawablePadding());
    }

    @Test
    public void drawScopeStartsAtUnitDensityAndAutofillDispatchesByKey() {
        DrawScopeImpl scope = new DrawScopeImpl();
        assertEquals(1.0f, scope.getDensity(), 0f);
        assertEquals(1.0f, scope.getFontScale(), 0f);

        AutofillDispatcher dispatcher = new AutofillDispatcher();
        AtomicReference<String> value = new AtomicReference<>();
        // The callback returns Unit because the config takes a Kotlin function; the entry is
        // stored under key 3.
        dispatcher.getEntries().put(3, new AutofillConfig(Collections.emptyList(), null, v -> {
            value.set(v);
            return kotlin.Unit.INSTANCE;
        }));
        dispatcher.dispatchValue(3, "alice@example.com");
        assertEquals("alice@example.com", value.get());
        // A key with no entry gets null back, and no callback runs.
        assertNull(dispatcher.dispatchValue(4, "x"));
    }
}

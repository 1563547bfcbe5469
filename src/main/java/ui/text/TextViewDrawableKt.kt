/*
 * Places one drawable on a chosen side of a TextView, sizing it and the padding from dp values.
 */
package ui.text

import android.graphics.drawable.Drawable
import android.widget.TextView

import app.util3.DimensionUtil

fun TextView.setCompoundDrawableAt(
    compoundDrawableRef: Drawable?,
    compoundDrawableWidth: Float,
    compoundDrawableHeight: Float,
    position: String,
    compoundDrawablePadding: Float,
) {
    // setCompoundDrawables needs explicit bounds, so width and height are converted to pixels and
    // truncated; a null drawable skips this.
    compoundDrawableRef?.setBounds(
        0,
        0,
        DimensionUtil.dpToPx(context, compoundDrawableWidth).toInt(),
        DimensionUtil.dpToPx(context, compoundDrawableHeight).toInt(),
    )
    // The chosen side replaces all four slots; any other position string leaves the current
    // drawables unchanged, though the padding below is still applied.
    when(position) {
        "left" -> this.setCompoundDrawables(compoundDrawableRef, null, null, null)
        "top" -> this.setCompoundDrawables(null, compoundDrawableRef, null, null)
        "right" -> this.setCompoundDrawables(null, null, compoundDrawableRef, null)
        "bottom" -> this.setCompoundDrawables(null, null, null, compoundDrawableRef)
    }
    this.compoundDrawablePadding = DimensionUtil.dpToPx(context, compoundDrawablePadding).toInt()
}

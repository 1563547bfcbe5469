/*
 * Implements DrawDensity by reading density and font scale from a mutable DrawParams holder. That
 * holder starts with the unit default density, left-to-right layout, an EmptyCanvas and zero size.
 */
package ui.draw

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.LayoutDirection
import geometry.Size
import kotlin.PublishedApi
import unit.Density

class DrawScopeImpl : DrawDensity {
    @PublishedApi
    internal val params = DrawParams()

    /**
     * Reads through params on every access, so a later change to params.density shows at once.
     */
    override val density: Float
        get() = params.density.density

    override val fontScale: Float
        get() = params.density.fontScale

    init {
        object : DrawContext {
            private val transform = createScope(this)
        }
    }

    @PublishedApi
    internal data class DrawParams(
        var density: Density = defaultDensity,
        var layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        var canvas: Canvas = EmptyCanvas(),
        var size: Size = Size.Zero
    )
}

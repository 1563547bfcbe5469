/*
 * Implements Canvas with seven overridden methods whose bodies all throw
 * UnsupportedOperationException without reading their arguments. DrawScopeImpl.DrawParams uses it
 * as its default canvas value.
 */
package ui.draw

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

// Placeholder canvas used until a real one is set; every drawing call fails.
internal class EmptyCanvas : Canvas {
    override fun a(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint
    ) {
        // Throws before the bounds or paint are read, so no argument is ever checked.
        throw UnsupportedOperationException()
    }

    override fun b() {
        throw UnsupportedOperationException()
    }

    override fun c() {
        throw UnsupportedOperationException()
    }

    override fun d(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun e(
        x: Float,
        y: Float
    ) {
        throw UnsupportedOperationException()
    }

    override fun f() {
        throw UnsupportedOperationException()
    }

    override fun h() {
        throw UnsupportedOperationException()
    }
}

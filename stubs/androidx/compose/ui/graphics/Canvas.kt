/*
 * Stand-in for the Compose canvas as the app's draw code names it: the seven members it overrides,
 * under their short names, which the served Compose UI library does not have.
 */
package androidx.compose.ui.graphics

interface Canvas {
    fun a(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)
    fun b()
    fun c()
    fun d(path: Path, clipOp: Int)
    fun e(x: Float, y: Float)
    fun f()
    fun h()
}

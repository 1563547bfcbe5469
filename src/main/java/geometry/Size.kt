package geometry

/**
 * A width and a height in pixels.
 */
data class Size(val width: Float, val height: Float) {
    companion object {
        @JvmField
        val Zero = Size(0.0f, 0.0f)
    }
}

package unit

/**
 * Pixels per dp and the user's font scale.
 */
interface Density {
    val density: Float
    val fontScale: Float
}

fun Density(density: Float, fontScale: Float): Density = DensityImpl(density, fontScale)

private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density

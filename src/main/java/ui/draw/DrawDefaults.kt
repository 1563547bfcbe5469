/*
 * Supplies a unit default density and a factory that builds a DrawTransform with no members
 * overridden.
 */
package ui.draw

import unit.Density

val defaultDensity: Density = Density(1.0f, 1.0f)

fun createScope(density: DrawContext): DrawTransform {
    return createScopeImpl(density)
}

private fun createScopeImpl(
    density: DrawContext,
): DrawTransform {
    return object :
        DrawTransform {}
}

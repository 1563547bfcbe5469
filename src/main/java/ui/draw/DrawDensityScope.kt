/*
 * Declares DrawDensityScope as a DrawDensity subtype that adds no members.
 */
package ui.draw

interface DrawDensityScope : DrawDensity

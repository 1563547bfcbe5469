/*
 * Declares DrawDensity as a Density subtype that adds no members.
 */
package ui.draw

import unit.Density

interface DrawDensity : Density

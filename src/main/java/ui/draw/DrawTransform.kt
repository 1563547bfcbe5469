package ui.draw

/**
 * The transform a draw scope applies.
 */
interface DrawTransform

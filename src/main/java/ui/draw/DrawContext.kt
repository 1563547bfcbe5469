package ui.draw

/**
 * What a draw scope draws into.
 */
interface DrawContext

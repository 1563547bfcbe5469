package app.view

/**
 * A holder of a list item's views.
 */
interface BaseHolder

/*
 * Stand-in for the Compose path type that the app's draw code names (type only).
 */
package androidx.compose.ui.graphics

class Path

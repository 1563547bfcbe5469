/*
 * Stand-in for the Compose paint type that the app's draw code names (type only).
 */
package androidx.compose.ui.graphics

class Paint

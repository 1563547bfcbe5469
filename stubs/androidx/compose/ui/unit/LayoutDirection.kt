/*
 * Stand-in for Compose's layout direction, as the app's draw code names it.
 */
package androidx.compose.ui.unit

enum class LayoutDirection {
    Ltr,
    Rtl
}

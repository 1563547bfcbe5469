/*
 * Stand-in for Compose's autofill type, as the app's autofill config names it (type only).
 */
package androidx.compose.ui.autofill

enum class AutofillType {
    Username,
    Password,
    EmailAddress
}

/*
 * Groups autofill types, optional settings and the callback that AutofillDispatcher invokes with a
 * filled value.
 */
package app.autofill

import androidx.compose.ui.autofill.AutofillType
import app.options.AutofillOptions

data class AutofillConfig(
    val autofillTypes: List<AutofillType>,
    val options: AutofillOptions?,
    val onValueChanged: ((String) -> Unit)?,
) {
    companion object Defaults {
    }
}

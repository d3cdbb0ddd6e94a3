/*
 * Sets the receiver's selected flag to enabled whatever the value of kind.
 */
package app.chat.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

class SemanticsSetter(
    private val kind: Int,
    private val enabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(builder: SemanticsPropertyReceiver) {
        if (kind != 0) {
            builder.selected = enabled
        } else {
            builder.selected = enabled
        }
    }
}

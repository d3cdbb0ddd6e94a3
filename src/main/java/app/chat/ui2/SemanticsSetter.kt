/*
 * Passes the receiver and enabled flag to y_2.h whatever the value of kind.
 */
package app.chat.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import d4.y_2

class SemanticsSetter(
    private val kind: Int,
    private val enabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(builder: SemanticsPropertyReceiver) {
        if (kind != 0) {
            y_2.h(builder, enabled)
        } else {
            y_2.h(builder, enabled)
        }
    }
}

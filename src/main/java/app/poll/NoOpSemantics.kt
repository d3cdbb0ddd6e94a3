/*
 * Supplies a semantics lambda that sets no properties when invoked.
 */
package app.poll

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty `semantics {}` block.
internal object NoOpSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}

/*
 * Semantics block that sets no properties, for use where one is required.
 */
package app.room2

object NoOpSemanticsConfig : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) = Unit
}

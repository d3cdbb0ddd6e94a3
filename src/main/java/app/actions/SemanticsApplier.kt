package app.actions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsBuilder
import app.semantics.SemanticsHelper

/**
 * Applies the media option's file name and the enabled flag to a semantics builder.
 */
class SemanticsApplier(
    @JvmField val option: PickedMedia,
    @JvmField val enabled: Boolean,
) : (SemanticsBuilder) -> Unit {
    override fun invoke(p1: SemanticsBuilder) {
        // Sets the file name, then the enabled flag, from values fixed at construction.
        SemanticsHelper.setFilename(p1, option.filename)
        SemanticsHelper.setEnabled(p1, enabled)
    }
}

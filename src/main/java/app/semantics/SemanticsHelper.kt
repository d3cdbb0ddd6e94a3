package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

/** What an upload thumbnail tells accessibility services: the file's name, and whether it is the one shown. */
object SemanticsHelper {
    fun setFilename(receiver: SemanticsPropertyReceiver, name: String) {
        receiver.contentDescription = name
    }

    fun setEnabled(receiver: SemanticsPropertyReceiver, selected: Boolean) {
        receiver.selected = selected
    }
}

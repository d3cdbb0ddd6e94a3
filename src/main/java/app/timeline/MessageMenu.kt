package app.timeline

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.ui.graphics.vector.ImageVector
import app.dalbera.ui.ReactionDefaults
import chat.bipe.app.R

// What ReactionDropdownContent, a message's menu, is handed: the quick reactions, what its entries
// do, the entries and their labels.

/** The reactions that a message's menu offers at one tap: the app's default reactions. */
@Suppress("UNCHECKED_CAST")
val QUICK_REACT_EMOJIS = ReactionDefaults.reactionEmojis as List<String>

/** What a message's menu does: react with an emoji, open the full emoji picker, or run one of its entries. */
interface MessageActions {
    fun react(eventId: String, emoji: String)

    fun openReactionPicker(eventId: String)

    fun perform(item: DropdownItem, eventId: String, context: Context)
}

/** An entry of a message's menu, with its icon. */
enum class DropdownItem(val icon: ImageVector) {
    COPY(Icons.Filled.ContentCopy),
}

/** The menu entries' labels. */
class ItemLabels(private val context: Context) {
    fun labelFor(item: DropdownItem): String = when (item) {
        DropdownItem.COPY -> context.getString(R.string.bipe_app_copy)
    }
}

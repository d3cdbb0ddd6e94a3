/*
 * Builds the entries of a message's dropdown menu inside a column. Quick emoji buttons send a
 * reaction through actions.react, an add entry opens the reaction picker, and each item runs
 * actions.perform with the event id and context. Every click handler dismisses the menu before
 * calling into actions.
 */
package app.timeline

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import chat.bipe.app.R

/**
 * Message dropdown content:
 * - when [showReactions]: quick-react emoji row, an entry for more reactions, and a divider if [items] follow
 * - one entry per item; Copy is disabled while [copyLockRemaining] is above zero
 */
@Composable
internal fun ColumnScope.ReactionDropdownContent(
    showReactions: Boolean,
    onDismiss: () -> Unit,
    actions: MessageActions,
    eventId: String,
    items: List<DropdownItem>,
    view: View,
    copyLockRemaining: Int,
    context: Context,
    labels: ItemLabels,
    colors: AppColors
) {
    if (showReactions) {
        // Resolved here because stringResource needs composition and cannot be called inside the
        // click lambda; the same label serves every emoji button.
        val reactLabel = stringResource(R.string.bipe_a11y_react)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
        ) {
            for (emoji in QUICK_REACT_EMOJIS) {
                // Weight 1 splits the row evenly across the emojis, and the 48 dp minimum height
                // keeps each one a usable touch target. Clipping before clickable keeps the ripple
                // circular.
                Box(
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp).clip(CircleShape).clickable(onClickLabel = reactLabel) {
                        onDismiss()
                        // The haptic tap fires after dismissal but before the reaction is sent.
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        actions.react(eventId, emoji)
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(emoji, style = MaterialTheme.typography.titleLarge)
                }
            }
        }
        // Icon-only entry with no content description; it opens the full picker for the same
        // event.
        DropdownMenuItem(
            text = { Icon(Icons.Filled.Add, contentDescription = null) },
            onClick = {
                onDismiss()
                actions.openReactionPicker(eventId)
            })
        // The divider appears only when some action follows, so an empty list leaves no trailing
        // line.
        if (items.isNotEmpty()) HorizontalDivider()
    }
    for (item in items) {
        // Only COPY can lock. With copyLockRemaining 3 it shows the countdown text formatted with
        // 3 and is disabled; at 0 it shows its normal label.
        val copyLocked = item == DropdownItem.COPY && copyLockRemaining > 0
        DropdownMenuItem(
            text = {
                Text(
                    if (copyLocked) stringResource(R.string.bipe_read_copy_locked, copyLockRemaining) else labels.labelFor(item),
                    color = colors.inkPrimary
                )
            },
            onClick = {
                onDismiss()
                actions.perform(item, eventId, context)
            },
            leadingIcon = { Icon(item.icon, contentDescription = null, tint = colors.glyphPrimary) },
            enabled = !copyLocked
        )
    }
}

/*
 * Draws the body of a message that could not be decrypted, as a composable lambda that receives a
 * ColumnScope, a Composer and change bits. When the composer runs the body, it emits an optional
 * sender label, a row with a lock icon and a reason-specific text, an optional help link, and the
 * message time. Each optional part is wrapped in a replace group whose key differs per branch, so
 * the composer can tell the branches apart between recompositions. Otherwise it skips to the
 * group's end and keeps the earlier output.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.ui.AppColors
import chat.bipe.app.R

import modifiers.Cursor

class UndecryptableMessageBubble(
    val message: UndecryptableMessage,
    val colors: AppColors,
    val helpEnabled: Boolean,
    val helpAvailable: Boolean,
    val onHelpClick: () -> Unit,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = receiver as ColumnScope
        val composer = composerArg as Composer
        // The low bits describe how the receiver changed. Bit 1 and the bits under 0x12 feed the
        // skip decision below.
        var changed = changedArg as Int
        // The caller's bits under mask 6 take priority. Only when both are clear is 4
        // (composer.changed(scope) true) or 2 (false) OR-ed in.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // Example: a caller passes 16 and the scope is unchanged, so 2 is OR-ed in, giving 18. The
        // first argument is then false, so the composer is free to skip. With 20 instead, it is
        // true and the body runs.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val reason = message.reason
            // Only messages from others get a sender label. Both branches call composer.a0 with
            // their own key, and the end of the group after them follows either one.
            if (!message.isOwn) {
                composer.startReplaceGroup(1508467377)
                composer.compose { SenderLabel(message, colors.inkSecondary) }
            } else {
                composer.startReplaceGroup(1473902129)
            }
            // Closes whichever of the two groups above was started, keeping group starts and ends
            // balanced.
            composer.endReplaceGroup()
            // Row holding the lock icon and the explanation text
            val modifier = Modifier
            composer.compose {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    Icon(painterResource(R.drawable.phosphor_lock_simple), null, modifier.size(14.dp).padding(top = 2.dp), colors.glyphSecondary)
                    // null and UNKNOWN share the generic text, and each known reason has its own
                    // string.
                    val text = when (reason) {
                        null, UtdReason.UNKNOWN ->
                            stringResource(R.string.bipe_app_timeline_undecryptable)
                        UtdReason.HISTORY_NOT_ON_THIS_PHONE ->
                            stringResource(R.string.bipe_app_utd_history)
                        UtdReason.NOT_SHARED ->
                            stringResource(R.string.bipe_app_utd_not_shared)
                        UtdReason.BEFORE_JOINED ->
                            stringResource(R.string.bipe_app_utd_before_joined)
                        UtdReason.UNAPPROVED_DEVICE -> {
                            // A missing device name is put into the text as an empty string.
                            stringResource(R.string.bipe_app_utd_unapproved_device, message.deviceName.orEmpty())
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val style = MaterialTheme.typography.bodyMedium
                    Text(text, color = colors.inkSecondary, fontStyle = FontStyle.Italic, style = style)
                }
            }
            // The help link is shown for history missing on this phone, or when both flags allow it
            if (reason != UtdReason.HISTORY_NOT_ON_THIS_PHONE && (!helpEnabled || !helpAvailable)) {
                // Example: NOT_SHARED with helpEnabled true and helpAvailable false lands here, so
                // no link is drawn, only an empty group.
                composer.startReplaceGroup(1473902129)
            } else {
                composer.startReplaceGroup(1509193955)
                val help = composer.compose { stringResource(R.string.bipe_app_utd_help) }
                val helpStyle = composer.compose { MaterialTheme.typography }.bodyMedium
                val linkColor = colors.accentInk
                composer.compose {
                    // The pointer cursor and click handler are only attached on this branch, so
                    // onHelpClick can only fire when the link is shown.
                    Text(help, Cursor.pointer(modifier).clickable(onClick = onHelpClick), linkColor, style = helpStyle)
                }
            }
            composer.endReplaceGroup()
            // The time is placed with scope.align, outside the icon row.
            val timeModifier = with(scope) { modifier.align(Alignment.End) }
            composer.compose { MessageTime(message.timestamp, timeModifier) }
        } else {
            composer.skipToGroupEnd()
        }
        // Returns Unit to satisfy the Any return type of the function interface.
        return Unit
    }
}


/*
 * Supplies lazy list item content as a three-argument function object, called with an unused first
 * argument, the Composer and the changed bit mask. Kinds 0 to 2 emit an ActionRow with a fixed
 * icon and string resource, and any other kind emits a padded TextButton. On every path a click
 * calls the stored content function, and each call returns Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.people

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat3.buttonContent
import app.icons.ArchiveStatus
import app.recovery.compose
import chat.bipe.app.R

class LazyItemsContent(
    val kind: Int,
    val content: () -> Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p2 must be the Composer and p3 an Int, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = p3 as Int
        // Kinds 0 and 2 share the user-plus icon and differ only in their label string.
        when (kind) {
            0 -> {
                // When this check on the changed bits fails, composer.skipToGroupEnd() runs and no item is
                // emitted. Every branch uses the same check.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.compose { ActionRow(ArchiveStatus.USER_PLUS, stringResource(R.string.bipe_contacts_invite), null, false) { content() } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.compose { ActionRow(ArchiveStatus.PLUS, stringResource(R.string.bipe_app_account_new), null, false) { content() } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.compose { ActionRow(ArchiveStatus.USER_PLUS, stringResource(R.string.bipe_invites_title), null, false) { content() } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Adds 8 dp of padding on all sides of the button.
                    val modifier = Modifier.padding(8.dp)
                    // The click handler is content, and the button body is ChatCardsKt.buttonContent.
                    composer.compose { TextButton({ content() }, modifier, content = buttonContent) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }

        return Unit
    }
}

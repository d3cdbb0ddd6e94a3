/*
 * Renders one contact in a lazy grid of people to invite into a room. The row's label is built
 * from the contact and the current search query. The row gets a tap handler only when the
 * contact's normalized user id is in invitableIds and no invite is running. The tap passes the
 * shared isInviting and inviteError states, with the room's id and name, to inviteContact.
 */
package app.recovery

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.ChatContact
import app.chat.ChatRepository
import app.contacts.ContactRow
import app.contacts.contactLabel
import app.util.normalizeUserId
import kotlinx.coroutines.CoroutineScope

// Moved out of ScreenContents.kt unchanged and left out of the build: README's P5 rows say which of its names no file holds.

@Composable
fun LazyGridItemScope.ContactItem(
    contact: ChatContact,
    query: String,
    repository: ChatRepository,
    scope: CoroutineScope,
    roomId: String,
    context: Context,
    roomName: String,
    invitableIds: State<Set<String>>,
    isInviting: MutableState<Boolean>,
    inviteError: MutableState<String?>,
) {
    val label = contactLabel(contact, query)
    // The id is normalized before the lookup, so invitableIds is compared in that form; while
    // isInviting is true every row gets null.
    val onClick: (() -> Unit)? =
        if (invitableIds.value.contains(normalizeUserId(contact.userId)) && !isInviting.value) {
            { inviteContact(contact, repository, scope, isInviting, inviteError, context, roomName, roomId) }
        } else {
            null
        }
    ContactRow(label, onClick)
}

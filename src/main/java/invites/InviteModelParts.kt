package invites

import app.room2.MemberSelector
import kotlinx.coroutines.flow.MutableStateFlow

/** The people picked on the invite screen. */
internal fun MemberSelector.selectedUsers() = getSelectedMembers()

/** The invite screen's phase (choosing, inviting). */
internal val MemberSelector.phase get() = stepFlow

/** Where the picked people go. */
internal val MemberSelector.target get() = source

/** The picked people's ids. */
internal val MemberSelector.selection get() = selectedIds

/** Sets the phase to [value]; [expected], where given, must be the phase now. */
fun <T> MutableStateFlow<T>.update(expected: T?, value: T) {
    if (expected == null) this.value = value else compareAndSet(expected, value)
}

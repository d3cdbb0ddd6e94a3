package app.chat3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.matrix.AccountSession
import app.notifications.InviteTrustLevel
import app.notifications.PushPreferences
import app.notifications.PushRegistration
import app.people.DeepLinks
import app.people.PersonProfile
import app.people.UserRepository
import app.recovery.RecoveryReminderStore
import app.recovery.RecoveryState2
import app.room2.ChatListActions
import app.settings.BipeAccountWays
import app.settings2.TheftPromptPrefs
import app.verification.EncryptionStatusModel
import chat.bipe.app.BipeApplication
import java.util.WeakHashMap
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.VerificationState

// The names that the chat area of the home (PromptsContent) reaches, as its uses show them.

/** The new-chat sheet's state: material3's sheet state, hidden before the sheet goes. */
typealias AppSettings = androidx.compose.material3.SheetState

/** The bring-people slots' state, whose reminder the chat area prompts. */
typealias DeleteDmStatus = SlotsState

/** The home's search (its query and what it finds), kept while a room shows. */
typealias ChatSearchState = ChatListViewModel

/** The chat list's filter on each tab, kept while a room shows in its place. */
class ChatFilterState {
    private val byTab = HashMap<JoinMode, MutableState<Any?>>()

    fun of(tab: JoinMode): MutableState<Any?> = byTab.getOrPut(tab) { mutableStateOf(ChatListFilter.ALL) }
}

/** Where the chat list of each tab is scrolled, kept while a room shows in its place. */
class ChatScrollState {
    private val byTab = HashMap<JoinMode, LazyListState>()

    fun of(tab: JoinMode): LazyListState = byTab.getOrPut(tab) { LazyListState() }
}

// The chat list's actions (app.room2.ChatListActions) under the roles that the chat area gives them.

/** Makes a new group. */
val ChatListActions.onCreateGroup: () -> Unit get() = createGroup

/** The open group's details. */
val ChatListActions.onOpenGroup: () -> Unit get() = openGroupDetails

/** The list of groups (the Groups tab). */
val ChatListActions.onShowGroups: () -> Unit get() = openInvites

/** A room's details, by its id. */
val ChatListActions.onSelectGroup: (String) -> Unit get() = openDetailsForRoom

/** The bring-people sheet, for the invite of a name. */
val ChatListActions.onShareInvite: (String) -> Unit get() = createGroupWith

/** The bring-people reminder of a name is put off. */
val ChatListActions.onDismissReminder: (String) -> Unit get() = deleteDm

/** The rooms' notification settings as the list knows them. */
class RoomListState(store: RoomListStore) {
    /** The muted rooms, by id. */
    val mutedRooms: StateFlow<Map<String, Boolean>> = store.roomSummaries
        .map { rooms -> rooms.filter { it.isMuted }.associate { it.roomId to true } }
        .stateIn(store.scope, SharingStarted.Eagerly, emptyMap())
}

private val listStates = WeakHashMap<RoomListStore, RoomListState>()

val RoomListStore.state: RoomListState get() = synchronized(listStates) { listStates.getOrPut(this) { RoomListState(this) } }

/** Mutes [roomId], or gives it back its default notifications. */
fun RoomListStore.setMuted(roomId: String, muted: Boolean) {
    scope.launch {
        runCatching {
            val settings = session.client.getNotificationSettings()
            if (muted) settings.setRoomNotificationMode(roomId, RoomNotificationMode.MUTE) else settings.restoreDefaultRoomNotificationMode(roomId)
        }
    }
}

/** The person's verification badge, bound to the key of the identity just verified, is read again. */
suspend fun UserRepository.verify(userId: String) {
    runCatching { trustStore.resolveStatus(userId) }
}

/** Leaves the room. */
suspend fun UserRepository.leave(roomId: String) {
    runCatching { session.client.getRoom(roomId)?.leave() }.getOrThrow()
}

/** Whether another of the account's devices can approve this one. */
val EncryptionStatusModel.hasOtherSessions: StateFlow<Boolean> get() = hasDevicesToVerify

/** Whether the message keys are backed up. */
val EncryptionStatusModel.isBackupEnabled: StateFlow<Boolean> get() = backupEnabled.getOrPut(this) {
    backup.map { it == BackupState.ENABLED }.stateIn(scope, SharingStarted.Eagerly, backup.value == BackupState.ENABLED)
}

private val backupEnabled = WeakHashMap<EncryptionStatusModel, StateFlow<Boolean>>()

/** Whether the approve-this-phone prompt was put off (for a week). */
val EncryptionStatusModel.isPromptDismissed: StateFlow<Boolean> get() = bannerDismissed

/** The sheet of a person, opened from their direct chat: the home shows their profile. */
fun EncryptionStatusModel.openSheet(userId: String) {
    DeepLinks.linkEvents.value = PersonProfile(userId, true)
}

/** This session waits to be verified and has a way to be: another device, its recovery or its backup. */
fun EncryptionStatusModel.Companion.needsVerification(
    verification: VerificationState,
    recovery: RecoveryState,
    hasOtherSessions: Boolean,
    isBackupEnabled: Boolean,
): Boolean = shouldShowBanner(verification, recovery, hasOtherSessions, isBackupEnabled)

fun EncryptionStatusModel.Companion.hasRecovery(recovery: RecoveryState): Boolean = isRecoveryEnabled(recovery)

/** Whether the account has no photo yet. */
suspend fun BipeApplication.needsProfilePhoto(session: AccountSession): Boolean =
    runCatching { session.client.avatarUrl().isNullOrBlank() }.getOrDefault(false)

val BipeApplication.pushRegistration: PushRegistration get() = notifier

/** The push registration's state: whether notifications may be shown. */
class PushStatus(val permission: StateFlow<InviteTrustLevel>)

val PushRegistration.status: PushStatus get() = PushStatus(notificationPermissionView)

val PushPreferences.preferences get() = prefs

/** The notifications prompt was answered or put away: it shows no more. */
fun PushPreferences.markPromptShown() {
    prefs.edit().putBoolean("notificationsPromptShown", true).apply()
}

val TheftPromptPrefs.preferences get() = prefs

/** The theft protection prompt was answered: it shows no more. */
fun TheftPromptPrefs.markDone() {
    prefs.edit().putBoolean("done", true).apply()
}

/** A member of a company's team is not reminded: the team recovers its accounts. */
val RecoveryReminderStore.dismissed: Boolean get() = isTeamMember

val RecoveryReminderStore.preferences get() = prefs

/** Where the reminder's first day is kept. */
val RecoveryReminderStore.firstSeenKey: String get() = sinceKey

/** The account's recovery ways, once fetched. */
val RecoveryState2.status: BipeAccountWays? get() = account

val BipeAccountWays.hasRecoveryKey: Boolean get() = recoveryTokenSet

/*
 * Chooses what fills the chat-list area, checking in order: the new-chat sheet while showSheet is
 * true, then the first pending verification request, then a room screen when inviteName is
 * non-null, and otherwise the chat list with its prompts. Callbacks passed down write shared
 * MutableState fields such as sheetVisible, inviteUserId and pendingApproval, and these steer
 * later recompositions. The chat list's prompts come from two maps. One is rebuilt on every
 * composition from observed state. The other is cached with remember and rebuilt only when a
 * refresh counter, the photo flag or the session changes; each prompt handler bumps that counter.
 */
package app.chat3

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.account.ChatListScreen
import app.account.ConversationsViewModel
import app.appearance.ProfileRepository
import app.appearance.Toaster
import app.room2.ChatListActions
import app.matrix.AccountSession
import app.media.ChatListOptions
import app.notifications.PermissionStatus
import app.notifications.PushPreferences
import app.notifications.rememberPermissionRequest
import app.people.RoomListController
import app.people.UserRepository
import app.people.VerificationRequest
import app.people.VerificationRequestScreen
import app.prompts.PromptType
import app.recovery.RecoveryReminderStore
import app.recovery.RecoveryState2
import app.room.RoomScreen
import app.rooms.ToggleState
import app.settings2.TheftPromptPrefs
import app.verification.EncryptionStatusModel
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the chat list area: the new-chat sheet, a pending verification request,
 * an open room, or the chat list together with its prompts.
 */
class PromptsContent(
    val showSheet : MutableState<Boolean>,
    val navigator : CoroutineScope,
    val scope : AppSettings,
    val sheetVisible : MutableState<String?>,
    val photoPromptState : RoomListController,
    val selectedUserId : UserRepository,
    val inviteName : String?,
    val inviteUserId : MutableState<String>,
    val pendingApproval : MutableState<String>,
    val verificationModel : ChatListModel,
    val profileModel : EncryptionStatusModel,
    val profileViewModel : AccountSession,
    val promptQueue : ProfileRepository,
    val settingsCallback : ConversationsViewModel,
    val chatListOptions : ChatListOptions,
    val newChatVisible : MutableState<Boolean>,
    val searchVisible : MutableState<Boolean>,
    val searchState : ChatSearchState,
    val filterState : ChatFilterState,
    val scrollState : ChatScrollState,
    val menuVisible : MutableState<Boolean>,
    val profileVisible : MutableState<Boolean>,
    val pendingVerifications : MutableState<List<VerificationRequest>>,
    val recoveryReminderStore : RecoveryReminderStore,
    val recoveryState : State<RecoveryState2>,
    val recoverySetupVisible : MutableState<Boolean>,
    val recoveryKeyVisible : MutableState<Boolean>,
    val showPinReminder : State<Boolean>,
    val pinReminderController : PinReminderController,
    val pinReminderVisible : MutableState<Boolean>,
    val peopleReminderState : State<DeleteDmStatus>,
    val promptDelay : MutableState<Int>,
) {
    /**
     * Branches are tested in priority order, so an open sheet hides a pending verification or an
     * open room even when those states are also set.
     */
    @Composable
    operator fun invoke(groups : ChatListActions) {
        if (showSheet.value) {
            // showSheet is cleared only once the hide coroutine finishes, so the sheet stays
            // composed while it animates away. invokeOnCompletion also runs on cancellation or
            // failure, so the flag is still cleared then.
            val closeSheet : () -> Unit = {
                navigator.launch { scope.hide() }.invokeOnCompletion { showSheet.value = false }
            }
            // System back takes the same hide-then-clear path as the sheet's own close callback.
            BackHandler { closeSheet() }
            ChatSheet(
                scope,
                closeSheet,
                { roomId -> sheetVisible.value = roomId },
                { userId -> photoPromptState.onOpenUser(userId) },
                groups.onShowGroups,
            )
        } else if (pendingVerifications.value.isNotEmpty()) {
            BackHandler { photoPromptState.onBack() }
            // The controller passes photoPromptState's callbacks through unchanged, except the
            // sixth slot. That slot is replaced by one that starts verification for the user.
            val controller = RoomListController(
                photoPromptState.onOpenRoom,
                photoPromptState.onBack,
                photoPromptState.onOpenUser,
                photoPromptState.onAction,
                photoPromptState.onEditProfile,
                { userId ->
                    navigator.launch { selectedUserId.verify(userId) }
                    // launch returns at once, so the groups view is shown before verify has
                    // finished.
                    groups.onShowGroups()
                },
                groups.onSelectGroup,
                groups.onShowGroups,
            )
            // Only the first request is shown; the rest stay queued in the list until it changes.
            VerificationRequestScreen(pendingVerifications.value.first(), selectedUserId, controller)
        } else {
            val roomId = inviteName
            // inviteName is copied into a local so the null check smart-casts it to a non-null
            // room id for the lambdas below.
            if (roomId != null) {
                // Back closes the room by clearing the open-room id, the draft text and the
                // pending highlight together. The room's own close callback does the same.
                BackHandler {
                    sheetVisible.value = null
                    inviteUserId.value = ""
                    pendingApproval.value = ""
                }
                val mutedRooms by verificationModel.state.mutedRooms.collectAsState()
                val context = LocalContext.current
                val draftText = inviteUserId.value
                // The room is highlighted only when pendingApproval holds this room's id. The
                // chat-list callback that opens a room for approval sets that id.
                val highlighted = pendingApproval.value == roomId
                // Muted is read from whether the room id is a key in mutedRooms; toggling calls
                // setMuted with the new value.
                val toggle = ToggleState(
                    { enabled -> verificationModel.setMuted(roomId, enabled) },
                    mutedRooms.containsKey(roomId),
                )
                RoomScreen(
                    profileViewModel,
                    promptQueue,
                    roomId,
                    {
                        sheetVisible.value = null
                        inviteUserId.value = ""
                        pendingApproval.value = ""
                    },
                    groups.onOpenGroup,
                    profileModel::openSheet,
                    {
                        // Leaving runs in the background, and the screen navigates back without
                        // waiting for it to complete; a leave that fails is told by a toast.
                        navigator.launch {
                            try {
                                selectedUserId.leave(roomId)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                Toaster.show(context, R.string.bipe_error_generic)
                            }
                        }
                        // Runs right after launch returns, so the screen is left even if the leave
                        // is still running or later fails.
                        photoPromptState.onBack()
                    },
                    toggle,
                    selectedUserId,
                    { id -> sheetVisible.value = id },
                    draftText = draftText,
                    isHighlighted = highlighted,
                    onHighlightShown = { pendingApproval.value = "" },
                )
            } else {
                val verification by profileModel.verificationState.collectAsState()
                val recovery by profileModel.recoveryState.collectAsState()
                val hasOtherSessions by profileModel.hasOtherSessions.collectAsState()
                val isBackupEnabled by profileModel.isBackupEnabled.collectAsState()
                val isPromptDismissed by profileModel.isPromptDismissed.collectAsState()
                // Example: verification needed, no other sessions, no recovery, and the prompt was
                // dismissed gives false. The same case with the prompt not dismissed gives true.
                val showApprovePhone =
                    EncryptionStatusModel.needsVerification(verification, recovery, hasOtherSessions, isBackupEnabled) &&
                        (hasOtherSessions || EncryptionStatusModel.hasRecovery(recovery) || !isPromptDismissed)

                val openProfileEdit = { photoPromptState.onEditProfile() }
                val userId = profileViewModel.userId
                val context = LocalContext.current
                // Assumes the application object is a BipeApplication; any other type throws
                // ClassCastException here.
                val application = context.applicationContext as BipeApplication
                // Mode 0 is Context.MODE_PRIVATE. remember keeps the same preferences handle
                // across recompositions.
                val preferences = remember { context.getSharedPreferences("bipe_photo_prompt", 0) }
                // The photo-prompt dismissal is stored per user, so another account still sees its
                // own prompt.
                val dismissedKey = "dismissed_$userId"
                val theftPrefs = remember { TheftPromptPrefs(context.applicationContext) }
                val pushPrefs = remember { PushPreferences(context.applicationContext) }
                // Bumped whenever a prompt is handled so the optional prompts are rebuilt.
                val refresh = remember { mutableIntStateOf(0) }
                // Starts false for each session, so the photo prompt stays hidden until the check
                // below finishes.
                val needsPhoto = remember(profileViewModel) { mutableStateOf(false) }
                LaunchedEffect(profileViewModel) {
                    needsPhoto.value = application.needsProfilePhoto(profileViewModel)
                    // Bumping refresh changes a remember key below, so the optional prompts are
                    // rebuilt with the new photo result.
                    refresh.intValue++
                }
                // The permission result is ignored; any outcome marks the prompt as shown and
                // rebuilds the optional prompts.
                val requestPermission = rememberPermissionRequest(application.pushRegistration) { _ ->
                    pushPrefs.markPromptShown()
                    refresh.intValue++
                }
                val onTheftPromptDone = {
                    theftPrefs.markDone()
                    refresh.intValue++
                }
                // Reading intValue during composition subscribes to it, so each bump recomposes
                // and changes the key of the cached map.
                val refreshCount = refresh.intValue
                val photoMissing = needsPhoto.value
                val optionalPrompts = remember(refreshCount, photoMissing, profileViewModel) {
                    buildMap<PromptType, @Composable () -> Unit> {
                        // The notifications prompt needs three things: it was never shown, this
                        // user has sent a message, and the permission was never asked.
                        if (!pushPrefs.preferences.getBoolean("notificationsPromptShown", false)) {
                            if (pushPrefs.preferences.getBoolean("messageSent_".plus(userId), false) &&
                                application.pushRegistration.status.permission.value == PermissionStatus.NOT_ASKED
                            ) {
                                put(PromptType.NOTIFICATIONS, @Composable {
                                    NotificationsPrompt(
                                        onEnable = requestPermission,
                                        onDismiss = {
                                            pushPrefs.markPromptShown()
                                            refresh.intValue++
                                        },
                                    )
                                })
                            }
                        }
                        // The one-day check below runs only when the cached map is rebuilt, not as
                        // time passes. The prompt can appear late, at the next refresh, session
                        // change or re-entry.
                        if (!theftPrefs.preferences.getBoolean("done", false)) {
                            val now = System.currentTimeMillis()
                            val reminderPrefs = theftPrefs.context.getSharedPreferences("bipe_pin_reminder", 0)
                            val firstSeenKey = "first_seen_".plus(userId)
                            "step_".plus(userId)
                            "next_at_".plus(userId)
                            // A stored value of zero or less counts as missing. The current time
                            // is then saved, so the first build always finds less than a day
                            // elapsed. Example: first seen at 1,000 ms, offered from 86,401,000
                            // ms.
                            val firstSeen = reminderPrefs.getLong(firstSeenKey, 0L).takeIf { it > 0L }
                                ?: System.currentTimeMillis().also {
                                    reminderPrefs.edit().putLong(firstSeenKey, it).apply()
                                }
                            // Offered once a day has passed since the user was first seen.
                            if (now - firstSeen >= 86400000L) {
                                put(PromptType.OS_THEFT_PROTECTION, @Composable {
                                    TheftProtectionPrompt(context, onTheftPromptDone)
                                })
                            }
                        }
                        // needsPhoto is read directly here. photoMissing is also a key of
                        // remember, so a change to it rebuilds the map.
                        if (needsPhoto.value && !preferences.getBoolean(dismissedKey, false)) {
                            put(PromptType.PHOTO, @Composable {
                                PhotoPrompt(
                                    onAddPhoto = openProfileEdit,
                                    onDismiss = {
                                        preferences.edit().putBoolean(dismissedKey, true).apply()
                                        refresh.intValue++
                                    },
                                )
                            })
                        }
                    }
                }

                // Rebuilt on every composition, so the prompts that follow state always reflect
                // current values. buildMap keeps insertion order, so these fixed prompts come
                // before the optional ones.
                val prompts = buildMap<PromptType, @Composable () -> Unit> {
                    if (showApprovePhone) {
                        put(PromptType.APPROVE_PHONE, @Composable { ApprovePhonePrompt(profileModel) })
                    }
                    val state = recoveryState.value
                    val store = recoveryReminderStore
                    // Shown two days after the reminder started, unless snoozed or already set up.
                    val showRecovery = if (!store.dismissed) {
                        val status = state.status
                        // A null status, or one whose hasRecoveryKey is true, never shows the
                        // prompt.
                        if (status?.hasRecoveryKey == false) {
                            val shownSince = Instant.ofEpochMilli(
                                store.preferences.getLong(store.firstSeenKey, System.currentTimeMillis())
                            )
                            val now = Instant.now()
                            val snoozedUntil = state.snoozedUntil
                            // Example: reminder started on day 0 and snoozed until day 4. On day 3
                            // the prompt is hidden by the snooze; from day 4 on it is shown.
                            !now.isBefore(shownSince.plus(Duration.ofDays(2L))) &&
                                (snoozedUntil == null || !now.isBefore(snoozedUntil))
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    if (showRecovery) {
                        put(PromptType.RECOVERY, @Composable {
                            RecoveryPrompt(recoveryReminderStore, recoverySetupVisible, recoveryKeyVisible)
                        })
                    }
                    // Follows observed state, so the pin reminder appears and disappears without
                    // touching the refresh counter.
                    if (showPinReminder.value) {
                        put(PromptType.PIN_REMINDER, @Composable {
                            PinReminderPrompt(pinReminderController, pinReminderVisible)
                        })
                    }
                    val peopleReminder = peopleReminderState.value.reminder
                    // The reminder value is captured when the map is built, so the prompt shows
                    // the value from that composition.
                    if (peopleReminder != null) {
                        put(PromptType.BRING_PEOPLE_REMINDER, @Composable {
                            BringPeoplePrompt(scope, peopleReminder, groups)
                        })
                    }
                    // Added last. An optional prompt with the same key as a fixed one would
                    // replace it, though no keys overlap here.
                    putAll(optionalPrompts)
                }

                // Chat-list actions mostly just set the visibility or id states above, and the
                // branches of this composable pick up the change on recomposition.
                ChatListScreen(
                    settingsCallback,
                    verificationModel,
                    promptQueue,
                    chatListOptions,
                    { newChatVisible.value = true },
                    { id -> sheetVisible.value = id },
                    { searchVisible.value = true },
                    searchState,
                    filterState,
                    scrollState,
                    { menuVisible.value = true },
                    { id -> photoPromptState.onOpenUser(id) },
                    prompts,
                    groups.onCreateGroup,
                    { id ->
                        inviteUserId.value = ""
                        // Clears any leftover draft and marks the room as pending so the room
                        // screen opens highlighted. Setting the open-room id is what switches to
                        // that screen.
                        pendingApproval.value = id
                        sheetVisible.value = id
                    },
                    groups.onSelectGroup,
                    { id ->
                        photoPromptState.onOpenRoom(id)
                        // The same id is passed first as a room to open and then as a group to
                        // select.
                        groups.onSelectGroup(id)
                    },
                    groups.onShowGroups,
                    photoPromptState.onOpenRoom,
                    promptDelay.value,
                    { showSheet.value = true },
                    { id, text ->
                        inviteUserId.value = text
                        // The given text becomes the draft that the room screen reads from
                        // inviteUserId when it opens.
                        sheetVisible.value = id
                    },
                    { profileVisible.value = true },
                )
            }
        }
    }
}

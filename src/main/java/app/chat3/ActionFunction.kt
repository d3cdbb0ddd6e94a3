/*
 * Dispatches a no-argument UI callback to one of many actions picked by a fixed integer id,
 * casting the stored receiver to the type that action needs, so a receiver of the wrong type
 * throws ClassCastException when invoked. Most branches call one method or set one state flow. The
 * rest read current state, check a guard, update state synchronously and only then launch a
 * coroutine on the receiver's own scope. Several ids share an action: 5 and 9, 6 and 10, 15 and
 * 17, 18, 19, 24 and 26, and 27 and 28.
 */
package app.chat3

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.edit
import app.banner.BannerType
import app.room2.EditMode
import app.room2.GroupRoomViewModel
import app.room2.RoomDetailsViewModel
import app.room2.RoomJoinController
import app.room2.RoomMemberListState
import app.room.RoomStateHolder
import app.recovery.RoomSettingsSaveTask
import app.verification.EncryptionSetupViewModel
import app.verification.EncryptionStatusModel
import app.verification.IntroStep
import app.security.KeyCheckState
import app.verification.RecoveryKeyInput
import app.verification.SessionVerificationModel
import app.verification.VerificationActionsCoroutine
import app.verification.VerificationState2
import app.chat2.TaskContinuation
import app.appearance.ProfileRepository
import chat.bipe.app.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The id and receiver are fixed at construction; one instance can be invoked repeatedly, and each
 * call re-reads the receiver's current state.
 */
class ActionFunction(private val switchId: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        // Any id outside 0 to 28, negative ones included, falls to the else branch and resets a
        // RoomJoinController.
        when (switchId) {
            0                                      -> (receiver as RetryAction).update(ke.u_2.M)
            1                                      -> {
                val r = receiver as PinnedBannerData
                // The cast requires the banner state to currently hold a PinnedMessage; banners of
                // any type other than NOTICE are left untouched.
                val data = r.state.value as PinnedMessage
                val type = data.type
                val message = data.banner
                // The dismissed id is written to shared preferences before the in-memory dismiss
                // so it survives restarts; a null banner gives a null id, which putString treats
                // as removing the key.
                if (type == BannerType.NOTICE) {
                    r.context.getSharedPreferences("bipe_remote_banner", 0)
                        .edit { putString("dismissed_id", message?.id) }
                    r.dismiss(message)
                }
            }
            2                                      -> {
                val r = receiver as SessionVerificationModel
                // CANCELLED is published before the coroutine starts, so observers see it at once.
                r.phaseState.value = VerificationState2.CANCELLED
                r.scope.launch(block = VerificationActionsCoroutine(r, null, 1))
            }
            3                                      -> {
                val r = receiver as SessionVerificationModel
                val verificationController = r.sdkController
                // Acts only while comparing and with a controller present; switching to
                // WAITING_FOR_MATCH first makes a second tap fail this guard, so the confirm task
                // launches once per entry into COMPARE.
                if (verificationController != null && r.phaseState.value == VerificationState2.COMPARE) {
                    r.phaseState.value = VerificationState2.WAITING_FOR_MATCH
                    r.scope.launch(block = TaskContinuation(verificationController, r, null, 20))
                }
            }
            4                                      -> {
                val r = receiver as SessionVerificationModel
                // Uses the same COMPARE guard as id 3, but also sets the waiting flag and passes 2
                // instead of 1 as the coroutine's last argument.
                if (r.phaseState.value == VerificationState2.COMPARE) {
                    r.isWaitingState.value = true
                    r.phaseState.value = VerificationState2.CANCELLED
                    r.scope.launch(block = VerificationActionsCoroutine(r, null, 2))
                }
            }
            5                                      -> (receiver as EncryptionStatusModel).startVerification()
            6                                      -> (receiver as EncryptionStatusModel).useRecoveryKey()
            7                                      -> {
                val r = receiver as EncryptionStatusModel
                r.bannerDismissed.value = true
                // The dismissal time in milliseconds is stored under bannerDismissedKey, next to
                // the in-memory flag.
                r.preferences.edit { putLong(r.bannerDismissedKey, System.currentTimeMillis()) }
            }
            8                                      -> {
                val r = receiver as EncryptionStatusModel
                r.pendingEvents.value = null
                r.recoveryViewModel.reset()
            }
            9                                      -> (receiver as EncryptionStatusModel).startVerification()
            10                                     -> (receiver as EncryptionStatusModel).useRecoveryKey()
            11                                     -> {
                val r   = receiver as RecoveryKeyInput
                val key = r.key.value
                val phase    = r.phase.value
                if (RecoveryKeyInput.isSubmittable(key, phase)) {
                    // CHECKING is set before launch to mark the key as in progress; whitespace is
                    // stripped from the submitted key, so "abcd efgh" is sent as "abcdefgh".
                    r.phase.value = KeyCheckState.CHECKING
                    r.scope.launch(block = TaskContinuation(r, r.key.value.filterNot(Char::isWhitespace), null, 22))
                }
            }
            12                                     -> {
                val r = receiver as EncryptionSetupViewModel
                r.displayNameMutable.value = null
                r.introStepMutable.value = IntroStep.SAVED
            }
            13                                     -> (receiver as RoomMemberListState).selectedMemberFlow.value = null
            14                                     -> (receiver as RoomDetailsViewModel).editStateFlow.value = EditMode.VIEWING
            15                                     -> (receiver as RoomDetailsViewModel).startEditing()
            16                                     -> {
                val r       = receiver as RoomDetailsViewModel
                val text        = r.nameText.value
                val editMode = r.editStateFlow.value
                // Saving needs EDITING mode, a name with a non-whitespace character and a room
                // from findRoom; a name of three spaces leaves state unchanged. SAVING is set
                // before launch, so a repeated save fails the EDITING check.
                if (editMode == EditMode.EDITING && !text.isBlank()) {
                    val room = r.findRoom()
                    if (room != null) {
                        r.editStateFlow.value = EditMode.SAVING
                        r.scope.launch(block = RoomSettingsSaveTask(r, room, null))
                    }
                }
            }
            17                                     -> (receiver as RoomDetailsViewModel).startEditing()
            18                                     -> (receiver as GroupRoomViewModel).resetState()
            19                                     -> (receiver as GroupRoomViewModel).resetState()
            20                                     -> (receiver as GroupRoomViewModel).load()
            21                                     -> {
                val r        = receiver as GroupRoomViewModel
                // The url is read once before update; if it is null only qrError is set, otherwise
                // message becomes the title built from it.
                val url       = r.state.value.url
                r.state.update { s ->
                    if (url == null) {
                        s.copy(qrError = true)
                    } else {
                        s.copy(message = r.buildRoomTitle(url))
                    }
                }
            }
            22                                     -> {
                val r    = receiver as GroupRoomViewModel
                val context = r.appContext
                val link     = r.state.value.url
                if (link == null) {
                    r.state.update { it.copy(qrError = true) }
                } else {
                    // The link is both the clip label and its text; if getSystemService returns
                    // null, no clip is set.
                    val manager = context.getSystemService(ClipboardManager::class.java)
                    manager?.setPrimaryClip(ClipData.newPlainText(link, link))
                    ProfileRepository.showToast(context, R.string.bipe_app_copied)
                }
            }
            // The null check and toggle run inside update on the current state, so showsQr flips,
            // for example false to true, only when a url exists.
            23                                     -> (receiver as GroupRoomViewModel).state.update { s ->
                if (s.url == null) s.copy(qrError = true)
                else s.copy(showsQr = !s.showsQr)
            }
            24                                     -> (receiver as GroupRoomViewModel).resetState()
            25                                     -> (receiver as GroupRoomViewModel).inviteUser()
            26                                     -> (receiver as GroupRoomViewModel).resetState()
            27                                     -> (receiver as RoomStateHolder).state.update { it.copy() }
            28                                     -> (receiver as RoomStateHolder).state.update { it.copy() }
            else                                   -> (receiver as RoomJoinController).reset()
        }
    }
}

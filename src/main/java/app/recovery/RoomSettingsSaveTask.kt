/*
 * Runs one of two suspendable save operations chosen by `branch`: 0 logs in from the recovery
 * screen, and any other value writes edited room settings. Only the arguments for the chosen path
 * are force-unwrapped, so the other path's arguments may be null. The login path reads and clears
 * view-model text, redeems an 8-character invite code when present, and sets `operationTransform`
 * to false in `finally`. The room path compares trimmed edits with the current details, writes
 * only what changed, and picks the edit mode from the outcome.
 */
package app.recovery

import app.matrix.ClientSetup
import app.room2.AvatarRemoval
import app.room2.EditMode
import app.room2.Idle
import app.room2.MediaData
import app.room2.RoomDetailsViewModel
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Room

class RoomSettingsSaveTask(
    private val branch: Int,
    private val recoveryViewModel: RecoveryViewModel?,
    private val roomDetailsViewModel: RoomDetailsViewModel?,
    private val firstArg: String?,
    private val secondArg: String?,
    private val room: Room?
) {
    suspend operator fun invoke() {
            if (branch == 0) {
                // These unwraps sit outside the try, so a null argument throws to the caller.
                saveRecovery(recoveryViewModel!!, firstArg!!, secondArg!!)
            } else {
                saveRoomSettings(roomDetailsViewModel!!, room!!)
            }
        }

        private suspend fun saveRecovery(vm: RecoveryViewModel, input: String, password: String) {
            try {
                var username = input
                // Inputs that look like an e-mail address are resolved to a user name first
                if (!username.startsWith("@") && username.contains("@")) {
                    username = vm.apiClient.resolveUsername(username, password)
                }
                val session = ClientSetup.login(vm.applicationContext, vm.accountSession, username, password)
                // The password is cleared only after login succeeds.
                vm.passwordText.value = ""
                val code = vm.inviteCode.value
                // The code is cleared before the length check, so codes of any other length are
                // dropped unredeemed.
                vm.inviteCode.value = ""
                if (code.length == 8) {
                    // Failures while redeeming the code don't stop the login
                    runCatching {
                        val accessToken = session.client.session().accessToken
                        val (first, second, third) = vm.apiClient.redeemCode(code, accessToken)
                        vm.profileUpdater.save(first, second, third)
                    }
                }
                // This still runs when redemption failed.
                vm.onLoggedIn(session)
            } catch (e: Exception) {
                // Failures in resolution, login or `onLoggedIn` all show this generic message.
                vm.textShadowList.value = vm.applicationContext.getString(R.string.bipe_error_generic)
            } finally {
                vm.operationTransform.value = false
            }
        }

        private suspend fun saveRoomSettings(vm: RoomDetailsViewModel, room: Room) {
            runCatching {
                val details = vm.stateFlow.value

                // Save name if changed
                val newName = vm.nameText.value.trim()
                if (newName != details.name) {
                    room.setName(newName)
                }

                // Save topic if changed
                val newTopic = vm.topicText.value.trim()
                // A null description counts as empty, so an empty topic makes no call.
                if (newTopic != (details.description.orEmpty())) {
                    room.setTopic(newTopic)
                }

                // Save avatar
                when (val avatarUpdate = vm.textShadowRadius.value) {
                    Idle -> { /* no change */ }
                    is MediaData -> {
                        room.uploadAvatar(avatarUpdate.mimeType, avatarUpdate.bytes, null)
                    }
                    AvatarRemoval -> {
                        room.removeAvatar()
                    }
                }
            }.onSuccess {
                vm.forwardedText.value = EditMode.VIEWING
            }.onFailure {
                // Changes already applied before the failing step stay applied.
                vm.forwardedText.value = EditMode.EDITING
                vm.saveFailed.value = true
            }
    }

}

/*
 * Saves an edited profile held in Compose state in two stages. First the chat client's display
 * name and avatar are set; then, only if canSave, the app profile is sent through the repository.
 * Results and error messages are written back into the MutableState holders. Every exit path
 * clears isSaving, but onDone runs only when the save succeeds or the second stage is skipped.
 */
package app.people

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.AgendaErrorCode
import app.api.model.AppException
import app.api.model.MyProfile
import app.api.model.ProfileUpdate
import app.api.model.ServerFailure
import app.model.SocialErrorKind
import app.dalbera.ui.Constants
import chat.bipe.app.R

class SaveProfileJob(
    private val repository: UserRepository,
    private val context: Context,
    private val canSave: Boolean,
    private val ownUserId: String?,
    private val onDone: () -> Unit,
    private val nameInput: MutableState<String>,
    private val avatarInput: MutableState<ByteArray?>,
    private val avatarSet: MutableState<Boolean>,
    private val nameField: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val isSaving: MutableState<Boolean>,
    private val isPublic: MutableState<Boolean>,
    private val firstNameInput: MutableState<String>,
    private val lastNameInput: MutableState<String>,
    private val profileSettings: MutableState<Map<String, Boolean>>,
    private val sharedState: MutableState<Map<String, String>>,
    private val syncFlow: MutableState<MyProfile?>
) {
    suspend fun run() {
        val client = repository.session.client
        // Inputs are read once up front, so edits made during the suspending calls do not affect
        // this save.
        val name = nameInput.value.trim()
        val avatar = avatarInput.value
        val avatarSet0 = avatarSet.value
        // True when a new avatar was picked or avatarSet asks for a change with no bytes, which
        // means removal.
        val hasAvatarIntent = avatar != null || avatarSet0
        runCatching {
            // The display name is sent only if the trimmed name differs. nameField is updated only
            // after the call succeeds.
            if (name != nameField.value) {
                client.setDisplayName(name)
                nameField.value = name
            }
            if (avatar != null) {
                client.uploadAvatar("image/jpeg", avatar)
            } else if (avatarSet0) {
                client.removeAvatar()
            }
            // Inputs are cleared only after every client call succeeds, so a failure keeps them
            // for a retry.
            avatarInput.value = null
            if (avatarSet0) {
                avatarSet.value = false
            }
        }.onFailure { e ->
            errorMessage.value = context.getString(R.string.bipe_app_save_error)
            isSaving.value = false
            // Returns from run, not just the lambda, and skips the profile stage. A name change
            // made before the failing call stays applied.
            return
        }
        // Without canSave, only the own avatar is refreshed, and only when it changed.
        if (!canSave) {
            if (hasAvatarIntent) {
                repository.loadOwnAvatar()
            }
            isSaving.value = false
            onDone()
            return
        }
        val isPublic0 = isPublic.value
        // The public flag is true only when ownUserId is known; isPublic true with a null id gives
        // false.
        val previous = ProfileUpdate(
            isPublic0 && ownUserId != null,
            firstNameInput.value.trim(),
            lastNameInput.value.trim(),
            buildSocialHandles(profileSettings, sharedState)
        )
        val updateResult = runCatching {
            val saved = repository.execute { repository.updateProfile(previous) }
            repository.resolveAvatar(saved)
        }
        updateResult.fold({ profile ->
            updateProfileState(
                syncFlow,
                isPublic,
                firstNameInput,
                lastNameInput,
                sharedState,
                profileSettings,
                profile
            )
            isSaving.value = false
            onDone()
        }, { e ->
            // A rejected profile names the kind of social handle problem, if any
            val kind = (if (e is ServerFailure && (e as ServerFailure).code == AgendaErrorCode.PROFILE_INVALID) (e as ServerFailure).reason else null)?.let {
                SocialErrorKind.findKindById(it)
            }
            val platformName = (if (kind == SocialErrorKind.SOCIAL_INVALID || kind == SocialErrorKind.SOCIAL_RESERVED) {
                // Names the first platform whose handle check yields the same kind, for use in the
                // message; null if none matches.
                Constants.socialPlatforms.firstOrNull { platform -> checkSocialHandle(ownUserId, sharedState, platform) == kind }?.name
            } else {
                null
            })
            val message = if (kind != null) {
                kind.toUserMessage(context, platformName)
            } else {
                // Without a known kind, an AppException supplies its own message and any other
                // error shows the network error text.
                if (e is AppException) (e as AppException).toUserMessage(context) else context.getString(R.string.bipe_error_network)
            }
            errorMessage.value = message
            // onDone is not called here, so the caller stays open showing errorMessage.
            isSaving.value = false
        })
    }
}

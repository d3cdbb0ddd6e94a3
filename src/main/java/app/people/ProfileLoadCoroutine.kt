/*
 * Fills the profile screen's Compose state in a fixed order: name and avatar from the session
 * client, then the registration flag, then the profile from the API, then clears the saving flag
 * and resolves the avatar. Every step writes straight into the shared MutableState fields, so
 * later steps can read what earlier ones stored.
 */
package app.people

import androidx.compose.runtime.MutableState
import app.api.model.MyProfile
import kotlinx.coroutines.CoroutineScope

internal class ProfileLoadCoroutine(
    private val viewModel: PeopleService,
    private val cachedAvatarState: MutableState<String?>,
    private val displayNameState: MutableState<String>,
    private val nameInputState: MutableState<String>,
    private val registeredState: MutableState<Boolean?>,
    private val resultState: MutableState<MyProfile?>,
    private val isPublicState: MutableState<Boolean>,
    private val profileNameState: MutableState<String>,
    private val bioState: MutableState<String>,
    private val handlesState: MutableState<Map<String, String>>,
    private val shownState: MutableState<Map<String, Boolean>>,
    private val savingState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val session = viewModel.session

        // Client data first; a failing call leaves the state untouched.
        val rawClient = session.client
        runCatching { rawClient.cachedAvatarUrl() }.getOrNull()?.let { uri ->
            cachedAvatarState.value = uri
        }

        // nameInputState is only seeded while empty, so text the user already typed is kept.
        runCatching { rawClient.displayName() }.getOrNull()?.let { name ->
            displayNameState.value = name
            if (nameInputState.value.isEmpty()) {
                nameInputState.value = name
            }
        }

        // Runs after cachedAvatarUrl, so when both return a value this one is what remains.
        runCatching { rawClient.avatarUrl() }.getOrNull()?.let { uri ->
            cachedAvatarState.value = uri
        }

        val userId = session.userId
        // Not wrapped in runCatching: if it throws, the rest of this method, including clearing
        // savingState, does not run.
        val isSeen = viewModel.isRegistered(userId)
        registeredState.value = isSeen

        // Profile from the API; on failure the fields keep their values.
        runCatching {
            viewModel.runWithApi { api ->
                api.getMyProfile()
            }
        }.getOrNull()?.let { response ->
            updateProfileState(resultState, isPublicState, profileNameState, bioState, handlesState, shownState, response)

            // Runs after updateProfileState, so an empty API name is replaced by the display name
            // loaded above.
            if (response.name.isEmpty()) {
                profileNameState.value = displayNameState.value
            }
        }

        // Cleared whether or not the API call succeeded.
        savingState.value = false

        // If the API call failed, this resolves whatever profile resultState already held.
        resultState.value?.let { profile ->
            viewModel.resolveAvatar(profile)
        }
    }
}

// people/RoomLoader's kind 0, a person's profile loaded, with its constructor, moved out unchanged;
// not compiled (reason 5). After the person is loaded it launches app.tasks.TaskRunner(viewModel, 12) and
// app.effects.EffectRunner(viewModel, 12) on the profile's scope: suspend bodies that no file holds, handed
// only the view model, so what they do is not shown. The other kinds are built in RoomLoader.kt; the
// profile screen loads through PersonProfileViewModel.loadDetails (written from this kind's steps).
package app.people

import app.api.model.fetchProfileOrNull
import app.dalbera.ui.Constants
import app.effects.EffectRunner
import app.tasks.TaskRunner
import chat.bipe.core.socialHandleClean
import chat.bipe.core.socialUrl
import kotlinx.coroutines.launch

/**
 * Kind 0 loads a person's profile into the view model's state in stages: loading, then failed or
 * loaded, then the contact flag, then the bio, headline and social links.
 */
class RoomLoader {
    /**
     * Builds kind 0 for one view model; every other argument is fixed at 0, false or null.
     */
    constructor(viewModel: PersonProfileViewModel) : this(0, false, null, null, null, null, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val viewModel = fifthArg as PersonProfileViewModel
                val userId = viewModel.userId
                val viewModelScope = viewModel.scope
                val repository = viewModel.repository
                val state = viewModel.state
                // The cached name is shown while the person loads.
                state.value = state.value.copy(
                    status = LoadStatus.LOADING,
                    cachedName = repository.cachedName(userId),
                )
                // An exception from loadPerson is caught and handled like a null result, so both
                // cases end in FAILED.
                val person = runCatching { repository.loadPerson(userId, null) }.getOrNull()
                if (person == null) {
                    state.value = state.value.copy(status = LoadStatus.FAILED)
                    // Returning here skips the contact check, the four launched jobs, loadDetails
                    // and the profile fetch.
                    return
                }
                state.value = state.value.copy(status = LoadStatus.LOADED, person = person)
                val isContact = repository.isContact(userId)
                state.value = state.value.copy(isContact = isContact)
                // These jobs are launched on the view model's own scope, and only once a person
                // has loaded; loadDetails is called between the first and second launch.
                viewModelScope.launch(block = TaskRunner(viewModel, 12))
                viewModel.loadDetails()
                viewModelScope.launch(block = EffectRunner(viewModel, 12))
                viewModelScope.launch(block = ProfileWatcher(viewModel, 0))
                viewModelScope.launch(block = ProfileWatcher(viewModel, 1))
                // With no public handle nothing is fetched, so the bio and headline end up null
                // and the link list ends up empty.
                val handle = person.publicHandle
                val profile = if (handle == null) {
                    null
                } else {
                    runCatching { repository.api.fetchProfileOrNull(handle) }.getOrNull()
                }
                val bio = profile?.bio?.trim()
                // The state is read again after the fetch, so the final copy keeps the contact
                // flag and anything else written before this point.
                val current = state.value
                val socials = profile?.socials ?: emptyMap()
                val links = ArrayList<SocialLink>()
                // Links follow the order of Constants.socialPlatforms, not the map's order. A
                // platform is skipped when it has no entry or its cleaned handle is null or empty.
                for (platform in Constants.socialPlatforms) {
                    // socialUrl supplies the URL. When it returns null, {handle} in the platform's
                    // urlTemplate is replaced with the handle cleaned a second time.
                    val link = socials[platform.key]?.let { raw ->
                        socialHandleClean(raw)?.takeIf { it.isNotEmpty() }?.let { cleaned ->
                            SocialLink(
                                platform,
                                cleaned,
                                socialUrl(platform.key, cleaned)
                                    ?: platform.urlTemplate.replace("{handle}", socialHandleClean(cleaned)!!),
                            )
                        }
                    }
                    if (link != null) {
                        links.add(link)
                    }
                }
                // A bio that is empty after trimming is stored as null; for example, "  " trims to
                // "" and becomes null.
                state.value = current.copy(
                    bio = if (bio != null && bio.length > 0) bio else null,
                    headline = profile?.headline,
                    socialLinks = links,
                )
            }
        }
    }
}

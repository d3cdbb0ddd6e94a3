package profile

import androidx.compose.runtime.MutableState
import app.agenda.ProfileNameCache
import app.api.model.AccountApi
import app.api.model.MyProfile
import app.api.model.fetchProfile
import kotlin.coroutines.Continuation

/** The public profile's read, with the account API's token (kind 9): the account's own profile. */
class ProfileLoadTask(
    private val repository: ProfileNameCache,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = api.fetchProfile(token)
}

/**
 * Puts a loaded profile in the edit page's states: [loaded] the baseline, [public] whether it is
 * shown, [name] and [bio], [handles] the social handles and [shown] which of them are shown.
 */
@Suppress("UNCHECKED_CAST")
fun applyProfileSettings(
    loaded: MutableState<MyProfile?>,
    public: MutableState<Boolean>,
    name: MutableState<String>,
    bio: MutableState<String>,
    handles: MutableState<*>,
    shown: MutableState<*>,
    profile: MyProfile,
) {
    loaded.value = profile
    public.value = profile.enabled
    name.value = profile.name
    bio.value = profile.bio
    (handles as MutableState<Map<String, String>>).value = profile.socials
    (shown as MutableState<Map<String, Boolean>>).value = profile.socials.mapValues { it.value.isNotBlank() }
}

package app.people

import androidx.compose.runtime.MutableState
import app.api.model.MyProfile
import app.dalbera.ui.SocialPlatform
import app.model.SocialErrorKind
import chat.bipe.core.SocialHandleProblem
import chat.bipe.core.socialHandleClean
import chat.bipe.core.socialHandleProblem

// The own profile's form (ProfileLoadCoroutine fills it, SaveProfileJob saves it): its social handles.

/** The handles to save: each network switched on in [shown], its handle cleaned; one that cleans to nothing is left out. */
internal fun buildSocialHandles(shown: MutableState<Map<String, Boolean>>, handles: MutableState<Map<String, String>>): Map<String, String> =
    handles.value.filterKeys { shown.value[it] == true }.mapValues { (_, handle) -> socialHandleClean(handle) }.filterValues { it.isNotEmpty() }

/** Why the app's rules refuse [platform]'s handle in [handles]; null when it is fine or empty. */
internal fun checkSocialHandle(ownUserId: String?, handles: MutableState<Map<String, String>>, platform: SocialPlatform): SocialErrorKind? {
    val handle = handles.value[platform.id]?.takeIf { it.isNotBlank() } ?: return null
    return when (socialHandleProblem(platform.id, handle, ownUserId)) {
        SocialHandleProblem.INVALID -> SocialErrorKind.SOCIAL_INVALID
        SocialHandleProblem.RESERVED -> SocialErrorKind.SOCIAL_RESERVED
        null -> null
    }
}

/** Puts the account server's [profile] into the form: public or not, name, bio, and each network's handle, switched on. */
internal fun updateProfileState(
    saved: MutableState<MyProfile?>,
    isPublic: MutableState<Boolean>,
    name: MutableState<String>,
    bio: MutableState<String>,
    handles: MutableState<Map<String, String>>,
    shown: MutableState<Map<String, Boolean>>,
    profile: MyProfile,
) {
    saved.value = profile
    isPublic.value = profile.enabled
    name.value = profile.name
    bio.value = profile.bio
    handles.value = profile.socials
    shown.value = profile.socials.mapValues { true }
}

package app.appearance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.staticCompositionLocalOf
import app.dalbera.model.HandleCache
import app.dalbera.model.SessionRegistry
import app.dalbera.model.TextFormat
import app.people.Person
import org.gallarel.rustcomponents.sdk.ProfileDetails

object ProfileNames {

    @JvmField
    val nameCache = staticCompositionLocalOf<HandleCache?> { null }

    fun displayNameFor(details: ProfileDetails, userId: String): String {
        // Non-Ready details pass no profile name, so resolution falls through to the handle.
        val ready = details as? ProfileDetails.Ready
        return TextFormat.resolveDisplayName(
            userId = userId,
            profileName = ready?.displayName,
            handle = handleFor(userId),
            missingText = Person.loaderFactory(),
        )
    }

    /** What a user with no usable name shows as, after "@": the handle cached for [userId], else its localpart (as a direct chat's row names its peer). */
    fun handleFor(userId: String): String =
        SessionRegistry.registry[userId] as String? ?: userId.removePrefix("@").substringBefore(':')

    /** [displayName] with the cached raw handle appended when [verified] is
     *  set and [userId]'s server is a verified operator. */
    @Composable
    fun withVerifiedSuffix(displayName: String, userId: String, verified: Boolean): String {
        if (!verified) return displayName
        // With no cache provided, the name is returned unchanged.
        val cache = nameCache.current ?: return displayName
        // Keyed on userId, so the handle lookup restarts only when the user changes.
        LaunchedEffect(userId) { cache.lookupName(userId) }
        val raw = cache.rawNames.collectAsState().value[userId]
        // No suffix when the name already equals "@" plus the handle, which would show the handle
        // twice.
        val suffix = raw?.takeIf { TextFormat.isVerifiedOperator(userId) && ("@$it" != displayName) }
        return suffix?.let { "$displayName @$it" } ?: displayName
    }
    fun fallbackNameFor(details: ProfileDetails, userId: String): String? {
        val ready = details as? ProfileDetails.Ready
        return TextFormat.pickDisplayName(ready?.displayName, userId)
    }
}

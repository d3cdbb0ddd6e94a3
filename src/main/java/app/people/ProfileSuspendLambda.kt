/*
 * Extension functions on UserRepository that each forward one call to its api, session client or
 * AppUtils and return the result unchanged. The only state touched is ignoredUsersState, written
 * by loadIgnoredUsers.
 */
package app.people

import app.api.model.BipeReachStatus
import app.api.model.OpenIdToken
import app.api.model.MyProfile
import app.api.model.fetchInviteConnections
import app.api.model.fetchProfile
import app.intent.AppUtils

internal suspend fun UserRepository.fetchInviteConnectionsFor(userId: String): List<String> {
    return api.fetchInviteConnections(userId)
}

internal suspend fun UserRepository.handleOf(token: OpenIdToken): String? {
    return api.getHandle(token).handle
}

internal suspend fun UserRepository.masterKeyOf(userId: String): String? {
    // Yields null when no identity comes back for the user, otherwise that identity's master key.
    return session.client.encryption().userIdentity(userId, true)?.masterKey()
}

internal suspend fun UserRepository.reachOf(userId: String): BipeReachStatus? {
    return api.getReach(userId)
}

internal suspend fun UserRepository.masterKeyOfUser(userId: String): String? {
    // Performs the same lookup as masterKeyOf.
    return session.client.encryption().userIdentity(userId, true)?.masterKey()
}

// A failed lookup keeps the previous set; the state is never left unset.
internal suspend fun UserRepository.loadIgnoredUsers() {
    // Any thrown error becomes null, so the assignment below is skipped.
    val users = try { session.client.ignoredUsers() } catch (_: Throwable) { null }
    if (users != null) ignoredUsersState.value = users.toSet()
    if (ignoredUsersState.value == null) ignoredUsersState.value = emptySet()
}

internal suspend fun UserRepository.deleteProfilePhoto(prev: String): Any? {
    // Sends DELETE to v1/me/profile/photo, decoding the reply with the MyProfile serializer and
    // forwarding prev as given.
    return api.executeRequest(
        "DELETE",
        listOf("v1", "me", "profile", "photo"), null, prev, MyProfile.serializer(),
    )
}

internal suspend fun UserRepository.fetchProfileFor(userId: String): Any? {
    return api.fetchProfile(userId)
}

internal suspend fun UserRepository.fetchProfileAgain(userId: String): Any? {
    return api.fetchProfile(userId)
}

internal suspend fun UserRepository.fetchProfileThird(userId: String): Any? {
    return api.fetchProfile(userId)
}

internal suspend fun UserRepository.fetchMessagingFor(userId: String): Any? {
    return AppUtils.fetchMessaging(api, userId)
}

internal suspend fun UserRepository?.createDirectMessageOrFail(handle: String): String? {
    // A null receiver throws IllegalStateException, and so does a null createDirectMessage result,
    // so a normal return is never null.
    return this?.createDirectMessage(handle) ?: error("no people service")
}

package app.room2

import app.api.model.AccountApi
import app.api.model.BipeHashMatch
import app.api.model.BipeOpenIdToken
import app.api.model.lookupContacts
import app.dalbera.model.HandleCache
import app.people.UserRepository

/*
 * UserProfileLoader's names for the people repository's members: the address-book match that
 * UserRepository.syncContactNames runs under other names (lookupContacts, publishNames, updateNames,
 * handles).
 */

/** The handles of the people, which resolve a typed handle to its holder's user id. */
internal val UserRepository.profiles: HandleCache get() = handles

/** Runs [block] on the account server's contact lookup, with the session's token. */
internal suspend fun <T> UserRepository.runWithSyncState(block: suspend (ContactsLookup) -> T): T =
    AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) { token -> block(ContactsLookup(api, token)) }

/** The account server's contact lookup under one token. */
internal class ContactsLookup(private val api: AccountApi, private val token: BipeOpenIdToken) {
    /** The accounts registered under the hashed numbers of [batch]. */
    suspend fun getRegisteredContacts(batch: List<String>): List<BipeHashMatch> = api.lookupContacts(batch, token)
}

/** Publishes the contact names of the people found, keyed by user id. */
internal fun UserRepository.persistPushNames(names: Map<String, String>) = publishNames(names)

/** Keeps the contact keys of the people found, keyed by user id, for their contact details. */
internal fun UserRepository.persistPushIdentities(keys: Map<String, String?>) =
    updateNames(keys.mapNotNull { (userId, key) -> key?.let { userId to it } }.toMap())

/*
 * Builds Person records, either one from a claimed handle or a list of candidates. The list draws
 * on user IDs known to the server and on address-book contacts that match registered users.
 * Contact names are saved as push names before each candidate is looked up. When a lookup fails,
 * the name is resolved from the ID and push name instead.
 */
package app.room2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.dalbera.model.TextFormat
import app.people.ContactsReader
import app.people.Person
import app.people.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserProfileLoader(
    val context: Context,
    val client: UserRepository,
) {
    suspend fun loadUserProfile(userId: String): Person? {
        // Returns null when the handle cannot be claimed. The fallback below keeps the caller's
        // input as the handle.
        val resolvedUserId = client.profiles.claimHandle(userId) ?: return null
        val user = runCatching { client.getUser(resolvedUserId, null) }.getOrNull()
        user?.let {
            return Person(it.userId, it.displayName, it.avatarUrl, it.handle)
        }
        val n = TextFormat.resolveDisplayName(resolvedUserId, null, null, null, Person.loaderFactory())
        return Person(resolvedUserId, n, null, userId)
    }

    suspend fun loadProfiles(
        selectedUserIds: Set<String>,
    ): List<Person> {
        // Maps each candidate user ID to a contact name, or to null when the ID is only known from
        // the server.
        val matrixUserIdsToPhoneNumbers = mutableMapOf<String, String?>()
        val contactNumbersToPushNames = mutableMapOf<String, String?>()

        val discoveredUserIds = runCatching {
            client.runWithApi { it.getKnownUserIds() }
        }.getOrNull()
        discoveredUserIds?.forEach { userId -> matrixUserIdsToPhoneNumbers[userId] = null }

        // Match address book entries against registered users in batches of 500;
        // the flag records whether any batch was resolved
        var contactsResolved = false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            val addressBook = withContext(Dispatchers.IO) {
                ContactsReader.readContacts(context)
            }

            // For example, 1,200 contacts go out as batches of 500, 500 and 200. A failed batch
            // stops the remaining ones but keeps the results of earlier batches.
            outer@ for (batch in addressBook.keys.chunked(500)) {
                val matches = runCatching {
                    client.runWithSyncState { api ->
                        api.getRegisteredContacts(batch)
                    }
                }.getOrNull() ?: break@outer

                matches
                    .filter { it.detail == null }
                    .forEach { match ->
                        val contact = addressBook[match.id] ?: return@forEach
                        matrixUserIdsToPhoneNumbers[match.label] = contact.name
                        contactNumbersToPushNames[match.label] = contact.key
                    }
                contactsResolved = true
            }
        }

        client.persistPushNames(
            matrixUserIdsToPhoneNumbers
                .mapNotNull { (userId, pushName) -> pushName?.let { userId to it } }
                .toMap()
        )
        // Identities are saved only when at least one batch succeeded.
        if (contactsResolved) client.persistPushIdentities(contactNumbersToPushNames)

        return matrixUserIdsToPhoneNumbers
            .filterKeys { it != client.session.userId && it !in selectedUserIds }
            .map { (userId, pushName) ->
                val user = runCatching { client.getUser(userId, pushName) }.getOrNull()
                user?.let {
                    Person(it.userId, it.displayName, it.avatarUrl, it.handle)
                } ?: run {
                    val resolvedName = TextFormat.resolveDisplayName(userId, null, pushName, null, Person.loaderFactory())
                    Person(userId, resolvedName, null, null)
                }
            }
    }
}

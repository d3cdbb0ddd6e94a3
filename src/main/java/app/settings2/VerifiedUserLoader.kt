/*
 * Builds the guardian picker list from room members whose identity is verified, skipping anyone
 * who is already a guardian. It reads the current guardians from the holder's state and asks the
 * client's encryption for each remaining member's identity. It then records display names in
 * holder.userNames and replaces the state's picker field in one update.
 */
package app.settings2

import app.room2.Person
import app.room2.RoomMemberUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

class VerifiedUserLoader(private val holder: ViewModelHolder) {
    suspend fun load() {
        val session = holder.model.session
        val guardians = holder.mutableState.value.guardians
        // Ids of the current guardians are collected so the picker never offers someone who is
        // already a guardian.
        val excludedIds = guardians.map { it.user }.toSet()
        val encryption = session.client.encryption()
        val people = RoomMemberUtils.collectMembersSorted(session.client, session.userId)
        val verified = people.filter { it.userId !in excludedIds }.mapNotNull { person: Person ->
            try {
                val identity =
                    encryption.userIdentity(person.userId, false)
                if (identity != null && identity.isVerified()) person else null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        val rows = verified.map { person: Person ->
            holder.userNames[person.userId] = person.displayName
            GuardianRow(user = person.userId, name = person.displayName)
        }
        holder.mutableState.update { state -> state.copy(picker = rows) }
    }
}

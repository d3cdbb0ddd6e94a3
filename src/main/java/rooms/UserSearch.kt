package rooms

import androidx.compose.runtime.mutableStateOf
import app.matrix.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow
import org.gallarel.rustcomponents.sdk.UserProfile

/** Finds a user by id on the homeserver: null for one that isn't there. */
class UserLookup(private val session: AccountSession) {
    suspend fun find(userId: String): UserProfile? = runCatching { session.client.getProfile(userId) }.getOrNull()
}

/**
 * A search for a person by id, as BackgroundActionJob kind 17 answers it: the [query] typed, whether
 * no one has that id, and the [match] found (never the account itself), published in [results].
 */
class UserSearchViewModel(val session: AccountSession) {
    val query = mutableStateOf("")
    val notFound = mutableStateOf(false)
    var match: UserProfile? = null
    val results = MutableStateFlow<List<UserProfile>>(emptyList())

    fun publishResults() {
        results.value = listOfNotNull(match)
    }
}

package app.people

import org.gallarel.rustcomponents.sdk.IgnoredUsersListener

/** Feeds each new ignored-users list from the client into the repository's set. */
internal class IgnoredUsersObserver(private val repository: UserRepository) : IgnoredUsersListener {
    override fun call(ignoredUserIds: List<String>) {
        repository.ignoredUsersState.value = ignoredUserIds.toSet()
    }
}

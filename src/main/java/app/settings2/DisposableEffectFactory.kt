package app.settings2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.people.UserRepository

/**
 * DisposableEffect body: calls subscribeIgnoredUsers() on the repository and returns
 * the [RepositoryResetEffect] of the matching kind.
 */
internal class DisposableEffectFactory(
    private val owner: UserRepository,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Subscribes every time the effect runs, before its dispose result exists.
        owner.subscribeIgnoredUsers()
        // Kinds 0 and 1 pass through unchanged; any other kind becomes 2.
        return when (kind) {
            0 -> RepositoryResetEffect(owner, 0)
            1 -> RepositoryResetEffect(owner, 1)
            else -> RepositoryResetEffect(owner, 2)
        }
    }
}

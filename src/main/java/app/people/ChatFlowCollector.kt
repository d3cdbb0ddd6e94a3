package app.people

import kotlinx.coroutines.CoroutineScope

// Runs one of the profile screen's background jobs, chosen by caseIndex.
class ChatFlowCollector(
    private val owner: PersonProfileViewModel,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Indexes 0 and 1 collect a sync flow and suspend until it ends; other indexes load the
     * profile once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> owner.session.sync.profileUpdates.collect(ProfileUpdateCollector(owner, 0))
            1 -> owner.session.sync.statusUpdates.collect(ProfileUpdateCollector(owner, 1))
            else -> owner.loadProfile()
        }
    }
}

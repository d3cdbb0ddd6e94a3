package app.chat3

/** Suspend step that runs [BringPeopleStore.syncInvites]. */
internal class SyncStepCoroutine(private val owner: BringPeopleStore) {
    /**
     * Suspends until syncInvites returns; any exception reaches the caller.
     */
    suspend fun run() {
        owner.syncInvites()
    }
}

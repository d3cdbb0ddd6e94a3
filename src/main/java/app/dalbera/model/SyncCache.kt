package app.dalbera.model

import kotlinx.serialization.Serializable

@Serializable
data class SyncCache(val changes: List<ProcessState>, val fetchedUsers: List<VerifiedName>) {
    /**
     * toString uses the label Cache rather than SyncCache.
     */
    override fun toString(): String = "Cache(changes=$changes, fetchedUsers=$fetchedUsers)"
}

/*
 * Pairs handle changes with the list of users already fetched, as one serializable record.
 */
package app.dalbera.model

import app.api.model.HandleChange
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** The handle changes kept on disk by HandleChangeStore, with the users already fetched. */
@Serializable
data class SyncCache(val changes: List<HandleChange>, val fetchedUsers: List<String>) {
    companion object {
        /**
         * Lazy serializers for changes and fetchedUsers, listed in constructor order; each is
         * built on first use.
         */
        val childSerializers = arrayOf(
            lazy { ListSerializer(HandleChange.serializer()) },
            lazy { ListSerializer(String.serializer()) },
        )

        /**
         * Callers of SyncCache.serializer() get HandleChangeCacheSerializer.
         */
        fun serializer() = HandleChangeCacheSerializer
    }

    /**
     * Labels the printed form Cache instead of SyncCache.
     */
    override fun toString(): String = "Cache(changes=$changes, fetchedUsers=$fetchedUsers)"
}

/*
 * Holds one marker value per chat JID and merges another marker map into a new instance, where
 * each chat keeps the larger of the two values.
 */
package chats

data class ClearedChats(val markers: Map<String, Long>) {

    // Combines both marker maps, keeping the larger value for each chat.
    fun mergeMarkers(other: Map<String, Long>): ClearedChats {
        // An empty map returns this same instance, so no copy is made.
        if (other.isEmpty()) return this

        val merged = markers.toMutableMap()
        for ((chatJid, otherMarker) in other) {
            val localMarker = merged[chatJid]
            merged[chatJid] = if (localMarker == null) otherMarker else maxOf(localMarker, otherMarker)
        }
        return ClearedChats(merged)
    }

    companion object {
        @JvmField val EMPTY = ClearedChats(emptyMap())
    }
}
